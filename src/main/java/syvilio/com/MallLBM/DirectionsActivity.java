/*
 * Shows a route on a map. createIntent packs an app key, a route source, a route destination and a
 * string into the Intent extras. onCreate reads back the source and destination, builds a map
 * fragment on the source's map with that route, and swaps it into the mapaDirecciones container of
 * its layout.
 */
package syvilio.com.MallLBM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.maps.MapFragment;
import com.arubanetworks.meridian.maps.MapOptions;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.DirectionsSource;

/**
 * Shows the map of the source with the route from the source point to the destination placemark.
 */
public class DirectionsActivity extends AppCompatActivity
{
    private static final String APP_KEY = "appKey";
    private static final String SOURCE = "source";
    private static final String DESTINATION = "destination";
    private static final String FUENTE = "fuente";

    public static Intent createIntent(Context context, EditorKey appKey, DirectionsSource source,
                                      DirectionsDestination destination, String fuente)
    {
        return new Intent(context, DirectionsActivity.class)
                .putExtra(APP_KEY, appKey)
                .putExtra(SOURCE, source)
                .putExtra(DESTINATION, destination)
                .putExtra(FUENTE, fuente);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Precondition: the Intent carries a SOURCE extra, as createIntent puts it. Without one,
        // source is null and source.getMapKey() below throws.
        DirectionsSource source = (DirectionsSource) getIntent().getSerializableExtra(SOURCE);
        DirectionsDestination destination = (DirectionsDestination) getIntent().getSerializableExtra(DESTINATION);

        //CREO LAS OPCIONES DEL MAPAFRAGMENT, como en las pantallas de busqueda
        MapOptions opt = MapOptions.getDefaultOptions();
        opt.HIDE_OVERVIEW_BUTTON = true;
        opt.ACCENT_COLOR = getResources().getColor(R.color.colorAccent);
        MapFragment fragment = new MapFragment.Builder()
                .setMapKey(source.getMapKey())
                .setMapOptions(opt)
                .setDirections(source, destination)
                .build();

        // The layout is set first because the transaction places the fragment in its
        // mapaDirecciones view, which must exist when the transaction runs.
        setContentView(R.layout.activity_directions);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mapaDirecciones, fragment)
                .commit();
    }
}

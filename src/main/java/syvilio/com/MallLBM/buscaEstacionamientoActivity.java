/*
 * Finds the nearest parking place and opens a directions screen to it. onCreate checks for a
 * Bluetooth adapter and whether both location providers are on, prompting with dialogs, then
 * places a map fragment in the layout and tries a search at once. onStart begins listening for
 * location, and each update with a known location calls findNearbyParking while searchAllowed
 * holds. The Bluetooth and GPS results are locals that only choose between two identical branches,
 * so searching does not depend on Bluetooth here. A search that returns a placemark leads
 * onSearchComplete to build a route from the current location to it and start DirectionsActivity.
 */
package syvilio.com.MallLBM;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.location.MeridianLocationManager;
import com.arubanetworks.meridian.maps.MapFragment;
import com.arubanetworks.meridian.maps.MapOptions;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.DirectionsSource;
import com.arubanetworks.meridian.search.LocalSearch;
import com.arubanetworks.meridian.search.LocalSearchResponse;

public class buscaEstacionamientoActivity extends AppCompatActivity implements MeridianLocationManager.LocationUpdateListener,
                                                                                LocalSearch.LocalSearchListener
{
    /**
     * mapKey selects the map shown and the map the route starts on; appKey scopes location and
     * search.
     */
    private static final EditorKey mapKey = Application.MAP_KEY;
    private static final EditorKey appKey = Application.APP_KEY;
    private Fragment fragment;
    /**
     * Created in onCreate before any other use. Its last location is the search origin, the gate
     * for searching and the directions source.
     */
    private MeridianLocationManager locationHelper;
    /**
     * Cleared when a search starts or the activity stops, and set back by onStart only while no
     * location is known. Once false, findNearbyParking only logs.
     */
    private boolean searchAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locals: they only decide which onCreate branch runs and are gone afterwards.
        boolean bluetooth = false;
        boolean gps = false;

        locationHelper = new MeridianLocationManager(this, appKey, this);
        //se revisa si el dispositivo tiene bluetooth
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth. Unlike a gate on updates, this
        // only shows the dialog; searching still goes ahead.
        if(mBluetoothAdapter == null)
        {
            //si no hay bluetooth se muestra un dialogo para informarlo

            String titulo = getResources().getString(R.string.WarningTitle);
            String mensaje = getResources().getString(R.string.NoBluetoothMessage);
            String votonTexto = getResources().getString(R.string.buttonText);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(titulo);
            builder.setMessage(mensaje);
            builder.setPositiveButton(votonTexto, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            Dialog dialogo = builder.create();
            // Touches outside the dialog do not close it, so the user has to answer it.
            dialogo.setCanceledOnTouchOutside(false);
            dialogo.show();

        }
        else
        {
            //hay bluetooth, verificamos si esta activo
            if (!mBluetoothAdapter.isEnabled())
            {
                //usamos un intent para llamar al activity request enable
                Intent turnOn = new  Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Shows the system prompt to turn Bluetooth on. Nothing here waits for the answer,
                // and bluetooth is set either way because it only records that an adapter exists.
                startActivityForResult(turnOn, 0);
            }
            bluetooth = true;
        }

        //verificar si el gps, network esta activado
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // The dialog appears when either provider is off. For example, GPS on with network off
        // still prompts.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            String titulo = getResources().getString(R.string.WarningTitle);
            String mensaje = getResources().getString(R.string.ActiveGPSMessage);
            String votonTexto = getResources().getString(R.string.buttonText);
            //crear la instancia del dialog: AlertDialog.Builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(titulo);
            builder.setMessage(mensaje);
            //Creamos un boton que abre la configuracion de ubicacion
            builder.setPositiveButton(votonTexto, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Sends the user to the system location settings so the providers can be
                    // turned on.
                    Intent intent = new Intent (Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            Dialog dialogo = builder.create();
            dialogo.setCanceledOnTouchOutside(false);
            dialogo.show();
            if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                gps = true;
            }
        }

        //Request user's permission
        if ( savedInstanceState == null && ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED )
            ActivityCompat.requestPermissions( this, new String[] {  Manifest.permission.ACCESS_FINE_LOCATION  }, 1 );
        // Both branches build the same map and call the same search, so the flags do not change
        // what happens in onCreate.
        if(gps && bluetooth)
        {
            //create a MapFragment.
            MapFragment.Builder builder = new MapFragment.Builder().setMapKey(mapKey);
            //CREO LAS OPCIONES DEL MAPAFRAGMENT
            MapOptions opt = MapOptions.getDefaultOptions();
            opt.HIDE_OVERVIEW_BUTTON = true;
            opt.ACCENT_COLOR = getResources().getColor(R.color.colorAccent);
            builder.setMapOptions(opt);
            MapFragment fragment = builder.build();

            this.fragment = fragment;
            // The layout has to be set before the transaction, because the fragment is placed into
            // its mapaEstacionamiento container.
            setContentView(R.layout.activitybuscaestacionamiento);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mapaEstacionamiento, fragment)
                    .commit();
            // Runs before onStart starts listening. It searches only if a last location is already
            // known; otherwise location updates retry later.
            findNearbyParking();
        }
        else
        {
            //create a MapFragment.
            MapFragment.Builder builder = new MapFragment.Builder().setMapKey(mapKey);


            //CREO LAS OPCIONES DEL MAPAFRAGMENT
            MapOptions opt = MapOptions.getDefaultOptions();
            opt.HIDE_OVERVIEW_BUTTON = true;
            opt.ACCENT_COLOR = getResources().getColor(R.color.colorAccent);
            builder.setMapOptions(opt);


            MapFragment fragment = builder.build();


            this.fragment = fragment;
            setContentView(R.layout.activitybuscaestacionamiento);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mapaEstacionamiento, fragment)
                    .commit();
            findNearbyParking();
        }
    }

    @Override
    protected void onStart()
    {
        Log.d("INFORMACION","ON START");
        // No search can have started while no location is known, so the flag that onStop cleared
        // is set back.
        if (locationHelper.getLastLocation() == null)
        {
            searchAllowed = true;
        }
        // Listening starts on every start and stops again in onStop or inside findNearbyParking.
        this.locationHelper.startListeningForLocation();
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("INFORMACION","ON STOP");
        // Cleared so updates after stopping cannot start a search. onStart restores it only while
        // no location is known.
        searchAllowed = false;
        this.locationHelper.stopListeningForLocation();
        super.onStop();
    }

    @Override
    public void onLocationUpdate(@NonNull MeridianLocation location) {
        Log.d("INFORMACION","ON LOCATION UPDATE");
        // searchAllowed is tested here and again in findNearbyParking. Listening is stopped by
        // findNearbyParking, not by this method.
        if(locationHelper.getLastLocation()!=null && searchAllowed)
        {
            findNearbyParking();
        }
    }

    @Override
    public void onLocationError(@NonNull Throwable error) {
        // Only logged; searchAllowed and listening are left as they are.
        Log.d("INFORMACION","NO PUEDO DETERMINAR LA UBICACION");
    }

    // metodo cuando el Bluetooth no este encendido
    @Override
    public void onEnableBluetoothRequest() {
        Log.d("INFORMACION","ON ENABLE BLUETOOTH REQUEST");

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled())
        {
            Intent enableBtIntent = new  Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // A negative request code means no result comes back to this activity, unlike the code
            // 0 used in onCreate.
            startActivityForResult(enableBtIntent, -1);
        }
    }

    //metodo cuando wifi no este encendido
    @Override
    public void onEnableWiFiRequest() {

    }

    /**
     * Shows the same settings dialog as onCreate when either provider is off. It only prompts and
     * changes no state.
     */
    @Override
    public void onEnableGPSRequest()
    {
        Log.d( "onEnableGPSRequest: ","ENTRE A onEnableGPSRequest");
        LocationManager lm = (LocationManager)getSystemService(LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            String titulo = getResources().getString(R.string.WarningTitle);
            String mensaje = getResources().getString(R.string.ActiveGPSMessage);
            String votonTexto = getResources().getString(R.string.buttonText);
            //crear la instancia del dialog: AlertDialog.Builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(titulo);
            builder.setMessage(mensaje);
            //Creamos un boton que abre la configuracion de ubicacion
            builder.setPositiveButton(votonTexto, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent (Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            Dialog dialogo = builder.create();
            dialogo.setCanceledOnTouchOutside(false);
            dialogo.show();
        }
    }

    /**
     * Starts at most one search per instance. Listening is stopped on every call, even when
     * searchAllowed is already false and nothing is searched.
     */
    private void findNearbyParking()
    {
        // Stopping first means a call that finds no location leaves the activity deaf until the
        // next onStart restarts listening.
        locationHelper.stopListeningForLocation();
        Log.d("INFORMACION: ","ENTRE A FIND NEARBY PARKING");
        Log.d("INFORMACION: LAST LOC",String.valueOf(locationHelper.getLastLocation()));

        // searchAllowed is checked here as well, so a call from onCreate that finds a location
        // blocks any later search.
        if (locationHelper.getLastLocation() != null && searchAllowed)
        {
            Log.d("INFORMACION: ","ENTRE A IF FIND NEARBY RESTROOM");

            // Searches the app for "parking" around the last location with a limit of 1, so at
            // most the nearest match returns. The response arrives at onSearchComplete or
            // onSearchError on this activity.
            LocalSearch s = new LocalSearch.Builder()
                    .setQuery("parking")
                    .setApp(appKey)
                    .setLocation(locationHelper.getLastLocation())
                    .setListener(this)
                    .setLimit(1)
                    .build();
            // Cleared before starting, so a callback arriving while the search runs cannot start
            // another.
            searchAllowed = false;
            s.start();
        }
        else
        {
            Log.d("INFORMACION: ","ELSE DE NEARBY RESTROOM");
        }
    }

    @Override
    public void onSearchComplete(@NonNull LocalSearchResponse response)
    {
        // With no match the user stays on the map. searchAllowed is already false, so no further
        // search follows while a location is known.
        if (response.getResults().isEmpty())
        {
            return;
        }
        String fuente = "0";
        // The last location is read again here, so the route starts from the newest location
        // rather than the one the search used.
        DirectionsSource source = DirectionsSource.forMapPoint(mapKey, locationHelper.getLastLocation().getPoint());
        DirectionsDestination destinationParking = DirectionsDestination.forPlacemarkKey(response.getResults().get(0).getPlacemark().getKey());//0 para el mas cercano
        // fuente is passed unchanged as the last argument of createIntent.
        startActivity(DirectionsActivity.createIntent(buscaEstacionamientoActivity.this, appKey, source, destinationParking,fuente));
    }

    @Override
    public void onSearchError(@NonNull Throwable error) {
        // Only logged. searchAllowed stays false, so no retry follows from location updates.
        Log.d("ERROR","SEARCH ERROR MARCOS");
    }
}

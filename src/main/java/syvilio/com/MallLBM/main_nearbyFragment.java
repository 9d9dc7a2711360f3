package syvilio.com.MallLBM;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.arubanetworks.meridian.editor.EditorKey;

/**
 * An activity that hosts a NearbyFragment built from the map key's parent.
 */
public class main_nearbyFragment extends ActionBarActivity
{
    private static final EditorKey mapKey = Application.MAP_KEY;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set first so R.id.container exists when the fragment is attached.
        setContentView(R.layout.activity_mainnearby);
        // On a re-creation, such as a rotation, the fragment manager restores the fragment itself.
        if (savedInstanceState == null)
        {
            //Instantiate the fragment
            Fragment fragment = NearbyFragment.newInstance(mapKey.getParent());
            // Create a transaction to commit the fragment change.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }
}

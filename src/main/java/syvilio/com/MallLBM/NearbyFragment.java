/*
 * Keeps a list of placemark names ordered by distance from the device's latest position. The
 * fragment is both the location listener and the search listener: each location update starts a
 * new search over the app's placemarks, and each completed search replaces the list adapter with
 * the names it returned. Listening runs only between onStart and onStop. Location and search
 * errors are just logged, and the three enable requests do nothing.
 */
package syvilio.com.MallLBM;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.location.MeridianLocationManager;
import com.arubanetworks.meridian.search.LocalSearch;
import com.arubanetworks.meridian.search.LocalSearchResponse;
import com.arubanetworks.meridian.search.LocalSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's placemarks around the user by name, nearest first. Location and search
 * callbacks both arrive on this instance.
 */
public class NearbyFragment extends ListFragment implements MeridianLocationManager.LocationUpdateListener,
                                                            LocalSearch.LocalSearchListener
{
    private static final String APP_KEY = "appKey";
    private MeridianLocationManager locationHelper;

    /**
     * The app key travels in the fragment arguments, which Android keeps when it re-creates the
     * fragment. getAppKey reads it from there, so a fragment made without this factory has no
     * arguments to read.
     */
    public static NearbyFragment newInstance(EditorKey appKey)
    {
        NearbyFragment fragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putSerializable(APP_KEY, appKey);
        fragment.setArguments(args);
        return fragment;
    }

    private EditorKey getAppKey()
    {
        return (EditorKey) getArguments().getSerializable(APP_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built in onCreate so that it exists before onStart starts listening; this fragment
        // receives its callbacks.
        locationHelper = new MeridianLocationManager(getActivity(), getAppKey(), this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with the stop in onStop, so updates arrive only while the fragment is started.
        locationHelper.startListeningForLocation();
    }

    @Override
    public void onStop()
    {
        locationHelper.stopListeningForLocation();
        super.onStop();
    }

    @Override
    public void onLocationUpdate(@NonNull MeridianLocation location)
    {
        // No query: every placemark of the app, nearest to the location first.
        new LocalSearch.Builder()
                .setApp(getAppKey())
                .setLocation(location)
                .setListener(this)
                .build()
                .start();
    }

    @Override
    public void onSearchComplete(@NonNull LocalSearchResponse response)
    {
        List<String> names = new ArrayList<>();
        for (LocalSearchResult result : response.getResults())
        {
            // Names are added in result order, so the list keeps the search's nearest-first order;
            // equal names stay as separate rows.
            names.add(result.getPlacemark().getName());
        }
        // A new adapter is made for each search, so the list shows only the latest position's
        // results.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onLocationError(@NonNull Throwable error)
    {
        Log.d("INFORMACION","NO PUEDO DETERMINAR LA UBICACION");
    }

    @Override
    public void onSearchError(@NonNull Throwable error)
    {
        Log.d("ERROR","SEARCH ERROR");
    }

    @Override
    public void onEnableBluetoothRequest()
    {
    }

    @Override
    public void onEnableWiFiRequest()
    {
    }

    @Override
    public void onEnableGPSRequest()
    {
    }
}

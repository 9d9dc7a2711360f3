// Stand-in for the Meridian SDK (see README): the position comes from the venue file instead of
// Bluetooth beacons.
package com.arubanetworks.meridian.location;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.arubanetworks.meridian.Venue;
import com.arubanetworks.meridian.editor.EditorKey;

import java.io.IOException;

/** Reports the device's position to its listener, on the main thread, while it listens. */
public class MeridianLocationManager
{
    public interface LocationUpdateListener
    {
        void onLocationUpdate(MeridianLocation location);

        void onLocationError(Throwable error);

        void onEnableBluetoothRequest();

        void onEnableWiFiRequest();

        void onEnableGPSRequest();
    }

    private final Context context;
    private final EditorKey appKey;
    private final LocationUpdateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;
    private MeridianLocation lastLocation;

    public MeridianLocationManager(Context context, EditorKey appKey, LocationUpdateListener listener)
    {
        this.context = context;
        this.appKey = appKey;
        this.listener = listener;
    }

    public void startListeningForLocation()
    {
        listening = true;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled())
        {
            listener.onEnableBluetoothRequest();
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            listener.onEnableGPSRequest();
        }
        // This stub posts a single report per call to startListeningForLocation, with the position
        // read from the venue file at that moment. The real manager goes on sending updates while
        // it listens.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listening)
                {
                    report();
                }
            }
        });
    }

    private void report()
    {
        MeridianLocation location;
        try
        {
            location = Venue.load().location;
        }
        catch (IOException e)
        {
            listener.onLocationError(e);
            return;
        }
        if (location == null)
        {
            listener.onLocationError(new IllegalStateException("no position in the venue of " + appKey.getId()));
            return;
        }
        lastLocation = location;
        listener.onLocationUpdate(location);
    }

    public void stopListeningForLocation()
    {
        listening = false;
    }

    public MeridianLocation getLastLocation()
    {
        return lastLocation;
    }
}

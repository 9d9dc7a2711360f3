/*
 * Drives the app's screens under Robolectric against a venue file that each test writes. venue()
 * puts the lines in a temporary file and points the meridian.venue property at it, and forgetVenue
 * clears the property after each test. start builds an activity through setup and then runs the
 * main looper, so posted location and search callbacks have fired before the test checks anything.
 * nextScreen skips intents that name no component, such as requests to system settings. The tests
 * check which screen opens, the route text, the nearby order and the dialogs for missing Bluetooth
 * or location.
 */
package syvilio.com.MallLBM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The screens as Android starts them, on a venue written for each test. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    /**
     * The position is (50,50) on plantabaja. Straight-line distances from it are Librería 2, Baños
     * cercanos 10, Estacionamiento norte 30, Baños lejanos 50 and Estacionamiento sur 60. The
     * parkings are listed far one first, so file order cannot pass for nearest.
     */
    private static final String[] VENUE = {
            "location plantabaja 50 50",
            "placemark b1 plantabaja 0 50 restroom Baños lejanos",
            "placemark b2 plantabaja 50 60 restroom Baños cercanos",
            "placemark e2 plantabaja 50 110 parking Estacionamiento sur",
            "placemark e1 plantabaja 50 20 parking Estacionamiento norte",
            "placemark t1 plantabaja 52 50 shop Librería"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetVenue()
    {
        // System properties outlive the test while the temporary folder is deleted, so without
        // this the next test could read a stale path.
        System.clearProperty("meridian.venue");
    }

    private void venue(String... lines) throws IOException
    {
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty("meridian.venue", file.getPath());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent)
    {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup does not run Runnables posted to the main looper; idle runs them, delivering the
        // location and then the search results.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen of this app that the activity opened, past its requests to the system. */
    private static Intent nextScreen(Activity activity)
    {
        Intent intent;
        // The loop body is empty. The condition fetches the next started intent and keeps going
        // while it names no component. The method returns null once none are left.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null)
        {
        }
        return intent;
    }

    private static String directionsShownBy(Class<? extends Activity> screen)
    {
        // The screen starts with no Intent. Its first opened screen must be the directions one,
        // which is then started with that same Intent so its extras arrive.
        Intent directions = nextScreen(start(screen, null));
        assertEquals(DirectionsActivity.class.getName(), directions.getComponent().getClassName());
        DirectionsActivity activity = start(DirectionsActivity.class, directions);
        // The fragment in mapaDirecciones is one TextView, so its text is the map line, a newline,
        // then the route line.
        return ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.mapaDirecciones).getView())
                .getText().toString();
    }

    @Test
    public void restroomScreenOpensDirectionsToTheNearestRestroom() throws IOException
    {
        venue(VENUE);
        // Baños cercanos at (50,60) is 10 from (50,50), nearer than Baños lejanos at (0,50), which
        // is 50 away.
        assertEquals("Map plantabaja\nRoute to Baños cercanos: 10 m", directionsShownBy(buscaBanosActivity.class));
    }

    @Test
    public void parkingScreenOpensDirectionsToTheNearestParking() throws IOException
    {
        venue(VENUE);
        // Estacionamiento norte at (50,20) is 30 away, nearer than Estacionamiento sur at 60,
        // although the file lists it second.
        assertEquals("Map plantabaja\nRoute to Estacionamiento norte: 30 m",
                directionsShownBy(buscaEstacionamientoActivity.class));
    }

    @Test
    public void nearbyScreenListsThePlacemarksNearestFirst() throws IOException
    {
        venue(VENUE);
        main_nearbyFragment activity = start(main_nearbyFragment.class, null);
        ListAdapter list = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container))
                .getListAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
        {
            names.add(list.getItem(i));
        }
        // With no query, all five placemarks come back sorted by distance: 2, 10, 30, 50, 60.
        assertEquals(Arrays.<Object>asList("Librería", "Baños cercanos", "Estacionamiento norte", "Baños lejanos",
                "Estacionamiento sur"), names);
    }

    @Test
    public void leftBeforeAFixTheScreensStillSearchOnReturn() throws IOException
    {
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(buscaBanosActivity.class,
                buscaEstacionamientoActivity.class))
        {
            // No position yet.
            venue("placemark b2 plantabaja 50 60 restroom Baños cercanos",
                    "placemark e1 plantabaja 50 20 parking Estacionamiento norte");
            // The first venue has no location line, so listening yields a location error rather
            // than a fix, and no route can be opened yet.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The user opens the location settings and comes back with a fix.
            controller.pause().stop();
            // The file is swapped while the screen is stopped; the restart must listen again and
            // read this venue with its position.
            venue(VENUE);
            controller.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(DirectionsActivity.class.getName(),
                    nextScreen(controller.get()).getComponent().getClassName());
        }
    }

    @Test
    public void withNoMatchingPlacemarkTheScreenStaysOnTheMap() throws IOException
    {
        venue("location plantabaja 50 50", "placemark t1 plantabaja 52 50 shop Librería");
        // The only placemark is a shop, so no restroom matches and nextScreen finds no opened
        // screen.
        assertNull(nextScreen(start(buscaBanosActivity.class, null)));
    }

    private static String message(Dialog dialog)
    {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void location(boolean gps, boolean network)
    {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    @Test
    public void withoutBluetoothTheScreenWarns() throws IOException
    {
        venue(VENUE);
        // With Bluetooth unsupported there is no default adapter; the warning checked below is the
        // latest dialog shown.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        location(true, true);
        Activity activity = start(buscaBanosActivity.class, null);
        assertEquals(activity.getString(R.string.NoBluetoothMessage), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void withLocationOffTheDialogOpensTheLocationSettings() throws IOException
    {
        venue(VENUE);
        // Both providers are off, so GPS reads as disabled when the screen starts listening.
        location(false, false);
        Activity activity = start(buscaEstacionamientoActivity.class, null);
        // One dialog from onCreate, one when the SDK asks to enable GPS.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ActiveGPSMessage), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted by the click before the started intents are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
        {
            started.add(intent.getAction());
        }
        // contains is used rather than equals because other system requests may have been started
        // as well.
        assertTrue(started.contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}

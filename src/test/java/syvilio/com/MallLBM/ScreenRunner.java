package syvilio.com.MallLBM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the screen named by -Dscreen under Robolectric, on the stand-in's venue
 * (-Dmeridian.venue, by default stubs/venue.txt), and prints what it shows: its texts, its dialogs
 * and what it opens; a screen of this app that it opens is run and printed the same way.
 * Its name is no test's, so the normal test run leaves it out: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner
{
    @Test
    public void run() throws ClassNotFoundException
    {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                getClass().getPackage().getName() + "." + System.getProperty("screen", "buscaBanosActivity"));
        while (intent != null)
        {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            for (Dialog dialog : ShadowDialog.getShownDialogs())
            {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
            ShadowDialog.reset();
            intent = null;
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            {
                if (started.getComponent() == null)
                {
                    System.out.println("  asks the system: " + started.getAction());
                }
                else
                {
                    System.out.println("  opens " + started.getComponent().getShortClassName());
                    intent = started;
                }
            }
        }
    }

    private static void print(View view, String indent)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0)
        {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

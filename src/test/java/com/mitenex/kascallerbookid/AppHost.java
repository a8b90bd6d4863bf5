/*
 * Looks up the launch intent for the app's own package and resolves its component to an Activity
 * class. It builds that activity through a full Robolectric lifecycle, lets the main looper run,
 * then walks the view tree printing visible text and clickable views with their resource ids.
 */
package com.mitenex.kascallerbookid;

import android.app.Activity;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command: launches the launcher activity that the manifest names, with the app's
 * own application class, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher entry, so changing the launcher activity
        // changes what is started here without touching this code.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Work posted to the main thread during setup runs before printing, so views filled by
        // that work show up.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + type.getSimpleName()
                + " (application " + activity.getApplication().getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView(), activity);
    }

    private static void print(View view, Activity activity) {
        // A view that is not shown, or has a hidden ancestor, is skipped together with its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        // Views without an id print no id suffix. Any other id must exist in the app's resources,
        // or getResourceEntryName throws.
        String id = view.getId() == View.NO_ID ? "" : " #" + activity.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text \"" + ((TextView) view).getText() + "\"" + id);
        }
        if (view.isClickable()) {
            System.out.println("  clickable " + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}

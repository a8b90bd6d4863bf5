/*
 * Starts StartActivity on a fresh app with the package's launch intent and lets its posted work
 * run. It checks that the start and privacy-policy views are visible and that a check time was
 * recorded. Then it clicks start and checks that PermissionActivity was the next activity
 * launched.
 */
package com.mitenex.kascallerbookid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mitenex.kascallerbookid.activity.PermissionActivity;
import com.mitenex.kascallerbookid.activity.StartActivity;
import com.mitenex.kascallerbookid.util.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartActivityTest extends AppTestBase {

    @Test
    public void firstRunShowsTheStartCardThatOpensThePermissionScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        StartActivity activity = (StartActivity) Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // The AsyncTasks ran inline during setup, and this runs what they posted to the main
        // thread before the assertions.
        awaitTasks();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_start).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_privacy_policy).getVisibility());
        // AppTestBase starts each test on empty stores, so a nonzero time here shows the start
        // screen wrote it.
        assertNotEquals(0L, AppSettings.getLastCheckTime());

        activity.findViewById(R.id.start_start).performClick();
        // getNextStartedActivity returns the intent of the click's startActivity without running
        // the target screen.
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

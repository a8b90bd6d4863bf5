/*
 * Checks the permission screens: the phone card, the overlay card with its tip and polling, the v3
 * screen, the draw-over screen and the tip itself. Runtime permission requests go through the
 * permissions library's request activity, which answerRequest builds from the started intent and
 * answers by hand. Overlay access is switched through ShadowSettings. Reading a started intent
 * takes it off the shadow's queue, so each test reads launches in the order the screens make them.
 */
package com.mitenex.kascallerbookid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.nabinbhandari.android.permissions.PermissionRequestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class PermissionScreensTest extends AppTestBase {

    // The permissions the screens ask for are hidden strings: granting what they give grants them all.
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Gives null both when nothing was started and when the intent names no component, so
     * assertNull here means no screen class was opened; the read also takes the intent off the
     * queue.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    // The permissions library's request screen that the activity started, answered as the system delivers it.
    private static void answerRequest(Activity activity, boolean granted) {
        // Building the request activity from the intent the screen started makes it ask for the
        // permissions, and the shadow records that request for the lines below.
        Activity asking = Robolectric.buildActivity(PermissionRequestActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Permissions are granted on the application before the result arrives, so any check made
        // when the answer comes back sees them.
        if (granted) {
            grantPermissions();
        }
        // One result per requested name, all alike; for example three requested names with granted
        // false give DENIED, DENIED, DENIED.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result is routed through the activity's own result dispatch under the
        // permission-request key, so the library gets its callback as it would from the system.
        shadowOf(asking).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        request.requestedPermissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        assertTrue(asking.isFinishing());
    }

    @Test
    public void phoneCardAsksForThePermissionsAndMovesOnOnceGranted() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        activity.findViewById(R.id.permission_phone_click).performClick();
        // A denied answer must leave the user on this screen with nothing launched.
        answerRequest(activity, false);
        assertNull(nextStarted(activity));

        grantPermissions();
        // With both the runtime permissions and overlay access present, the second click hides the
        // card and opens the main screen instead of asking again.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.permission_phone_click).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.permission_phone_click).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void windowCardOpensTheOverlaySettingsWithATipAndPollsUntilGranted() throws Exception {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        activity.findViewById(R.id.permission_phone_window_click).performClick();
        assertEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), shadowOf(activity).getNextStartedActivity().getAction());
        // Advancing the looper by 300 ms runs the delayed launch of the tip screen, which comes
        // after the settings intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(TipActivity.class.getName(), nextStarted(activity));

        ShadowSettings.setCanDrawOverlays(true);
        // The overlay check runs on a timer thread, not the looper, so the test polls the started
        // queue in real time: up to 300 tries of 10 ms, about three seconds.
        String next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            next = nextStarted(activity);
        }
        assertEquals(MainActivity.class.getName(), next);
    }

    @Test
    public void windowCardPollingEndsWithTheScreen() throws Exception {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        controller.get().findViewById(R.id.permission_phone_window_click).performClick();
        // The timer is read by reflection so the test holds the same instance the activity cancels
        // when it is destroyed.
        Field field = PermissionActivity.class.getDeclaredField("pollTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(controller.get());
        controller.destroy();
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void permissionV3GoesToTheDrawOverScreenWhileDrawingOverAppsIsNotAllowed() {
        permissionV3Activity activity = Robolectric.buildActivity(permissionV3Activity.class).setup().get();

        activity.findViewById(R.id.apv3_button_next_main_activity).performClick();
        // First pass: permissions denied, so nothing is launched.
        answerRequest(activity, false);
        assertNull(nextStarted(activity));
        activity.findViewById(R.id.apv3_button_next_main_activity).performClick();
        // Second pass: permissions granted but overlay access still off, so the draw-over screen
        // comes next.
        answerRequest(activity, true);
        assertEquals(DrawOverPermissionActivity.class.getName(), nextStarted(activity));

        ShadowSettings.setCanDrawOverlays(true);
        // With overlay access allowed, a third click skips both steps and opens the main screen.
        activity.findViewById(R.id.apv3_button_next_main_activity).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void drawOverScreenAsksForThePermissionThenGoesOnToTheMainScreen() {
        ActivityController<DrawOverPermissionActivity> controller =
                Robolectric.buildActivity(DrawOverPermissionActivity.class).setup();
        DrawOverPermissionActivity activity = controller.get();
        activity.findViewById(R.id.draw_over_allow).performClick();
        assertEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), shadowOf(activity).getNextStartedActivity().getAction());
        // The screen stays open while the user is in system settings.
        assertTrue(!activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming plays the return from system settings; the resume path checks
        // overlay access again and moves on.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipShowsItsTitleAndClosesOnATap() {
        // The title travels as an extra and is shown unchanged in tv_title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "Allow it");
        TipActivity activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();

        assertEquals("Allow it", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.tip_view).performClick();
        assertTrue(activity.isFinishing());
    }
}

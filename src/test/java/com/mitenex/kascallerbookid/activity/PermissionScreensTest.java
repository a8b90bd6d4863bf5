package com.mitenex.kascallerbookid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

public class PermissionScreensTest extends AppTestBase {

    // The permissions the screens ask for are hidden strings: granting what they give grants them all.
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void phoneCardAsksForThePermissionsAndMovesOnOnceGranted() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        activity.findViewById(R.id.permission_phone_click).performClick();
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
        assertNull(nextStarted(activity));

        grantPermissions();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(TipActivity.class.getName(), nextStarted(activity));

        ShadowSettings.setCanDrawOverlays(true);
        String next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            next = nextStarted(activity);
        }
        assertEquals(MainActivity.class.getName(), next);
    }

    @Test
    public void permissionV3GoesToTheDrawOverScreenWhileDrawingOverAppsIsNotAllowed() {
        grantPermissions();
        permissionV3Activity activity = Robolectric.buildActivity(permissionV3Activity.class).setup().get();

        activity.findViewById(R.id.apv3_button_next_main_activity).performClick();
        assertEquals(DrawOverPermissionActivity.class.getName(), nextStarted(activity));

        ShadowSettings.setCanDrawOverlays(true);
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
        assertTrue(!activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipShowsItsTitleAndClosesOnATap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "Allow it");
        TipActivity activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();

        assertEquals("Allow it", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.tip_view).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the app's receivers and its reminder service end to end. Broadcasts go through the
 * application's sendBroadcast, so they reach receivers registered in the manifest rather than an
 * instance built by the test. Effects are read back from the float window singleton, the
 * repository, the application's started-activity queue and the service's foreground notification.
 * awaitTasks is called after each broadcast whose handling goes on beyond the send, before
 * anything is checked.
 */
package com.mitenex.kascallerbookid.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.activity.HangupActivity;
import com.mitenex.kascallerbookid.activity.PermissionActivity;
import com.mitenex.kascallerbookid.activity.StartActivity;
import com.mitenex.kascallerbookid.data.CallerRepository;
import com.mitenex.kascallerbookid.floatwindow.FloatCallWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

public class ReceiversTest extends AppTestBase {

    /**
     * The number may be null, as for the idle broadcast.
     */
    private static void phoneState(String state, String number) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    @Test
    public void ringingShowsTheCallWindowWhichLooksTheNumberUp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0791234567");
        awaitTasks();

        // The window keeps the ringing number in a private field, read here by reflection.
        Field number = FloatCallWindow.class.getDeclaredField("number");
        number.setAccessible(true);
        assertEquals("0791234567", number.get(FloatCallWindow.getInstance()));
        // the lookup address is empty, so the request fails: nothing is saved and no overlay is added
        assertNull(FloatCallWindow.getInstance().contentView);
        // getSearchHistory gives null rather than an empty list when nothing was saved.
        assertTrue(CallerRepository.getInstance().getSearchHistory() == null);
    }

    @Test
    public void missedCallStartsTheAfterCallScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay access is not set in this test, yet the missed call still opens the after-call
        // screen.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0791234567");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        awaitTasks();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HangupActivity.class.getName(), started.getComponent().getClassName());
        // The launch comes from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bootReceiverStartsTheLauncherScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must list BootDeviceReceiver as the first receiver for the boot action.
        assertEquals(BootDeviceReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);

        // the receiver compares the action with a hidden string
        new BootDeviceReceiver().onReceive(app, new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderServiceShowsAnOngoingNotificationThatOpensThePermissionScreen() {
        // create then startCommand runs onCreate and onStartCommand with flags 0 and start id 1.
        PermissionsForegroundService service = Robolectric.buildService(PermissionsForegroundService.class,
                new Intent(RuntimeEnvironment.getApplication(), PermissionsForegroundService.class)).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The ongoing flag keeps the notification from being swiped away, and its tap intent must
        // target the permission screen.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

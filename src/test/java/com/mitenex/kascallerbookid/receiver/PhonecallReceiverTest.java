/*
 * Feeds phone broadcasts to PhonecallReceiver and records which callbacks fire. Each receive call
 * makes a fresh anonymous subclass, so the expected sequences hold only if whatever the receiver
 * keeps between broadcasts outlives one instance. The events list gathers callback names with
 * their number in order, and each test compares the whole list, so an extra or missing callback
 * fails.
 */
package com.mitenex.kascallerbookid.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.mitenex.kascallerbookid.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Each broadcast reaches a new receiver, as the system delivers them.
public class PhonecallReceiverTest extends AppTestBase {

    private final List<String> events = new ArrayList<>();

    private void receive(Intent intent) {
        new PhonecallReceiver() {
            @Override
            public void onIncomingCallStarted(Context context, String number, Date start) {
                events.add("incoming " + number);
            }

            @Override
            public void onOutgoingCallStarted(Context context, String number, Date start) {
                events.add("outgoing " + number);
            }

            @Override
            public void onMissedCall(Context context, String number, Date start, Date end) {
                // The suffix marks an end time before the start, so a missed call with wrong times
                // won't equal the plain expected string.
                events.add("missed " + number + (end.before(start) ? " ends before it starts" : ""));
            }

            @Override
            public void onOverlayPermissionMissing(Context context) {
                events.add("overlay missing");
            }
        }.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    /**
     * The number may be null, as on a state broadcast that carries no caller.
     */
    private void state(String state, String number) {
        receive(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    @Test
    public void outgoingCall() {
        receive(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "111"));
        // Off-hook and idle after an outgoing call must not be reported as incoming or missed.
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(List.of("outgoing 111"), events);
    }

    @Test
    public void missedCallWithItsTimes() {
        ShadowSettings.setCanDrawOverlays(true);
        // the ringing broadcast comes twice, once without the number, in either order
        state(TelephonyManager.EXTRA_STATE_RINGING, null);
        state(TelephonyManager.EXTRA_STATE_RINGING, "222");
        state(TelephonyManager.EXTRA_STATE_RINGING, null);
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Repeated ringing gives one incoming event, and idle with no off-hook between gives a
        // missed call for the number taken from the numbered broadcast.
        assertEquals(List.of("incoming 222", "missed 222"), events);
    }

    @Test
    public void answeredCallIsNeitherOutgoingNorMissed() {
        ShadowSettings.setCanDrawOverlays(true);
        state(TelephonyManager.EXTRA_STATE_RINGING, "333");
        // Going off-hook after ringing marks the call answered, so idle adds nothing.
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(List.of("incoming 333"), events);
    }

    @Test
    public void ringingWithoutOverlayPermission() {
        // Overlay access is not set here, so ringing reports only the missing permission and no
        // incoming call.
        state(TelephonyManager.EXTRA_STATE_RINGING, "444");
        assertEquals(List.of("overlay missing"), events);
    }
}

/*
 * Maps the raw phone-state broadcasts onto four callbacks for subclasses. An outgoing-call
 * broadcast only records the number. Each state change goes through onCallStateChanged, which
 * compares it with the static lastState and fires a callback for the move from the previous state.
 * An unanswered call gives IDLE→RINGING (incoming started, time t0) then RINGING→IDLE
 * (onMissedCall with t0 and now). An answered call gives RINGING→OFFHOOK and later OFFHOOK→IDLE,
 * and neither of those moves fires anything.
 */
package com.mitenex.kascallerbookid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone-state broadcasts into call events. The state between broadcasts is kept across receiver instances.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This broadcast comes before the OFFHOOK change of an outgoing call. It leaves
        // savedNumber ready for onOutgoingCallStarted.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            if (intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) == null) return; // its copy with the number starts the call
            onCallStateChanged(context, TelephonyManager.CALL_STATE_RINGING,
                    intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            onCallStateChanged(context, TelephonyManager.CALL_STATE_OFFHOOK, null);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            onCallStateChanged(context, TelephonyManager.CALL_STATE_IDLE, null);
        }
    }

    private void onCallStateChanged(Context context, int state, String number) {
        // A repeated state, such as a second IDLE broadcast, fires nothing and leaves lastState
        // unchanged.
        if (state == lastState) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                callStartTime = new Date();
                savedNumber = number;
                // Without the draw-over permission the incoming callback is not made. savedNumber
                // and callStartTime are still set, so a later missed call reports this number.
                if (Settings.canDrawOverlays(context)) {
                    onIncomingCallStarted(context, number, callStartTime);
                } else {
                    onOverlayPermissionMissing(context);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // OFFHOOK after RINGING means the call was answered. From any other state, OFFHOOK
                // starts an outgoing call with the number saved from the outgoing broadcast.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }
                break;
            default:
                // Only a call that went straight from ringing to idle counts as missed. The end
                // time is the moment this broadcast is handled.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    onMissedCall(context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // This is updated only after the switch, so the checks above always see the previous
        // state.
        lastState = state;
    }

    public abstract void onIncomingCallStarted(Context context, String number, Date start);

    public abstract void onOutgoingCallStarted(Context context, String number, Date start);

    public abstract void onMissedCall(Context context, String number, Date start, Date end);

    public abstract void onOverlayPermissionMissing(Context context);
}

/*
 * Turns one system broadcast, filtered by a single decoded action, into onCallStarted or
 * onCallEnded calls on a client Callback. The client builds the wrapper with a Context, calls
 * setCallback to create the inner Receiver, then calls register and later unregister. Before
 * setCallback, register and unregister do nothing. For each broadcast, the Receiver reads a
 * decoded string extra and compares it with two decoded state values.
 */
package com.mitenex.kascallerbookid.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mitenex.kascallerbookid.StringDecoder;

public class CallStateReceiver {

    public interface Callback {
        void onCallStarted();

        void onCallEnded();
    }

    /**
     * Built once in the constructor and reused by every register call.
     */
    private IntentFilter filter;
    private Receiver receiver;

    private Callback callback;

    private Context context;

    public CallStateReceiver(Context context) {

        filter = new IntentFilter(
                StringDecoder.decode(new byte[]{}, new byte[]{})
        )
        ;

        this.context = context;

    }

    /**
     * Creating the Receiver here is what turns on register and unregister. The Receiver reads the
     * callback field when a broadcast arrives, so the latest callback set is the one notified.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        this.receiver = new Receiver();
    }

    public void register() {
        if (receiver != null)
            this.context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null)
            this.context.unregisterReceiver(receiver);
    }

    class Receiver extends BroadcastReceiver {

        final String extraKey = StringDecoder.decode(new byte[]{}, new byte[]{}),
                ignoredState = StringDecoder.decode(new byte[]{}, new byte[]{}),
                startedState = StringDecoder.decode(new byte[]{}, new byte[]{}),
                endedState = StringDecoder.decode(new byte[]{}, new byte[]{});

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked again, so any broadcast with a different action returns before
            // the extra is read.
            if (! intent.getAction().equals(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            )) {
                //wrong intent
                return;
            }

            String state = intent.getStringExtra(extraKey);

            if (state == null)
                return;

            if (callback != null) {

                // Ended is tested before started. Any other state value triggers no callback.
                if (state.equals(endedState)) {
                    callback.onCallEnded();
                }

                else if (state.equals(startedState)) {
                    callback.onCallStarted();
                }

            }

        }
    }

}

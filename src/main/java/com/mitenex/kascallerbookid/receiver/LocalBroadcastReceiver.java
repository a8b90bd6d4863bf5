/*
 * Forwards each received intent to an optional listener, so callers can handle broadcasts through
 * a callback instead of subclassing. Without a listener, broadcasts are dropped.
 */
package com.mitenex.kascallerbookid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalBroadcastReceiver extends BroadcastReceiver {

    public interface BroadcastListener {
        void onBroadcast(Intent intent);
    }

    BroadcastListener listener;

    public LocalBroadcastReceiver() {
        // empty
    }
    public LocalBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcast(intent);
        }
    }
}

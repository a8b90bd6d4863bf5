/*
 * Opens a 1x1 pixel window pinned to the top-left corner that closes itself on its first
 * touch-down or when a broadcast with a decoded action arrives. The receiver is registered in
 * onCreate with the highest priority and unregistered in onDestroy. The other lifecycle callbacks
 * only log when DebugHelper.debuggable is set.
 */
package com.mitenex.kascallerbookid.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.util.DebugHelper;

public class LiveActivity extends Activity  {

    /**
     * Inner receiver; onDestroy unregisters it only when it is non-null.
     */
    private CloseReceiver receiver;
    /**
     * Makes sure the first touch-down is the only one that finishes, even if more arrive before
     * the window closes.
     */
    private boolean touchHandled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Among ordered broadcasts, the system's highest priority makes this receiver run before
        // receivers with lower priority.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        receiver = new CloseReceiver();
        registerReceiver(receiver, filter);
        touchHandled = false;

        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN && !touchHandled) {
            touchHandled = true;
            finish();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Non-static inner class, so it can call the activity's finish directly.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // TextUtils.equals accepts a null action and simply returns false for it.
            if (TextUtils.equals(action, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                finish();
            }
        }
    }
}

/*
 * Launches StartActivity in a new task when a received broadcast's action equals a decoded action
 * string; any other action is ignored.
 */
package com.mitenex.kascallerbookid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitenex.kascallerbookid.activity.StartActivity;
import com.mitenex.kascallerbookid.StringDecoder;

public class BootDeviceReceiver extends BroadcastReceiver {

    private final static String tag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @Override
    public void onReceive(Context context, Intent intent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{});

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {

            Intent startIntent = new Intent(context, StartActivity.class);
            // A receiver's Context is not an activity, and starting an activity from such a
            // context requires FLAG_ACTIVITY_NEW_TASK.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);

        }

    }

}

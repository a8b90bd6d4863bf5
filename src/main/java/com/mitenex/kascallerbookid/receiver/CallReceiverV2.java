/*
 * Handles the call-state hooks inherited from PhonecallReceiver. An incoming call shows the shared
 * floating caller window. A missed call closes that window and clears its busy flag. Then, if the
 * service is running and popups are enabled, it looks up the number and opens HangupActivity with
 * the CallerBookItem found. Outgoing calls and a missing overlay permission cause no visible
 * action here.
 */
package com.mitenex.kascallerbookid.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitenex.kascallerbookid.activity.HangupActivity;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.floatwindow.FloatCallWindow;
import com.mitenex.kascallerbookid.lookup.search.ContactLookup;
import com.mitenex.kascallerbookid.lookup.search.LookupCallback;
import com.mitenex.kascallerbookid.model.CallerBookItem;
import com.mitenex.kascallerbookid.util.AppSettings;
import com.mitenex.kascallerbookid.util.DebugHelper;

import java.util.ArrayList;
import java.util.Date;

public final class CallReceiverV2 extends PhonecallReceiver {

    private final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private final String logMessagePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final long timeoutMs = 30000; // 30s
    /**
     * Holds the context of the latest missed call for the asynchronous lookup callback. A second
     * missed call arriving before the first result would overwrite it.
     */
    private Context callContext;
    private Context savedContext = null;
    private ArrayList<String> pendingNumbers = new ArrayList<String>();


    @Override
    public void onIncomingCallStarted(final Context ctx, String number, Date start){
        // FloatCallWindow is a singleton, so a window left over from an earlier call is removed
        // first and not left attached under the new one.
        if (FloatCallWindow.getInstance().contentView!=null){
            FloatCallWindow.getInstance().removeOverlay();
        }

        FloatCallWindow.getInstance().show(ctx,number,null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + start;

    }

    @Override
    public void onOutgoingCallStarted(Context ctx, String number, Date start) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String callInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + number;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only delegates, so all translation of the raw broadcast into the call hooks happens in
        // the superclass.
        super.onReceive(context, intent);
    }

    @Override
    public void onMissedCall(final Context ctx, String number, Date start, Date end) {
        callContext = ctx;

        //Close window
        if (FloatCallWindow.getInstance().contentView!=null){
            FloatCallWindow.getInstance().removeOverlay();
        }
        // The busy flag is cleared whenever a missed call is reported, whether or not a lookup
        // follows.
        FloatCallWindow.getInstance().busy = false;


        // Both settings must be on. Otherwise the missed call ends with the window closed and
        // nothing else shown.
        if(AppSettings.isServiceRunning() && AppSettings.isPopupEnabled()) {
            ContactLookup.lookup(number, new LookupCallback() {
                @Override
                public void onResult(CallerBookItem callerBookItem) {
                    if (DebugHelper.debuggable) {
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    // A null result means no match, and no popup is opened.
                    if (callerBookItem != null) {
                        if (DebugHelper.debuggable) {
                            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + callerBookItem);
                        }

                        // Show popup with info
                        Intent hangupIntent = new Intent(callContext, HangupActivity.class);
                        Bundle extras = new Bundle();
                        extras.putParcelable( StringDecoder.decode(new byte[]{}, new byte[]{}), callerBookItem);
                        extras.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        hangupIntent.putExtras(extras);
                        // NEW_TASK is required because callContext comes from a receiver, not an
                        // activity.
                        hangupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        callContext.startActivity(hangupIntent);
                    }
                }
            });
        }
    }

    /**
     * Left empty, so a missing overlay permission is not handled in this class.
     */
    @Override
    public void onOverlayPermissionMissing(Context context) {

    }


}

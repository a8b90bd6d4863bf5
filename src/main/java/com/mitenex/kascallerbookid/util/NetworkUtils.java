/*
 * Reports whether a mobile or Wi-Fi network is connected. Only these two types are queried; a null
 * connectivity manager counts as offline.
 */
package com.mitenex.kascallerbookid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitenex.kascallerbookid.StringDecoder;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mgr == null) {
            return false;
        }
        NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile is checked first, so when both networks are connected only the mobile branch runs
        // and logs.
        if (mobileInfo != null && mobileInfo.isConnected()) {
            if (DebugHelper.debuggable) {
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else if (wifiInfo != null && wifiInfo.isConnected()) {
            if (DebugHelper.debuggable) {
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else {
            // Also reached when neither network type is present on the device, since both infos
            // are then null.
            return false;
        }
    }
}

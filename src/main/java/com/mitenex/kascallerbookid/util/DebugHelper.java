/*
 * Reads the FLAG_DEBUGGABLE bit from the application info and caches it in a static field that
 * checkDebuggable refreshes.
 */
package com.mitenex.kascallerbookid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugHelper {

    public static boolean debuggable = false;

    public static void checkDebuggable(Context context) {
        debuggable = isDebuggable(context);
    }

    public static void log(String tag, String message) {
    }

    public static boolean isDebuggable(Context context) {
        int flags = 0;

        try {
            flags = context.getApplicationInfo().flags;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Tests that one bit only. A failure reading the flags returns false instead.
        return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


}

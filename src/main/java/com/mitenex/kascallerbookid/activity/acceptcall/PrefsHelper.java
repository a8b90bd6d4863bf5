/*
 * Saves and reads string values in one private SharedPreferences file, reached through the
 * application-wide instance. Both methods share the static prefs handle, which getInt always
 * reassigns and saveString opens only if it is still null. Values are stored as text, and getInt
 * parses them back into numbers.
 */
package com.mitenex.kascallerbookid.activity.acceptcall;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.StringDecoder;

public class PrefsHelper {

    public static String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static SharedPreferences prefs = null;
    static String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static int getInt(String key, Context context) {
        int result = 0;
        // Reassigning the shared handle on every read also means a later saveString call finds it
        // non-null and reuses it.
        prefs = FlashApplication.sharedInstance.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            // A missing key falls back to the decoded default. Text that does not parse as an
            // integer throws, the exception is swallowed, and 0 is returned.
            result = Integer.parseInt(prefs.getString(key, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
        }
        return result;
    }

    public static void saveString(String key, String val, Context context) {
        Application application = FlashApplication.sharedInstance;
        if (prefs == null) {
            prefs = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + val;
    }
}

/*
 * Stores a first-launch flag and a launch counter in a private SharedPreferences file, reached
 * through a lazily created shared instance. Every write goes through commit(), which writes to
 * disk synchronously before returning.
 */
package com.mitenex.kascallerbookid.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitenex.kascallerbookid.StringDecoder;

public class LaunchPrefs {
    /**
     * Created by the first getInstance call; later calls return it and ignore their context
     * argument. The null check is not synchronized.
     */
    private static LaunchPrefs instance;
    private SharedPreferences prefs;

    private static final String firstLaunchKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String launchCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private LaunchPrefs(Context context) {
        this.prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static LaunchPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchPrefs(context);
        }
        return instance;
    }

    public boolean isFirstLaunch() {
        // Reports true until setFirstLaunch has stored a value.
        return prefs.getBoolean(firstLaunchKey, true);
    }

    public int getLaunchCount() {
        return prefs.getInt(launchCountKey, 0);
    }

    public void incrementLaunchCount() {
        // Read-modify-write: a stored 2 becomes 3, and an absent key reads as 0 and becomes 1; two
        // overlapping calls could both read the same value.
        int count = getLaunchCount() + 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(launchCountKey, count);
        editor.commit();
    }

    public void resetLaunchCount() {
        SharedPreferences.Editor editor = prefs.edit();
        // Removing the key rather than writing 0 still makes getLaunchCount return its default of
        // 0.
        editor.remove(launchCountKey);
        editor.commit();
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(firstLaunchKey, isFirstLaunch);
        editor.commit();
    }
}

/*
 * Reads and writes app preferences as typed key/value pairs in one MmkvStorage namespace,
 * PREFS_NAME. Each feature has a getter/setter pair, and a getter supplies its default when the
 * key was never written. Most keys are decoded on every access; the first-run and
 * permission-dialog keys are plain constants.
 */
package com.mitenex.kascallerbookid.util;

import android.content.Context;

import com.mitenex.kascallerbookid.StringDecoder;

public class AppSettings {
    /**
     * Namespace passed to every MmkvStorage call in this class; changing it leaves previously
     * stored values unreachable.
     */
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_SHOW_PERMISSION_DIALOG = "show_permission_dialog";

    /**
     * Defaults to true, so caller ID counts as enabled until false is stored.
     */
    public static boolean isCallerIdEnabled() {
        return MmkvStorage.getBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public static boolean isOverlayEnabled() {
        return MmkvStorage.getBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Returns 0 when no time has been saved, which callers can read as never checked.
     */
    public static long getLastCheckTime() {
        return MmkvStorage.getLong(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Null default: a null result means no version name has been stored yet.
     */
    public static String getSavedVersionName() {
        return MmkvStorage.getString(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
    }

    /**
     * The context is unused; with no stored choice the device language from AppUtils is returned,
     * and it is not written back.
     */
    public static String getLanguage(Context context) {
        return MmkvStorage.getString(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getDeviceLanguage());
    }

    public static boolean isRingEnabled() {
        return MmkvStorage.getBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public static boolean isPopupEnabled() {
        return MmkvStorage.getBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Reports the last value stored by setServiceRunning, or true if none, not a live check of any
     * service.
     */
    public static boolean isServiceRunning() {
        return MmkvStorage.getBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * The key decoded here must match the one in isCallerIdEnabled for the getter to see this
     * value; the same holds for each setter and its getter.
     */
    public static void setCallerIdEnabled(boolean enabled) {
        MmkvStorage.putBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    public static void setOverlayEnabled(boolean enabled) {
        MmkvStorage.putBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    public static void setRingEnabled(boolean enabled) {
        MmkvStorage.putBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    public static void setLastCheckTime(long currentTime) {
        MmkvStorage.putLong(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime);
    }

    public static void setSavedVersionName(String versionName) {
        MmkvStorage.putString(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
    }

    public static void setServiceRunning(boolean enabled) {
        MmkvStorage.putBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    public static void setPopupEnabled(boolean enabled) {
        MmkvStorage.putBoolean(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    /**
     * True until setFirstRun(false) is stored, so fresh or cleared storage reports a first run.
     */
    public static boolean isFirstRun() {
        return MmkvStorage.getBoolean(PREFS_NAME, KEY_FIRST_RUN, true);
    }

    public static void setFirstRun(boolean firstRun) {
        MmkvStorage.putBoolean(PREFS_NAME, KEY_FIRST_RUN, firstRun);
    }

    public static boolean shouldShowPermissionDialog() {
        return MmkvStorage.getBoolean(PREFS_NAME, KEY_SHOW_PERMISSION_DIALOG, true);
    }

    public static void setShowPermissionDialog(boolean show) {
        MmkvStorage.putBoolean(PREFS_NAME, KEY_SHOW_PERMISSION_DIALOG, show);
    }

    /**
     * The context is unused; the language is stored exactly as given.
     */
    public static void setLanguage(Context context, String language) {
        MmkvStorage.putString(PREFS_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}), language);
    }
}

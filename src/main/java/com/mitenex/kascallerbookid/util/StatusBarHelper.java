/*
 * Changes an activity's window and status bar flags in up to three ways. applyStatusBarMode tries
 * setImmersiveStatusBar, then setWindowFlag, then, on API 23 and up, the light-status-bar UI flags
 * alone, and reports which one took effect. The first two look up decoded names by reflection, so
 * they return false instead of throwing when a name is absent.
 */
package com.mitenex.kascallerbookid.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.mitenex.kascallerbookid.StringDecoder;

public class StatusBarHelper {

    /**
     * Reads a static constant and the instance flags field of LayoutParams by their decoded names,
     * sets or clears the constant's bits, then reapplies the params.
     */
    public static boolean setWindowFlag(Window window, boolean on) {

        if (window == null)
            return false;

        try {

            WindowManager.LayoutParams winParams = window.getAttributes();

            Field constantFlagField = WindowManager.LayoutParams.class.getDeclaredField(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            Field windowFlagField = WindowManager.LayoutParams.class.getDeclaredField(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            constantFlagField.setAccessible(true);

            windowFlagField.setAccessible(true);

            //get value of the const
            int constantFlag = constantFlagField.getInt(null);

            int windowFlag = windowFlagField.getInt(winParams);

            // Example: with windowFlag 0x0100 and constantFlag 0x0200, on gives 0x0300 and off
            // gives 0x0100. Other bits stay untouched.
            if (on) {
                windowFlag |= constantFlag;
            } else {
                windowFlag &= ~constantFlag;
            }

            //write the updated flags back
            windowFlagField.setInt(winParams, windowFlag);

            //set new win params
            window.setAttributes(winParams);

        } catch (Exception e) {
            return false;
        }

        return true;

    }

    /**
     * Sets the window flags through reflection and, from API 23 on,
     * the light status bar UI visibility.
     *
     * @return false if the window is missing or the reflective call failed
     */
    public static boolean setImmersiveStatusBar(Activity activity, boolean enable) {

        Window window = activity.getWindow();

        if (window == null)
            return false;

        Class<? extends Window> windowClass = window.getClass();

        try {

            Class<?> layoutParams = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // getField finds only public fields. For a static field, getInt ignores the object
            // passed.
            int constant = layoutParams.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(layoutParams);

            Method setFlags = windowClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Integer.TYPE, Integer.TYPE);

            // Enable passes the constant as both arguments, and disable passes 0 with the
            // constant, so the same bits are targeted either way.
            if (enable)
                setFlags.invoke(window, constant, constant);
            else
                setFlags.invoke(window, 0, constant);

        } catch (Exception e) {
            return false;
        }

        // Errors in this second step are swallowed, so the result reflects only the reflective
        // step.
        try {

            // The light status bar flag exists only from API 23, so on older versions the
            // reflective step alone decides the result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                return true;

            if (enable) {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(0);
            }

        } catch (Exception e) {
            //ignore
        }

        return true;

    }

    /**
     * Returns 1 for the reflective method call, 2 for the reflective field write and 3 for the UI
     * flags alone. It returns 0 when the first two fail below API 23.
     */
    public static int applyStatusBarMode(Activity activity) {
        int result = 0;

        final int sdk = Build.VERSION.SDK_INT;

        /*
        try the reflective flags first, then the window flag,
        then the light status bar UI flags
        */
        boolean opacitySet = setImmersiveStatusBar
                (activity, true);
        if (opacitySet) {
            result = 1;
        }
        else {

            boolean flagSet =
                    setWindowFlag(
                            activity.getWindow(), true
                    );
            if (flagSet) {
                result = 2; //success
            }
            else {

                if (sdk >= Build.VERSION_CODES.M) {

                    activity.getWindow().getDecorView()
                            .setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    result = 3;
                }

            }

        }

        return result;
    }

}

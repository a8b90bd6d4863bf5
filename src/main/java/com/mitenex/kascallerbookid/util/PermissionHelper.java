/*
 * Checks and requests what the app needs: two decoded runtime permissions, the overlay permission,
 * a role queried through RoleManager, and a package entry in a decoded secure setting.
 * hasAllPermissions combines the runtime check with isSupported, while ensurePermissions gates
 * only on the overlay permission. The request helpers open a settings screen in a new task, then
 * post a delayed start of TipActivity.
 */
package com.mitenex.kascallerbookid.util;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.activity.TipActivity;

public class PermissionHelper {

    private static final String[]
            corePermissions = new String[]
            {
            },
            phonePermissions = new String[]
            {
            },
            contactPermissions = new String[]
            {
            };

    public static boolean hasAllPermissions(Context context) {
        // Short-circuits, so isSupported is consulted only when both runtime permissions are
        // granted.
        return hasRuntimePermissions(context) && isSupported(context);
    }

    /**
     * The return value depends only on hasOverlayPermission(). The version branches run the
     * RoleManager query on API 29 and up, or the secure-setting lookup on API 21 to 28.
     */
    public static boolean ensurePermissions(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //result is not used
            isCallScreeningRoleHeld(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //result is not used
            isNotificationListenerEnabled();
        }

        //check overlay permission
        if (! hasOverlayPermission())
            return false;

        return true;

    }

    public static boolean hasPermission(Context context, String perm) {

        boolean granted = false;

        // Any exception leaves granted false, so a failed check counts as denied.
        try {

            granted =
                    ContextCompat.checkSelfPermission(
                            context, perm
                    ) ==
                            PackageManager.PERMISSION_GRANTED;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return granted;
    }

    public static boolean hasRuntimePermissions(Context context) {
        // Both decoded permissions must be granted. The second is checked only when the first is.
        return hasPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                hasPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isSupported(Context context)
    {
        boolean supported = true;

        return supported;
    }

    public static boolean openOverlaySettings(Context context)
    {
        // On API 21 and up, starts the settings activity for a decoded action.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent permIntent = new Intent(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );

            permIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(permIntent);

            return true;
        }

        return true;
    }

    public static boolean hasOverlayPermission() {
        // Below API 23 the check counts as passed. From API 23 on, Settings.canDrawOverlays is
        // asked with the application context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(FlashApplication.getInstance()))
            return true;
        else
            return false;
    }

    /**
     * Returns false below API 29, when the role is not held, or when the service lookup or query
     * throws.
     */
    public static boolean isCallScreeningRoleHeld(Context context) {

        boolean held = false;

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                RoleManager roleMgr = (RoleManager) context.getSystemService(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                held = roleMgr.isRoleHeld(
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                );

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return held;
    }

    public static boolean isNotificationListenerEnabled() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;

        try {

            String pkg = FlashApplication.getInstance().getPackageName();

            String flat = Settings.Secure.getString(
                    FlashApplication.getInstance().getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Holding the package name anywhere in the setting's string counts as enabled. A null
            // value counts as disabled.
            if (flat != null)
                return flat.contains(pkg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void requestOverlayPermission(final Activity activity) {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // open the settings screen, then show the tip on top of it
                Intent myIntent = new Intent(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getPackageName())
                );

                // The Uri, a decoded prefix plus this package name, targets this app. NEW_TASK
                // starts the screen outside the caller's task.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(myIntent);

                // The Handler binds to the calling thread's Looper, so call this from a thread
                // that has one. After 300 ms, TipActivity starts with the permission text under a
                // decoded extra key.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent tipIntent = new Intent(activity, TipActivity.class);
                        tipIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                activity.getString(R.string.perimission_enable));
                        tipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(tipIntent);
                    }
                }, 300);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showTipDelayed(final Activity activity) {

        // Has the same Looper need as above. After 500 ms, TipActivity starts with no extra
        // attached.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent tipIntent = new Intent(activity, TipActivity.class);
                tipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(tipIntent);
            }
        }, 500);


    }

}

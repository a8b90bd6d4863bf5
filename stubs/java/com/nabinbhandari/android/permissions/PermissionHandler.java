package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the permissions library's handler: onGranted() when every permission is held, onDenied(...) with
 * the ones denied.
 */
public abstract class PermissionHandler {

    public boolean onBlocked(Context context, ArrayList<String> blocked) {
        return false;
    }

    public void onDenied(Context context, ArrayList<String> denied) {
    }

    public abstract void onGranted();

    public void onJustBlocked(Context context, ArrayList<String> justBlocked, ArrayList<String> deniedBefore) {
    }
}

package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the permissions library's handler, under the names its callers use: c() when every permission is
 * held, b(...) with the ones denied.
 */
public abstract class a_2 {

    public boolean a(Context context, ArrayList<String> blocked) {
        return false;
    }

    public void b(Context context, ArrayList<String> denied) {
    }

    public abstract void c();

    public void d(Context context, ArrayList<String> justBlocked, ArrayList<String> deniedBefore) {
    }
}

package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the permissions library's request screen: asks the system for the permissions it is started with
 * and, on the answer, calls the waiting handler's onGranted() when all are then held, else onDenied(...) with the ones refused.
 */
public class PermissionRequestActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 6739);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> refused = Permissions.missing(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS));
        PermissionHandler waiting = handler;
        handler = null;
        finish();
        if (waiting == null) {
            return;
        }
        if (refused.isEmpty()) {
            waiting.onGranted();
        } else {
            waiting.onDenied(this, refused);
        }
    }
}

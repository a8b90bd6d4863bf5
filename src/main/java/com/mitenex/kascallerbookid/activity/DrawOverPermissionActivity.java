/*
 * The allow button only opens the overlay permission request. The check happens in onResume, which
 * runs again when the user comes back from that request. Once the permission is there, the screen
 * opens MainActivity and finishes itself.
 */
package com.mitenex.kascallerbookid.activity;

import android.content.Intent;
import android.view.View;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.util.PermissionHelper;

/**
 * Asks for drawing over other apps, then goes on to the main screen.
 */
public class DrawOverPermissionActivity extends BaseActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_draw_over_permission);
        findViewById(R.id.draw_over_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.requestOverlayPermission(DrawOverPermissionActivity.this);
            }
        });
    }

    /**
     * Finishing after startActivity takes this screen off the back stack, so Back from
     * MainActivity does not return here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PermissionHelper.hasOverlayPermission()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}

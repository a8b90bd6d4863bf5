/*
 * Screen that asks for runtime permissions and then routes onward. onCreate inflates the layout
 * and calls setupViews, which adjusts the status-bar window flags and binds the next button and
 * the privacy-policy text. The next button builds a list of eight permissions, plus a ninth on API
 * 32 and above, and hands it to the permissions library. Once all are granted, it opens
 * MainActivity directly, or first opens DrawOverPermissionActivity on API 23 and above when
 * overlay permission is missing. The denied and blocked callbacks only call the library defaults,
 * and the activity is never finished here, so it stays on the back stack.
 */
package com.mitenex.kascallerbookid.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

public class permissionV3Activity extends AppCompatActivity {

    private final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Button nextButton;
    private Window window;

    private void setupViews() {
        window = getWindow();

        // Clearing the translucent-status flag and adding the system-bar-backgrounds flag makes
        // the window draw the status-bar background itself.
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        nextButton = findViewById(R.id.apv3_button_next_main_activity);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });

        findViewById(R.id.ap_textview_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action and URI are built on each click, and the privacy-policy page opens in
                // whichever activity handles that intent.
                Intent privacyIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                privacyIntent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
                startActivity(privacyIntent);
            }
        });

    }

    public void requestPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // S_V2 is API 32, so the list holds eight entries below it and nine from it onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Passes no rationale text and no options, so the library uses its own defaults; onGranted
        // runs only once every listed permission is granted.
        Permissions.check(this, permissions.toArray(new String[permissions.size()]), null, null, new PermissionHandler() {
            @Override
            public boolean onBlocked(Context context, ArrayList<String> arrayList) {
                return super.onBlocked(context, arrayList);
            }

            @Override
            public void onDenied(Context context, ArrayList<String> arrayList) {
                super.onDenied(context, arrayList);
            }

            @Override
            public void onGranted() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                // Settings.canDrawOverlays exists only from API 23, so older releases skip the
                // overlay check and go straight to MainActivity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (permissionV3Activity.this != null) {
                        permissionV3Activity.this.startActivity(new Intent(permissionV3Activity.this, MainActivity.class));
                    }
                } else {
                    // On API 23 and above, missing overlay permission routes to
                    // DrawOverPermissionActivity instead of MainActivity.
                    if (!Settings.canDrawOverlays(permissionV3Activity.this)) {
                        permissionV3Activity.this.startActivity(new Intent(permissionV3Activity.this, DrawOverPermissionActivity.class));
                    } else if (permissionV3Activity.this != null) {
                        permissionV3Activity.this.startActivity(new Intent(permissionV3Activity.this, MainActivity.class));
                    }

                }
            }

            @Override
            public void onJustBlocked(Context context, ArrayList<String> arrayList, ArrayList<String> arrayList2) {
                super.onJustBlocked(context, arrayList, arrayList2);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_v3);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

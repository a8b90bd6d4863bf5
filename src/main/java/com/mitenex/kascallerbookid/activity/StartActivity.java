/*
 * Entry screen that decides whether to show onboarding or move straight on. initViews inflates the
 * layout, applies the loaded typeface, wires the start button and registers a call-state receiver.
 * onDataReady deletes cached files, seeds the last-check time and ensures country info is stored.
 * If no version name has been saved, it reveals the start button and the privacy-policy link.
 * Otherwise it opens MainActivity after a one-second delay. The start button and the back key
 * share one route: PermissionActivity on API 23 and above, or MainActivity with a boolean extra
 * plus saving the version name on older releases.
 */
package com.mitenex.kascallerbookid.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.lookup.cleanup.CacheCleaner;
import com.mitenex.kascallerbookid.util.AppSettings;
import com.mitenex.kascallerbookid.util.AppUtils;
import com.mitenex.kascallerbookid.util.CallStateReceiver;
import com.mitenex.kascallerbookid.util.CountryCodes;
import com.mitenex.kascallerbookid.util.FontLoader;

public class StartActivity extends BaseActivity {
    private TextView privacyPolicyView;
    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private CallStateReceiver callStateReceiver;
    private CardView startButton;

    private void setupCallStateReceiver() {
        callStateReceiver = new CallStateReceiver(this);
        // Both callbacks are empty, so the receiver is registered but this screen takes no action
        // on call changes.
        callStateReceiver.setCallback(new CallStateReceiver.Callback() {
            @Override
            public void onCallStarted() {
            }

            @Override
            public void onCallEnded() {
            }
        });
        callStateReceiver.register();
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        CacheCleaner.deleteFiles();
        // Zero is treated as never set, so only the first run stores the current time and later
        // runs keep that value.
        if (AppSettings.getLastCheckTime() == 0L) {
            AppSettings.setLastCheckTime(System.currentTimeMillis());
        }

        CountryCodes.ensureCountryInfoStored();
        // A null saved version name means onboarding has not finished; within this class it is
        // only saved on the pre-API-23 route.
        if (AppSettings.getSavedVersionName() == null) {
            this.startButton.setVisibility(View.VISIBLE);
            this.privacyPolicyView.setVisibility(View.VISIBLE);
            this.privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // The delay is 1000 ms, and the Handler runs the task on the thread that created it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Skips navigation if the screen started finishing during the delay, so
                    // MainActivity is not opened from a closing screen.
                    if (StartActivity.this.isFinishing()) return;
                    StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class));
                    StartActivity.this.finish();
                }
            }, 1000L);
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_start);
        this.startButton = findViewById(R.id.start_start);
        this.privacyPolicyView = findViewById(R.id.start_privacy_policy);
        Typeface fonts = FontLoader.loadTypeface();
        ((TextView) findViewById(R.id.start_name)).setTypeface(fonts);
        ((TextView) findViewById(R.id.fl_btn)).setTypeface(fonts);
        this.privacyPolicyView.setTypeface(fonts);

        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 23 (M) is where runtime permissions begin; this branch leaves the saved
                // version name untouched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, PermissionActivity.class));
                } else {
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    StartActivity.this.startActivity(intent);
                    // Saving the version name after launching MainActivity makes the next start
                    // take the delayed route in onDataReady.
                    AppSettings.setSavedVersionName(AppUtils.getVersionName(StartActivity.this));
                }

                // Finishing in both branches removes this screen from the back stack.
                StartActivity.this.finish();
            }
        });
        setupCallStateReceiver();
    }

    public void onDestroy() {
        super.onDestroy();
        // Catching here keeps onDestroy from failing if unregister throws, for example when the
        // receiver was never registered.
        try {
            if (this.callStateReceiver != null) {
                this.callStateReceiver.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back does not exit the screen; it follows the same route as the start button, and
        // returning true consumes the key event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivity(new Intent(this, PermissionActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(intent);
            AppSettings.setSavedVersionName(AppUtils.getVersionName(this));
        }
        finish();
        return true;
    }
}

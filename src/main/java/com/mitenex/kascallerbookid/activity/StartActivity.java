package com.mitenex.kascallerbookid.activity;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitenex.kascallerbookid.R;

public class StartActivity extends com.mitenex.kascallerbookid.activity.BaseActivity {
    private TextView privacyPolicyView;
    private com.mitenex.kascallerbookid.util.CallStateReceiver consentManager;
    private androidx.cardview.widget.CardView startButton;

    private void setupConsent() {
        consentManager = new com.mitenex.kascallerbookid.util.CallStateReceiver(this);
        consentManager.setCallback(new com.mitenex.kascallerbookid.util.CallStateReceiver.Callback() {
            @Override
            public void onCallStarted() {
            }

            @Override
            public void onCallEnded() {
            }
        });
        consentManager.register();
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        com.mitenex.kascallerbookid.lookup.cleanup.CacheCleaner.deleteFiles();
        if (com.mitenex.kascallerbookid.util.AppSettings.getLastCheckTime() == 0L) {
            com.mitenex.kascallerbookid.util.AppSettings.setLastCheckTime(System.currentTimeMillis());
        }

        com.mitenex.kascallerbookid.util.CountryCodes.ensureCountryInfoStored();
        if (com.mitenex.kascallerbookid.util.AppSettings.getLastNumber() == null) {
            this.startButton.setVisibility(View.VISIBLE);
            this.privacyPolicyView.setVisibility(View.VISIBLE);
            this.privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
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
        android.graphics.Typeface fonts = com.mitenex.kascallerbookid.util.FontLoader.loadTypeface();
        ((TextView) findViewById(R.id.start_name)).setTypeface(fonts);
        ((TextView) findViewById(R.id.fl_btn)).setTypeface(fonts);
        this.privacyPolicyView.setTypeface(fonts);

        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    StartActivity.this.startActivity(new android.content.Intent(StartActivity.this, PermissionActivity.class));
                } else {
                    android.content.Intent intent = new android.content.Intent(StartActivity.this, MainActivity.class);
                    intent.putExtra(com.mitenex.kascallerbookid.StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    StartActivity.this.startActivity(intent);
                    com.mitenex.kascallerbookid.util.AppSettings.setLastNumber(com.mitenex.kascallerbookid.util.AppUtils.getVersionName(StartActivity.this));
                }

                StartActivity.this.finish();
            }
        });
        setupConsent();
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.consentManager != null) {
                this.consentManager.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            startActivity(new Intent(this, PermissionActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(com.mitenex.kascallerbookid.StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(intent);
            com.mitenex.kascallerbookid.util.AppSettings.setLastNumber(com.mitenex.kascallerbookid.util.AppUtils.getVersionName(this));
        }
        finish();
        return true;
    }
}

/*
 * Guides the user through granting a set of runtime permissions, the overlay permission and, on
 * Android Q and later, a role requested through RoleManager, then opens MainActivity once
 * PermissionHelper.ensurePermissions reports everything granted. Cards in the layout start each
 * request, and a card is hidden with its done icon shown as soon as its permission is detected.
 * While a system settings screen is open, a shared Timer runs a single replaceable pollTask every
 * 500 ms until the permission appears. Returning to the activity cancels that task and re-requests
 * the runtime permissions. While all runtime permissions are held, the back key walks through any
 * pending steps before leaving for MainActivity.
 */
package com.mitenex.kascallerbookid.activity;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.util.AppSettings;
import com.mitenex.kascallerbookid.util.AppUtils;
import com.mitenex.kascallerbookid.util.DebugHelper;
import com.mitenex.kascallerbookid.util.FontLoader;
import com.mitenex.kascallerbookid.util.PermissionHelper;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PermissionActivity extends BaseActivity {

    private ImageView phoneDoneIcon, roleDoneIcon, windowDoneIcon, pixImage;
    private CardView phoneCard, windowCard;
    private TextView phoneSettingText, windowSettingText;
    /**
     * Set after a back press asks for the role again, and cleared when the role request returns
     * RESULT_OK in onActivityResult.
     */
    private boolean roleRequested;
    /**
     * Created with the activity on the main thread, so the runnables posted from onResume also run
     * on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Set when the listener settings are opened from onKeyDown; onResume clears it and re-requests
     * the runtime permissions 500 ms later.
     */
    private boolean overlaySettingsOpened = false;
    /**
     * Set when the overlay request screen is opened, from the window card or from onKeyDown, and
     * consumed by onResume the same way.
     */
    private boolean windowSettingsOpened = false;
    /**
     * One timer shared by every polling task; it is created at the end of initViews and cancelled
     * in onDestroy, which drops any task still scheduled.
     */
    private Timer pollTimer;
    /**
     * The single active polling task. Each new poll cancels the previous one first, and a fresh
     * TimerTask is built each time because a cancelled or already scheduled TimerTask cannot be
     * scheduled again.
     */
    private TimerTask pollTask;
    /**
     * The pending flags drive the back key: onKeyDown handles the first true one in the order
     * window, overlay, dialer role, and clears it.
     */
    private boolean overlayPending;
    private boolean windowPending;
    private boolean dialerRolePending;

    /**
     * Leaves for MainActivity only when ensurePermissions returns true; otherwise nothing happens
     * and the user stays here. It passes a true boolean extra and stores the app's version name
     * through AppSettings before finishing.
     */
    private void navigateToMainIfGranted() {
        boolean allGranted = PermissionHelper.ensurePermissions(getApplicationContext());
        if (allGranted) { // التحقق من جميع الأذونات فقط
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(intent);
            AppSettings.setSavedVersionName(AppUtils.getVersionName(this));
            finish();
        }
    }

    /**
     * Builds the runtime permission list and hands it to Permissions.check, whose callbacks arrive
     * after the system dialogs close. It is called from onResume 500 ms after the user returns
     * from a settings screen. The blocked and denied callbacks keep the library's default
     * behaviour.
     */
    private void requestAllPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This entry is added only from API S_V2, so older devices are never asked for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The two null arguments leave the library's rationale text and options at their defaults.
        Permissions.check(this, permissions.toArray(new String[permissions.size()]), null, null, new PermissionHandler() {
            @Override
            public boolean onBlocked(Context context, ArrayList<String> permissionsToExplain) {
                return super.onBlocked(context, permissionsToExplain);
            }

            @Override
            public void onDenied(Context context, ArrayList<String> permissionsDenied) {
                super.onDenied(context, permissionsDenied);
            }

            @Override
            public void onGranted() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // On API M and above this handler takes no further step. Below M, permissions are
                // granted at install time, so MainActivity is opened directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (PermissionActivity.this != null) {
                        PermissionActivity.this.startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                        return;
                    }
                    boolean allGranted = PermissionHelper.ensurePermissions(getApplicationContext());
                    if (allGranted) { // التحقق من جميع الأذونات فقط
                        Intent intent = new Intent(PermissionActivity.this, MainActivity.class);
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        PermissionActivity.this.startActivity(intent);
                        PermissionActivity.this.finish();
                    }
                }
            }

            @Override
            public void onJustBlocked(Context context, ArrayList<String> permissionsPermanentlyDeined, ArrayList<String> permissionsNeverAsked) {
                super.onJustBlocked(context, permissionsPermanentlyDeined, permissionsNeverAsked);
            }
        });
    }

    /**
     * Runs on the Timer thread every 500 ms after the listener settings were opened. Once
     * PermissionHelper reports the listener enabled, it stops the poll and clears overlayPending.
     * If ensurePermissions also passes, it opens MainActivity.
     */
    private void checkOverlayAndFinish(boolean poll) {
        try {
            if (PermissionHelper.isNotificationListenerEnabled()) {
                // Cancelling stops later runs, but the current run still completes.
                pollTask.cancel();
                if (DebugHelper.debuggable) DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                overlayPending = false;
                if (PermissionHelper.ensurePermissions(getApplicationContext())) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    startActivity(intent);
                    AppSettings.setSavedVersionName(AppUtils.getVersionName(getApplicationContext()));
                    // On devices that AppUtils reports as manufacturer restricted, the activity is
                    // kept alive instead of finished.
                    if (!AppUtils.isManufacturerRestricted()) finish();
                }
            } else if (DebugHelper.debuggable) {
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // The exception is caught inside the task, so one failing check does not kill the
            // Timer thread and the next tick still runs.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same polling pattern for the overlay permission, started from the window card or
     * the back key. It runs every 500 ms until hasOverlayPermission is true, then stops the task,
     * clears windowPending and opens MainActivity when ensurePermissions also passes.
     */
    private void checkWindowAndFinish(boolean poll) {
        try {
            if (PermissionHelper.hasOverlayPermission()) {
                pollTask.cancel();
                windowPending = false;
                if (PermissionHelper.ensurePermissions(getApplicationContext())) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    startActivity(intent);
                    AppSettings.setSavedVersionName(AppUtils.getVersionName(getApplicationContext()));
                    if (!AppUtils.isManufacturerRestricted()) finish();
                }
                if (DebugHelper.debuggable) DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (DebugHelper.debuggable) {
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started from the phone card. It requests the same list as requestAllPermissions, but on
     * success it also marks the card done: recoloured, icon shown, card hidden. It then calls
     * navigateToMainIfGranted, which leaves only if every other permission is also in place.
     */
    public void requestPhonePermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Permissions.check(this, permissions.toArray(new String[permissions.size()]), null, null, new PermissionHandler() {
            @Override
            public boolean onBlocked(Context context, ArrayList<String> permissionsToExplain) {
                return super.onBlocked(context, permissionsToExplain);
            }

            @Override
            public void onDenied(Context context, ArrayList<String> permissionsDenied) {
                super.onDenied(context, permissionsDenied);
            }

            @Override
            public void onGranted() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                PermissionActivity.this.phoneCard.setCardBackgroundColor(ContextCompat.getColor(PermissionActivity.this, R.color.color_33));
                PermissionActivity.this.phoneDoneIcon.setVisibility(View.VISIBLE);
                PermissionActivity.this.phoneCard.setVisibility(View.GONE);
                PermissionActivity.this.navigateToMainIfGranted(); // تحقق من الأذونات بعد منح الأذونات الأساسية
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && PermissionActivity.this != null) {
                    PermissionActivity.this.startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                }
            }

            @Override
            public void onJustBlocked(Context context, ArrayList<String> permissionsPermanentlyDeined, ArrayList<String> permissionsNeverAsked) {
                super.onJustBlocked(context, permissionsPermanentlyDeined, permissionsNeverAsked);
            }
        });
    }

    /**
     * Asks RoleManager for a role through the system request screen, only on API Q and above where
     * RoleManager exists; older versions show nothing. The result arrives in onActivityResult.
     */
    public void requestDialerRole(boolean alreadyDeniedBefore) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = roleManager.createRequestRoleIntent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Request code 1 must match the case handled in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        if (PermissionHelper.hasAllPermissions(this)) {
            phoneCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_33));
            phoneSettingText.setText(R.string.OK);
            phoneDoneIcon.setVisibility(View.VISIBLE);
            phoneCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);
        pixImage = findViewById(R.id.permission_pix);
        phoneCard = findViewById(R.id.permission_phone_click);
        phoneSettingText = findViewById(R.id.permission_phone_setting);
        windowCard = findViewById(R.id.permission_phone_window_click);
        windowSettingText = findViewById(R.id.permission_phone_window_setting);
        TextView textView = findViewById(R.id.textView7);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy string resource as the intent's data URI, using the intent
                // action returned by StringDecoder.
                Intent i = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                i.setData(Uri.parse(getString(R.string.privcy)));
                startActivity(i);
            }
        });
        phoneDoneIcon = findViewById(R.id.permission_phone_finished);
        windowDoneIcon = findViewById(R.id.permission_phone_window_finished);
        roleDoneIcon = findViewById(R.id.permission_phone_not_finished);
        Typeface face = FontLoader.loadTypeface();
        ((TextView) findViewById(R.id.permission_title)).setTypeface(face, Typeface.BOLD);
        ((TextView) findViewById(R.id.permission_phone_message)).setTypeface(face);
        ((TextView) findViewById(R.id.permission_phone)).setTypeface(face);
        phoneSettingText.setTypeface(face); // تطبيق الخط
        ((TextView) findViewById(R.id.permission_phone_window)).setTypeface(face);
        windowSettingText.setTypeface(face); // تطبيق الخط
        ((TextView) findViewById(R.id.permission_phone_window_message)).setTypeface(face);
        if (PermissionHelper.hasAllPermissions(this)) {
            phoneCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_33));
            phoneDoneIcon.setVisibility(View.VISIBLE);
            phoneCard.setVisibility(View.GONE);
        }
        if (PermissionHelper.hasOverlayPermission()) {
            windowDoneIcon.setVisibility(View.VISIBLE);
            windowCard.setVisibility(View.GONE);
        }
        phoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPhonePermissions();
            }
        });
        // Acts only while the overlay permission is missing. It opens the request screen, marks
        // windowSettingsOpened for onResume and windowPending for the back key, then starts
        // polling at once (delay 0) and every 500 ms after that.
        windowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!PermissionHelper.hasOverlayPermission()) {
                        PermissionHelper.requestOverlayPermission(PermissionActivity.this);
                        windowSettingsOpened = true;
                        windowPending = true;
                        // Cancelling any earlier task keeps a single check running on the shared
                        // timer.
                        if (pollTask != null) pollTask.cancel();
                        pollTask = new TimerTask() {
                            @Override
                            public void run() {
                                checkWindowAndFinish(false);
                            }
                        };
                        pollTimer.schedule(pollTask, 0, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created after the listeners are attached; they use it only when clicked, which cannot
        // happen before initViews returns.
        pollTimer = new Timer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the role request, is handled. On RESULT_OK the role done icon is
        // shown, the dialer role flags are cleared and navigateToMainIfGranted is tried. Any other
        // result is only logged in debug builds.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        roleDoneIcon.setVisibility(View.VISIBLE);
                        dialerRolePending = false;
                        if (DebugHelper.debuggable) DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (roleRequested) roleRequested = false;
                        navigateToMainIfGranted(); // التحقق من الأذونات بعد منح دور Dialer
                        if (DebugHelper.debuggable) DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (DebugHelper.debuggable)
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs in debug builds when any of the four checks still fails; the activity is destroyed
        // either way.
        if (!PermissionHelper.isSupported(this) || !PermissionHelper.hasRuntimePermissions(this) || !PermissionHelper.isNotificationListenerEnabled() || !PermissionHelper.hasOverlayPermission()) {
            if (DebugHelper.debuggable)
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            if (pollTask != null) {
                pollTask = null;
            }
            if (pollTimer != null) {
                // Timer.cancel discards every task still scheduled, so no check runs after the
                // activity is gone; both references are then dropped.
                pollTimer.cancel();
                pollTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (PermissionHelper.hasAllPermissions(this)) {
                    if (DebugHelper.debuggable) {
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + windowPending);
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + overlayPending);
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + dialerRolePending);
                    }
                    if (windowPending) {
                        windowPending = false;
                        // التحقق من صلاحية النافذة
                        try {
                            // If the permission appeared meanwhile, the flag is still cleared and
                            // nothing opens, so the next press moves on to the following step.
                            if (!PermissionHelper.hasOverlayPermission()) {
                                PermissionHelper.requestOverlayPermission(this);
                                windowSettingsOpened = true;
                                if (pollTask != null) pollTask.cancel();
                                pollTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        checkWindowAndFinish(true);
                                    }
                                };
                                pollTimer.schedule(pollTask, 0, 500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (overlayPending) {
                        overlayPending = false;
                        // التحقق من صلاحية مستمع الإشعارات
                        if (!PermissionHelper.isNotificationListenerEnabled()) {
                            // Opens the settings screen through openOverlaySettings, shows a
                            // delayed tip and polls checkOverlayAndFinish until the listener is
                            // enabled.
                            overlaySettingsOpened = true;
                            PermissionHelper.openOverlaySettings(this);
                            PermissionHelper.showTipDelayed(this);
                            if (pollTask != null) pollTask.cancel();
                            pollTask = new TimerTask() {
                                @Override
                                public void run() {
                                    checkOverlayAndFinish(true);
                                }
                            };
                            pollTimer.schedule(pollTask, 0, 500);
                        }
                    } else if (dialerRolePending) {
                        // The flag is cleared before asking, so a declined role request is not
                        // offered again by the next back press.
                        dialerRolePending = false;
                        // التحقق من صلاحية دور Dialer
                        requestDialerRole(true);
                        roleRequested = true;
                    } else {
                        // With nothing pending, this leaves for MainActivity like
                        // navigateToMainIfGranted but without rechecking ensurePermissions.
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        startActivity(intent);
                        AppSettings.setSavedVersionName(AppUtils.getVersionName(this));
                        finish();
                    }
                    // Returning true consumes the back press in every branch above, so the
                    // activity is not closed by the default handling.
                    return true;
                }
            }
        } catch (Exception e) {
            // After an exception the press falls through to the default back handling below.
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Only logs in debug builds.
        super.onRestart();
        try {
            if (DebugHelper.debuggable)
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Refreshes the done icons from the current permission state. If a settings screen was
        // opened, it stops polling and re-requests the runtime permissions after 500 ms.
        super.onResume();
        if (DebugHelper.debuggable)
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // تحديث واجهة المستخدم بناءً على حالة الأذونات
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q the role icon follows the call screening role; on older versions it follows
            // the notification listener instead.
            if (PermissionHelper.isCallScreeningRoleHeld(getApplicationContext())) {
                roleDoneIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (PermissionHelper.isNotificationListenerEnabled()) {
                roleDoneIcon.setVisibility(View.VISIBLE);
            }
        }

        // Only the window card is re-hidden here; the phone card is updated by its grant callback
        // and by onDataReady.
        if (PermissionHelper.hasOverlayPermission()) {
            windowDoneIcon.setVisibility(View.VISIBLE);
            windowCard.setVisibility(View.GONE);
        }
        if (windowSettingsOpened) {
            windowSettingsOpened = false;
            // requestAllPermissions runs 500 ms later on the main thread through handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAllPermissions();
                }
            }, 500);

            // Cancels the poll started when the settings screen opened; if the permission was
            // granted there, the icon above already shows it.
            if (pollTask != null) {
                pollTask.cancel();
            }
        }

        // إعادة طلب الأذونات
        if (overlaySettingsOpened) {
            // Handles the listener settings opened from onKeyDown the same way. If both flags are
            // set, requestAllPermissions is posted twice.
            overlaySettingsOpened = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAllPermissions();
                }
            }, 500);

            if (pollTask != null) {
                pollTask.cancel();
            }
        }
    }
}

/*
 * Main screen of the app: three fragments in a view pager, switched by three tab icons, plus
 * startup prompts for push messaging, ads, rating, review, updates and battery optimization.
 * initViews sets the layout and starts these services, then queues the view lookup and pager setup
 * on the decor view. A visit counter kept in preferences decides whether a startup runs the in-app
 * review flow or the immediate-update check; when the review flow ends, it also leads to the
 * update check. Back presses feed a launch counter that the rate dialog reads, and they can open a
 * permission dialog. While that dialog is open, a java.util.Timer checks every 500 ms whether the
 * permission was granted, and it updates the dialog on the UI thread.
 */
package com.mitenex.kascallerbookid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.activity.acceptcall.PrefsHelper;
import com.mitenex.kascallerbookid.g.TabPagerAdapter;
import com.mitenex.kascallerbookid.common.CallerListFragment;
import com.mitenex.kascallerbookid.common.SearchFragment;
import com.mitenex.kascallerbookid.common.SettingsFragment;
import com.mitenex.kascallerbookid.util.AppSettings;
import com.mitenex.kascallerbookid.util.DebugHelper;
import com.mitenex.kascallerbookid.util.FontLoader;
import com.mitenex.kascallerbookid.util.NetworkUtils;
import com.mitenex.kascallerbookid.util.PermissionHelper;
import com.mitenex.kascallerbookid.view.CustomViewPager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.onesignal.OneSignal;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    /**
     * Assigned only inside the runnable that initViews posts, so these stay null until that
     * runnable has run.
     */
    private CustomViewPager mainViewPager;
    private ImageView searchTabIcon, callLogTabIcon, settingTabIcon;
    /**
     * Set by requestReview and read by launchReviewFlow, so launchReviewFlow must only run after
     * requestReview has created it.
     */
    ReviewManager reviewManager;
    /**
     * Passed to OneSignal.setAppId in initViews; the value is computed once, when the class loads.
     */
    private static final String APP_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private ProgressBar progressBar;
    private TextView titleText;
    /**
     * Read from the launch intent in the posted setup runnable, defaulting to false when the extra
     * is absent; the shown code uses it only in a debug log.
     */
    private boolean fromIntentExtra;

    private AlertDialog rateDialog = null;

    /**
     * Created anew by each showPermissionDialog call and cancelled by the dialog's dismiss
     * listener and by onDestroy; a cancelled Timer rejects later schedule calls, so each dialog
     * showing needs its own timer.
     */
    private Timer pollTimer;
    /**
     * The single polling task on pollTimer; each card click cancels the previous task before
     * scheduling a new one, so at most one poller is active at a time.
     */
    private TimerTask pollTask;

    /**
     * Set to true when the overlay permission request is started from the window card.
     */
    private boolean windowPermissionPending;
    /**
     * Dismissed from several places: the close button, the back key, both pollers and
     * onActivityResult. Each one checks for null because it can run before the dialog has been
     * built.
     */
    private AlertDialog permissionDialog;
    /**
     * The two cards and their done icons are inflated from dialog_permission. When a permission is
     * granted, its card is hidden and its done icon shown.
     */
    private CardView windowPermissionCard;
    private CardView notPermissionCard;
    private ImageView windowPermissionDoneIcon;
    private ImageView notPermissionDoneIcon;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The ad SDK is set up inside a try so that an exception there does not stop onCreate; the
        // completion callback does nothing. The views are built later, in initViews.
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press raises the LaunchPrefs launch count, which showRateDialogIfNeeded
            // compares against 5. The count is raised even when the press then opens the
            // permission dialog.
            LaunchPrefs.getInstance(getApplicationContext()).incrementLaunchCount();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // The flag is cleared before the dialog opens, so it appears only once while
                // permissions are missing; later back presses go straight to the intent below.
                if(!PermissionHelper.hasAllPermissions(getApplicationContext()) && AppSettings.shouldShowPermissionDialog()) {
                    //Do not show the dialog on every back-press
                    AppSettings.setShowPermissionDialog(false);
                    showPermissionDialog(MainActivity.this);
                    return true;
                }
                // Starts an activity from an intent whose action and category come from
                // StringDecoder, in a new task. Returning true skips super.onKeyDown, so back does
                // not finish this activity through the default handler.
                Intent i = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
                startActivity(i);
                return true;
            } catch (Exception e) {
                // If anything above throws, control falls through to super.onKeyDown, so the
                // default back handling still happens.
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main);

        //Initialises OneSignal's API
        OneSignal.initWithContext(this);
        OneSignal.setAppId(APP_ID);
        InterstitialAds.loadAd(this);

        // Runs before the visit counter below, so the rate dialog and the review/update prompts do
        // not depend on each other.
        showRateDialogIfNeeded();

        // The counter is read with getInt but written back as decimal text through saveString, so
        // 2 becomes "3" after this startup.
        int visits = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this);
        visits++;
        PrefsHelper.saveString(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + visits, this);
        // The review flow runs only on the third and sixth visit; for example, a stored 2 becomes
        // 3 and requests a review, while 3 becomes 4 and checks for an update. The review path
        // calls checkForAppUpdate when it finishes, so both paths end in an update check.
        if (visits == 3 || visits == 6) {
            requestReview();
        } else {
            checkForAppUpdate();
        }

        try {
            // Wrapped so that an exception while asking for the exemption does not stop the view
            // setup queued below.
            requestBatteryOptimizationExemption();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting to the decor view queues the lookups behind the current UI message, so they run
        // on the UI thread after initViews has returned and setContentView's hierarchy is
        // attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                headerSearchIcon = findViewById(R.id.ivHeaderSearch2);

                // This header icon builds a send intent and shows a chooser. Any exception, such
                // as no matching activity, is caught and ignored silently.
                headerSearchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // shareText starts empty: the first extra gets sharet1, and the second
                            // gets a newline followed by sharet2 formatted with the package name.
                            String shareText = "";
                            String appPackageName = getPackageName();
                            Intent i = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            i.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), shareText + getString(R.string.sharet1));
                            shareText = shareText + "\n" + getString(R.string.sharet2, appPackageName);
                            i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), shareText);
                            startActivity(Intent.createChooser(i, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        } catch(Exception e) {
                        }
                    }
                });
                titleText=findViewById(R.id.title);
                mainViewPager = findViewById(R.id.main_vp);
                settingTabIcon = findViewById(R.id.main_setting);
                searchTabIcon = findViewById(R.id.main_scrach);
                callLogTabIcon = findViewById(R.id.main_rgstr);
                progressBar=findViewById(R.id.main_progress);
                titleText.setTypeface(FontLoader.loadTypeface(),Typeface.BOLD);
                fromIntentExtra = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + fromIntentExtra);
                }

                // The first-run flag is cleared here, so the debug log inside runs only on the
                // first setup ever.
                if (AppSettings.isFirstRun()) {
                    if (DebugHelper.debuggable) {
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    AppSettings.setFirstRun(false);
                }

                //tab change listener
                TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new SearchFragment(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                adapter.addFragment(new CallerListFragment(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                adapter.addFragment(new SettingsFragment(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                mainViewPager.setAdapter(adapter);
                // Each tab click selects its page and swaps the drawables so that only the chosen
                // tab shows its "on" icon; the other two get their "off" versions.
                searchTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mainViewPager.setCurrentItem(0);
                        searchTabIcon.setImageResource(R.drawable.searchcontact);
                        settingTabIcon.setImageResource(R.drawable.settingoff);
                        callLogTabIcon.setImageResource(R.drawable.calllogoff);
                    }
                });
                callLogTabIcon.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        mainViewPager.setCurrentItem(1);
                        callLogTabIcon.setImageResource(R.drawable.callog);
                        searchTabIcon.setImageResource(R.drawable.searchcontactoff);
                        settingTabIcon.setImageResource(R.drawable.settingoff);
                    }
                });
                settingTabIcon.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        mainViewPager.setCurrentItem(2);
                        settingTabIcon.setImageResource(R.drawable.setting);
                        searchTabIcon.setImageResource(R.drawable.searchcontactoff);
                        callLogTabIcon.setImageResource(R.drawable.calllogoff);
                    }
                });

                //if user has no internet, then display a message
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())){
                    // Checked once per setup; no listener reports connectivity changes later.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    /**
     * Found and wired in the runnable that initViews posts; null before that runs.
     */
    AppCompatImageView headerSearchIcon;
    @Override
    public void onDataReady() {
        super.onDataReady();
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
    }

    @Override
    public void onResume() {
        super.onResume();
    // Runs on every resume, so it can run in the same startup as the check started from initViews
    // or the review flow; each call creates its own AppUpdateManager.
    checkForAppUpdate();
    }

    /**
     * The field manager is created first because launchReviewFlow reads it, while the request
     * itself goes through a second local manager. On success it hands the ReviewInfo on; on
     * failure it goes straight to the update check.
     */
    public void requestReview() {
        reviewManager = ReviewManagerFactory.create(this);
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if(task.isSuccessful()){
                    launchReviewFlow(task.getResult());
                } else {
                    // There was some problem, continue regardless of the result.
                    checkForAppUpdate();
                }
            }
        });
    }
    /**
     * The completion listener fires whether or not the user left a review, so the update check
     * always follows the review flow.
     */
    public void launchReviewFlow(ReviewInfo reviewInfo) {
        Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                checkForAppUpdate();
            }
        });
    }

    /**
     * Tries the first intent, built from a StringDecoder action and a URI prefix plus the package
     * name. Only on ActivityNotFoundException does it try the second; an exception from the second
     * propagates to the caller.
     */
    public void openAppStoreListing(Context context){
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

        try{
            startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + appPackageName)));
        }
        catch(ActivityNotFoundException anfe){
            startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + appPackageName)));
        }
    }
    /**
     * Only a success listener is attached, so a failed info request does nothing.
     */
    private void checkForAppUpdate() {
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object obj) {
                startImmediateUpdate(appUpdateManager, (AppUpdateInfo) obj);
            }
        });
    }
    private static final int UPDATE_REQUEST_CODE = 1;
    /**
     * Starts the flow only if an update is available and the immediate type is allowed. Its result
     * comes back to onActivityResult with UPDATE_REQUEST_CODE. A SendIntentException is caught and
     * only turned into a local string.
     */
    public void startImmediateUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
        }
    }
    /**
     * Positive and negative both set firstLaunch to false, which stops showRateDialogIfNeeded from
     * showing the dialog again. Neutral resets the launch count, so the dialog can come back after
     * five more back presses.
     */
    private AlertDialog createRateDialog(String title, String message) {
        return new AlertDialog.Builder(MainActivity.this)
                .setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // Open the appstore listing where the user can give feedback
                        openAppStoreListing(MainActivity.this);
                        // The user already rated the app, never ask again:
                        LaunchPrefs.getInstance(getApplicationContext()).setFirstLaunch(false);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        LaunchPrefs.getInstance(getApplicationContext()).setFirstLaunch(false);
                    }
                })
                .setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                        //Resets launch counter
                        LaunchPrefs.getInstance(getApplicationContext()).resetLaunchCount();
                    }
                })
                .setMessage(message)
                .setTitle(title)
                .create();
    }


    private void showRateDialogIfNeeded() {
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), MODE_PRIVATE);
        sharedPreferences.edit();
        // Both counters default to 0 when missing.
        int lrc = sharedPreferences.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        int lri = sharedPreferences.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        int checkForShow = lrc + lri;

        boolean firstLaunch = LaunchPrefs.getInstance(getApplicationContext()).isFirstLaunch();
        int launchNumber = LaunchPrefs.getInstance(getApplicationContext()).getLaunchCount();

        // Shown only while firstLaunch is still true, the launch count is at least 5, and the two
        // stored counters do not add up to exactly 2. For example, 0+0 shows the dialog and 1+1
        // skips it.
        if ((firstLaunch) && (launchNumber >= 5)) {
            if ((checkForShow != 2)) {
                String title = getString(R.string.rate_app_title);
                String message = getString(R.string.rate_app_message);
                AlertDialog rateDialog = createRateDialog(title, message);
                rateDialog.show();
            }
        }

    }

    /**
     * Only on API 23 and up. When the package is not yet exempt, it starts an intent with a
     * StringDecoder action and the package URI. Because initViews calls it on every setup, the
     * request repeats until the exemption is granted.
     */
    private void requestBatteryOptimizationExemption() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pollTimer exists only after showPermissionDialog has run, hence the null check.
        // Cancelling stops any poller that is still running after the activity is gone.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used both by requestCallScreeningRole and as UPDATE_REQUEST_CODE. A
        // result with code 1 and non-null data shows this toast and then also goes through the
        // update-result branch below.
        if (data != null)
            if(requestCode == 1) {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                if (resultCode != Activity.RESULT_OK) {
                    String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + resultCode;
                }
            }

        if (requestCode != UPDATE_REQUEST_CODE) {
            return;
        }
        // On RESULT_OK, if the overlay permission is now held, the permission dialog is dismissed;
        // its dismiss listener then stops polling.
        if (resultCode == RESULT_OK) {
            try {
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (PermissionHelper.hasOverlayPermission()) {
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (DebugHelper.debuggable) {
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    /**
     * Does nothing below API 29. Otherwise it asks RoleManager for the role under a StringDecoder
     * role name, and the result comes back to onActivityResult with request code 1.
     */
    public void requestCallScreeningRole() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivityForResult(roleManager.createRequestRoleIntent(StringDecoder.decode(new byte[]{}, new byte[]{})), 1);
        }
    }

    public void showPermissionDialog(final Activity activity) {
        try {
            // The new timer replaces the previous pollTimer, which the previous dialog's dismiss
            // listener already cancelled.
            pollTimer = new Timer();
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null);
            ImageView permissionCloseBtn = dialogView.findViewById(R.id.dialog_permission_close);
            windowPermissionCard = dialogView.findViewById(R.id.permission_phone_window_click);
            notPermissionCard = dialogView.findViewById(R.id.permission_phone_not_click);
            windowPermissionDoneIcon = dialogView.findViewById(R.id.permission_phone_window_finished);
            notPermissionDoneIcon = dialogView.findViewById(R.id.permission_phone_not_finished);

            Typeface typeface = FontLoader.loadTypeface();

            TextView title = dialogView.findViewById(R.id.permission_title);
            title.setTypeface(typeface, Typeface.BOLD);

            TextView notMessage = dialogView.findViewById(R.id.permission_phone_not_message);
            notMessage.setTypeface(typeface);

            TextView windowMessage = dialogView.findViewById(R.id.permission_phone_window);
            windowMessage.setTypeface(typeface);

            TextView windowSettingMessage = dialogView.findViewById(R.id.permission_phone_window_setting);
            windowSettingMessage.setTypeface(typeface);

            TextView notLabel = dialogView.findViewById(R.id.permission_phone_not);
            notLabel.setTypeface(typeface);

            TextView notSettingLabel = dialogView.findViewById(R.id.permission_phone_not_setting);
            notSettingLabel.setTypeface(typeface);

            TextView windowMessageNote = dialogView.findViewById(R.id.permission_phone_window_message);
            windowMessageNote.setTypeface(typeface);


            //Highlight if granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionHelper.isCallScreeningRoleHeld(getApplicationContext())) {
                    notPermissionDoneIcon.setVisibility(View.VISIBLE);
                    notPermissionCard.setVisibility(View.GONE);
                }

            } else {
                if (PermissionHelper.isNotificationListenerEnabled()) {
                    notPermissionDoneIcon.setVisibility(View.VISIBLE);
                    notPermissionCard.setVisibility(View.GONE);
                }
            }
            if (PermissionHelper.hasOverlayPermission()) {
                windowPermissionDoneIcon.setVisibility(View.VISIBLE);
                windowPermissionCard.setVisibility(View.GONE);
            }

            // Does nothing if the overlay permission is already held. Otherwise it sends the
            // request, cancels any earlier poller and polls every 500 ms, starting at once, on the
            // timer's background thread.
            windowPermissionCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!PermissionHelper.hasOverlayPermission()) {
                            PermissionHelper.requestOverlayPermission(activity);
                            windowPermissionPending = true;

                            if (pollTask != null) {
                                pollTask.cancel();
                            }

                            pollTask = new TimerTask() {
                                @Override
                                public void run() {
                                    pollWindowPermission();
                                }
                            };
                            pollTimer.schedule(pollTask, 0, 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // From API 29 the role request's result arrives through onActivityResult, not through
            // a poller. Below that, if the listener is disabled, it shows the delayed tip, opens
            // settings and polls pollNotPermission every 500 ms.
            notPermissionCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            requestCallScreeningRole();
                        } else {
                            if (!PermissionHelper.isNotificationListenerEnabled()) {
                                PermissionHelper.showTipDelayed(activity);
                                PermissionHelper.openOverlaySettings(activity);

                                if (pollTask != null) {
                                    pollTask.cancel();
                                }

                                pollTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        pollNotPermission();
                                    }
                                };
                                pollTimer.schedule(pollTask, 0, 500);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            permissionDialog = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Reacts only to the first back key-up, so the down event and repeats
                            // of a held key do not run it twice. Other keys return false and get
                            // the dialog's default handling.
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                try {
                                    if (permissionDialog != null) {
                                        permissionDialog.dismiss();
                                    }
                                    Intent i = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    startActivity(i);
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return false;
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs on every dismissal (close button, back, a poller, or
                            // onActivityResult), so no poll outlives the dialog.
                            pollTimer.cancel();
                        }
                    })
                    .create();
            // Touches outside the dialog do not close it, so only the close button, back, or
            // granted permissions end it.
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            // The close button does what the back key does: it dismisses the dialog and starts the
            // same StringDecoder intent in a new task.
            permissionCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                        Intent i = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            // Any exception while building or showing the dialog is only logged, so the dialog may
            // not appear at all.
            if (DebugHelper.debuggable) {
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
            }
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the Timer thread. Once the overlay permission is held it cancels its own task, then
     * moves the view changes onto the UI thread, because views must not be touched from the timer
     * thread.
     */
    private void pollWindowPermission() {
        try {
            if (PermissionHelper.hasOverlayPermission()) {
                pollTask.cancel();
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        windowPermissionDoneIcon.setVisibility(View.VISIBLE);
                        windowPermissionCard.setVisibility(View.GONE);
                        // The dialog closes only when both permissions are in place; this check
                        // uses the notification listener on every API level.
                        if (PermissionHelper.isNotificationListenerEnabled()) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }
                });
            } else {
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like pollWindowPermission with the roles swapped. It stops once the notification
     * listener is enabled, and it dismisses the dialog only if the overlay permission is held as
     * well.
     */
    private void pollNotPermission() {
        try {
            if (PermissionHelper.isNotificationListenerEnabled()) {
                pollTask.cancel();
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notPermissionDoneIcon.setVisibility(View.VISIBLE);
                        notPermissionCard.setVisibility(View.GONE);
                        if (PermissionHelper.hasOverlayPermission()) {
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    }
                });
            } else {
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

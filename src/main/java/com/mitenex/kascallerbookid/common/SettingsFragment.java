/*
 * Builds the settings screen: applies the saved language, inflates the layout once per fragment
 * instance, restores switch states from AppSettings and wires the rows to onClick. A
 * LocalBroadcastReceiver registered for two keys routes broadcasts to onBroadcast, which picks
 * between onSettingsRefresh and fetchHomeData. The view and receiver live for the whole fragment:
 * the receiver is registered while binding views and removed in onDestroy, and onDestroyView only
 * detaches the cached view from its parent. Clicks on the three toggle rows flip a switch and a
 * stored flag, and the rate and share rows open outside screens.
 */
package com.mitenex.kascallerbookid.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.activity.MainActivity;
import com.mitenex.kascallerbookid.lookup.home.FetchCallback;
import com.mitenex.kascallerbookid.lookup.home.UserInfoFetcher;
import com.mitenex.kascallerbookid.model.HomeItem;
import com.mitenex.kascallerbookid.receiver.LocalBroadcastReceiver;
import com.mitenex.kascallerbookid.util.AppSettings;
import com.mitenex.kascallerbookid.util.AppUtils;
import com.mitenex.kascallerbookid.util.FontLoader;
import com.mitenex.kascallerbookid.util.Keys;

public class SettingsFragment extends Fragment implements View.OnClickListener, LocalBroadcastReceiver.BroadcastListener {

    private View rootView;
    private MainActivity activity;

    private Switch callerSwitch;
    private Switch dialogSwitch;
    private Switch callshowSwitch;

    private TextView shareView;

    private FrameLayout callerClickLayout;
    private FrameLayout dialogClickLayout;

    private LocalBroadcastReceiver receiver;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // The cast means this fragment can only be attached to MainActivity; any other host throws
        // ClassCastException here.
        this.activity =(MainActivity)c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (rootView == null) {
            // The language is applied before inflating so the layout's strings resolve in the
            // chosen locale.
            String languageCode = AppSettings.getLanguage(activity);
            AppUtils.setAppLanguage(activity, languageCode);

            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
            // bindViews must run before setupContent, since restoring switch states uses the
            // switches and click layouts it looks up.
            bindViews();
            setupContent();
        }

        return rootView;
    }

    private void bindViews() {
        shareView = rootView.findViewById(R.id.fragment_setting_shera);
        TextView rateView = rootView.findViewById(R.id.fragment_setting_rate_us);

        TextView heading = rootView.findViewById(R.id.fragment_setting_text);
        FrameLayout stylesClickLayout = rootView.findViewById(R.id.fragment_setting_callshow_click);
        TextView stylesLabelView = rootView.findViewById(R.id.fragment_setting_callshow_tv);
        callshowSwitch = rootView.findViewById(R.id.fragment_setting_callshow_switch);

        callerClickLayout = rootView.findViewById(R.id.fragment_setting_caller_click);
        TextView callerLabelView = rootView.findViewById(R.id.fragment_setting_caller_tv);
        callerSwitch = rootView.findViewById(R.id.fragment_setting_caller_switch);

        dialogClickLayout = rootView.findViewById(R.id.fragment_setting_dialog_click);
        TextView dialogLabelView = rootView.findViewById(R.id.fragment_setting_dialog_tv);
        dialogSwitch = rootView.findViewById(R.id.fragment_setting_dialog_switch);

        // One typeface is set on the heading, in bold, and on the five other labels and links.
        Typeface typeface = FontLoader.loadTypeface();
        heading.setTypeface(typeface, Typeface.BOLD);
        shareView.setTypeface(typeface);
        rateView.setTypeface(typeface);

        stylesLabelView.setTypeface(typeface);
        callerLabelView.setTypeface(typeface);
        dialogLabelView.setTypeface(typeface);

        // Clicks are handled on the surrounding frames, not on the switches; onClick branches on
        // the view id.
        stylesClickLayout.setOnClickListener(this);
        callerClickLayout.setOnClickListener(this);
        dialogClickLayout.setOnClickListener(this);

        rateView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        //Register Broadcast receiver
        receiver = new LocalBroadcastReceiver(this);
        // Because bindViews runs only while rootView is null, the receiver is registered once per
        // fragment; the same receiver object is registered under both filters, so one
        // unregisterReceiver call in onDestroy removes both.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(Keys.secondaryKey));
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(Keys.primaryKey));
    }

    private void setupContent() {
        restoreSwitchStates();
        fetchHomeData();
        onSettingsRefresh();
    }

    private void restoreSwitchStates() {
        boolean popupEnabled = AppSettings.isPopupEnabled();
        // The popup flag drives both the call-show switch and whether the caller and dialog rows
        // accept clicks.
        callshowSwitch.setChecked(popupEnabled);
        setCallerOptionsEnabled(popupEnabled);

        boolean ringEnabled = AppSettings.isRingEnabled();
        // The dialog switch is not set here; onResume sets it each time the fragment resumes.
        callerSwitch.setChecked(ringEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // receiver is null only if the view was never created, since it is assigned in bindViews.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            if (rootView != null) {
                // Detaching the cached view lets onCreateView return it again into a new
                // container; a view that still has a parent can't be added to another.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the switch follows changes made elsewhere while the fragment
        // was paused.
        dialogSwitch.setChecked(AppSettings.isServiceRunning());
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A null intent, or one whose extra is missing or differs from the expected value, takes
        // the fetchHomeData branch.
        if (intent != null && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            onSettingsRefresh();
        } else {
            fetchHomeData();
        }
    }


    private void fetchHomeData() {
        UserInfoFetcher.fetch(new FetchCallback() {
            @Override
            public void onFetched(boolean b, HomeItem item) {

            }
        });

    }


    private void onSettingsRefresh() {

    }


    private void setCallerOptionsEnabled(boolean enable) {
        // Disabling only stops the two frames from taking clicks and dims them to alpha 0.3; the
        // switches inside keep their checked state.
        callerClickLayout.setClickable(enable);
        dialogClickLayout.setClickable(enable);
        if (enable) {
            callerClickLayout.setAlpha(1f);
            dialogClickLayout.setAlpha(1f);
        } else {
            callerClickLayout.setAlpha(0.3f);
            dialogClickLayout.setAlpha(0.3f);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_setting_callshow_click : {
                // Each toggle row flips its switch based on the AppSettings getter it reads and
                // stores the new state through the setter in its branch. In this row, turning the
                // popup on or off also enables or dims the caller and dialog rows.
                if (AppSettings.isPopupEnabled()) {
                    callshowSwitch.setChecked(false);
                    AppSettings.setCallerIdEnabled(false);
                    setCallerOptionsEnabled(false);
                } else {
                    callshowSwitch.setChecked(true);
                    AppSettings.setCallerIdEnabled(true);
                    setCallerOptionsEnabled(true);
                }
                break;
            }

            case R.id.fragment_setting_caller_click : {
                if (AppSettings.isRingEnabled()) {
                    callerSwitch.setChecked(false);
                    AppSettings.setServiceRunning(false);
                } else {
                    callerSwitch.setChecked(true);
                    AppSettings.setServiceRunning(true);
                }
                break;
            }

            case R.id.fragment_setting_dialog_click : {
                if (AppSettings.isServiceRunning()) {
                    dialogSwitch.setChecked(false);
                    AppSettings.setPopupEnabled(false);
                } else {
                    dialogSwitch.setChecked(true);
                    AppSettings.setPopupEnabled(true);
                }
                break;
            }

            case R.id.fragment_setting_rate_us : {
                // Opens the store listing for this app's own package name.
                AppUtils.openStoreListing(activity, activity.getPackageName());
                break;
            }

            case R.id.fragment_setting_shera : {
                try {
                    // Any failure in building or starting the share chooser, such as getActivity()
                    // returning null after detach, is swallowed and nothing is shown.
                    String  appPackageName = getActivity().getPackageName();
                    Intent intent =  new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ""+ getString(R.string.sharet1));
                    // The body text starts with a newline and formats the sharet2 string with the
                    // package name.
                    String text = "\n" + getString(R.string.sharet2,appPackageName);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
                    startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, new byte[]{})));
                } catch (Exception ignored){

                }
                break;
            }
        }
    }
}

/*
 * Shows a post-call screen for a single caller, with a native ad, quick actions and a small menu.
 * initViews inflates the layout, finds and styles the views, starts loading the ad, wires the four
 * buttons and builds the popup menu last. onDataReady reads the call state and the caller item
 * from the launching intent and either binds them to the views or finishes the screen. The button
 * handlers read the callInfo field at click time, so they do nothing until onDataReady has stored
 * a caller with a number.
 */
package com.mitenex.kascallerbookid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.model.CallerBookItem;
import com.mitenex.kascallerbookid.common.NetworkUtils;
import com.mitenex.kascallerbookid.util.AppSettings;
import com.mitenex.kascallerbookid.util.AppUtils;
import com.mitenex.kascallerbookid.util.DateFormatter;
import com.mitenex.kascallerbookid.util.DebugHelper;
import com.mitenex.kascallerbookid.util.DensityUtils;
import com.mitenex.kascallerbookid.util.DialerLauncher;
import com.mitenex.kascallerbookid.util.FontLoader;
import com.mitenex.kascallerbookid.util.labels.CallerLabels;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.nativetemplates.NativeTemplateStyle;
import com.google.nativetemplates.TemplateView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class HangupActivity extends BaseActivity  {

    private ImageView moreButton;
    private TextView titleView;
    private TextView timeView;
    private View separatorView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView numberView;
    private TextView searchButton;
    private TextView callButton;
    private TextView smsButton;
    /**
     * Created at the end of initViews; it stays null until then, which the more button checks
     * before showing it.
     */
    private PopupWindow moreMenu;

    /**
     * Parcelable read from the intent in onDataReady; it is null before that, and every button
     * handler returns early while it or its number is null.
     */
    private CallerBookItem callInfo;
    /**
     * Matched in bindCallInfo against three decoded constants to pick the label of the time line.
     */
    private String callState;

    /**
     * Ad container, hidden only when the native ad fails to load.
     */
    LinearLayout adLayout;



    /**
     * Finds the dial code for the SIM country, or the network country when the SIM reports an
     * empty ISO code. Each entry of R.array.CountryCodes is split by a decoded separator: part 0
     * is the dial code and part 1 the ISO code, compared after trimming. The first match wins, and
     * "" is returned when nothing matches. Every entry must split into at least two parts, or
     * indexing part 1 throws.
     */
    private String getCountryDialCode() {
        String countryId = null;
        String countryDialCode = "";

        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // String.equals is case-sensitive, so the ISO code is upper-cased before it is compared
        // with the array entries.
        countryId = telephonyManager.getSimCountryIso().toUpperCase();
        if (countryId.equals("")
                || countryId.equals(null)) {
            countryId = telephonyManager.getNetworkCountryIso().toUpperCase();
        }

        String[] dialCodes = this.getResources().getStringArray(R.array.CountryCodes);
        for (String entry : dialCodes) {
            String[] parts = entry.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (parts[1].trim().equals(countryId.trim())) {
                countryDialCode = parts[0];
                break;
            }
        }
        return countryDialCode;
    }

    /**
     * Static and network-only, with no SIM fallback; the search button sends it as a separate
     * extra beside the dial code.
     */
    public static String getNetworkCountryCode(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return tm.getNetworkCountryIso().toUpperCase();
    }

    /**
     * Builds the popup behind the more button. Its only item closes the popup, turns the popup
     * setting off through AppSettings and finishes the screen. The popup is half the display width
     * wide and as tall as its content.
     */
    private void setupMoreMenu(Typeface typeface) {
        View v = LayoutInflater.from(this).inflate(R.layout.popuwindow_hangup_more, null);
        TextView close = v.findViewById(R.id.popu_hangup_close);
        close.setTypeface(typeface);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenu != null) {
                    moreMenu.dismiss();
                }
                AppSettings.setPopupEnabled(false);
                finish();
            }
        });
        moreMenu = new PopupWindow(v);
        moreMenu.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        moreMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a non-null background, here transparent, can be dismissed by
        // outside touches and the back key.
        moreMenu.setFocusable(true);
        moreMenu.setAnimationStyle(R.style.pop_style);
        moreMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }



    /**
     * Called from the AdLoader success callback. It applies compact text sizes to the template
     * view in the layout, makes it visible and hands it the ad.
     */
    private void showNativeAd(NativeAd nativeAd) {
        TemplateView template;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});


        NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
        styles.withPrimaryTextSize(11f);
        styles.withSecondaryTextSize(10f);
        styles.withTertiaryTextSize(6f);
        styles.withCallToActionTextSize(11f);
        template = findViewById(R.id.my_templatemedium);
        template.setVisibility(View.VISIBLE);
        NativeTemplateStyle ads = styles.build();
        template.setStyles(ads);
        template.setNativeAd(nativeAd);

    }

    /**
     * The name line prefers getDisplayName, then getName, and is blanked when both are null or
     * empty. The number line prefers getFormattedNumber, then getNumber, and keeps the layout's
     * text when both are empty.
     */
    private void bindCallInfo(CallerBookItem callInfo) {
        String name = callInfo.getName();
        String number = callInfo.getDisplayName();
        String callerId = callInfo.getNumber();
        String alternate = callInfo.getFormattedNumber();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        String rawNumber = StringDecoder.decode(new byte[]{}, new byte[]{}) + name;

        if (number != null && !("".equals(number))) {
            nameView.setText(number);
        } else {
            if (name != null && !("".equals(name))) {
                nameView.setText(name);
            } else {
                nameView.setText("");
            }
        }

        if (alternate != null && !("".equals(alternate))) {
            numberView.setText(alternate);
        } else {
            if (callerId != null && !("".equals(callerId))) {
                numberView.setText(callerId);
            }
        }


        String category = callInfo.getCategory();
        String thumbnail = callInfo.getThumbnail();

        // Category and thumbnail are read only for these debug logs.
        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + category);
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + thumbnail);
        }

        // When callState matches none of the three constants, no label is set, so the time is
        // appended to whatever text the view already holds.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(callState)) {
            timeView.setText(R.string.CALL_ENDED);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(callState)) {
            timeView.setText(R.string.MISSED_CALL);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(callState)) {
            timeView.setText(R.string.DECLINED_CALL);
        }
        String time = DateFormatter.formatTime(new Date());
        // Appends the current time, not the time of the call, e.g. "<missed-call label> " followed
        // by the formatted time.
        timeView.append(" " + time);

        String city = callInfo.getCity();
        if (city != null) {
            if ("".equals(city)) {
            } else {

            }
        }
    }

    @Override
    public void onDataReady() {
        // The call state and the caller item are both required; if either extra is missing the
        // screen closes without showing anything.
        super.onDataReady();

        final Intent intent = getIntent();
        callState = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        callInfo = intent.getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + callState);
        }

        if (callState != null && callInfo != null) {
            bindCallInfo(callInfo);
        } else {
            finish();
        }
    }




    @Override
    public void initViews() {

        setContentView(R.layout.activity_hangup);

        titleView = findViewById(R.id.hangup_title);
        moreButton = findViewById(R.id.hangup_more);
        timeView = findViewById(R.id.hangup_time);
        separatorView = findViewById(R.id.view);
        avatarView = findViewById(R.id.hangup_image);
        nameView = findViewById(R.id.hangup_name);
        numberView = findViewById(R.id.hangup_number);

        // Hidden by the ad failure listener below.
        adLayout = findViewById(R.id.dgdga);

        searchButton = findViewById(R.id.hangup_search);
        callButton = findViewById(R.id.hangup_call);
        smsButton = findViewById(R.id.hangup_sms);

        Typeface tf = FontLoader.loadTypeface();

        titleView.setTypeface(tf, Typeface.BOLD);
        nameView.setTypeface(tf, Typeface.BOLD);
        timeView.setTypeface(tf);
        numberView.setTypeface(tf);
        callButton.setTypeface(tf);
        searchButton.setTypeface(tf);
        smsButton.setTypeface(tf);


        // Loads one native ad asynchronously using the unit id in R.string.nativeads. On success
        // it is shown through showNativeAd; on failure the ad container is hidden, and the built
        // message is not used further.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.nativeads))
                .forNativeAd(nativeAd -> {
                    showNativeAd(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + adError;

                        adLayout.setVisibility(View.GONE);


                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());



        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the search only shows the word5 toast. Online, it opens number_rasult
                // with the number (spaces and a decoded substring removed), the SIM-based dial
                // code and the network country code, and then asks InterstitialAds to show an ad.
                if (callInfo == null || callInfo.getNumber() == null) return;

                if (NetworkUtils.isNetworkConnected(HangupActivity.this)) {
                    Intent numberResultIntent = new Intent(HangupActivity.this, number_rasult.class);
                    numberResultIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            callInfo.getNumber().replace(" ", "")
                                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    numberResultIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            getCountryDialCode());
                    numberResultIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            HangupActivity.getNetworkCountryCode(HangupActivity.this));
                    startActivity(numberResultIntent);
                    InterstitialAds.showAd(HangupActivity.this);
                } else {
                    Toast.makeText(HangupActivity.this, HangupActivity.this.getString(R.string.word5), Toast.LENGTH_LONG).show();
                }
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes right after handing the number to DialerLauncher, so the screen leaves
                // the stack once dialing starts.
                if (callInfo == null || callInfo.getNumber() == null) return;
                DialerLauncher.callNumber(HangupActivity.this, callInfo.getNumber());

                finish();
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (callInfo == null || callInfo.getNumber() == null) return;

                    // A message intent is built only when CallerLabels.isKnownCategory is false
                    // for the number; otherwise the unknow_call toast is shown. Any exception
                    // thrown while building or starting the intent is caught and printed, so the
                    // screen stays open.
                    if (!CallerLabels.isKnownCategory(callInfo.getNumber())) {
                        Intent sendIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sendIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sendIntent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + callInfo.getNumber()));
                        // The two flags are distinct bits, so adding them gives the same value as
                        // OR-ing them.
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(sendIntent);
                        finish();
                    } else {
                        Toast.makeText(HangupActivity.this, getResources().getString(R.string.unknow_call), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenu == null) return;

                // The anchor edge depends on AppUtils.isSupportedLanguage: top-left when it
                // returns true, top-right when it returns false. The offset is 5 px across, and
                // down by the pixel value of 14 dp plus 25.
                if(AppUtils.isSupportedLanguage(getApplicationContext())){
                    moreMenu.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
                            5,
                            DensityUtils.dpToPx(getApplicationContext(), 14.0F) + 25);
                }else {
                    moreMenu.showAtLocation(v, Gravity.RIGHT | Gravity.TOP,
                            5,
                            DensityUtils.dpToPx(getApplicationContext(), 14.0F) + 25);
                }
            }
        });
        // Runs after every click listener is set, so a tap before this line finds moreMenu null
        // and is ignored.
        setupMoreMenu(tf);
    }
}

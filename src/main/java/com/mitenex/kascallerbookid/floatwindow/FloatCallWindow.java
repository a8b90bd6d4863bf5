/*
 * Looks up a phone number against a remote service and, when a name comes back, records it and
 * shows it in a floating overlay window. show stores the context and number under the shared lock,
 * removes any overlay still attached, normalizes the number and starts a CallerInfoTask on the
 * thread pool. The task posts a JSON body and then, on the main thread, either hides the list
 * views on failure or hands processResponse the parsed reply or a built placeholder reply.
 * processResponse saves a CallerBookItem through RecordSaver. For a non-empty first entry, it also
 * inflates the overlay and fills its number text, entry list and icon.
 */
package com.mitenex.kascallerbookid.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.model.CallerBookItem;
import com.mitenex.kascallerbookid.model.HomeItem;
import com.mitenex.kascallerbookid.servers.ServerClient;
import com.mitenex.kascallerbookid.util.DebugHelper;
import com.mitenex.kascallerbookid.util.ImageLoader;
import com.mitenex.kascallerbookid.util.labels.CallerLabels;
import com.mitenex.kascallerbookid.lookup.save.RecordSaver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton. The static overlay fields below outlive any single show call, so removeOverlay can
 * detach the window added by an earlier lookup.
 */
public class FloatCallWindow extends BaseFloatWindow implements View.OnClickListener {
    /**
     * volatile, so the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile FloatCallWindow instance;
    /**
     * Root of the inflated layout, wrapped in rootLayout when the overlay is added and replaced on
     * each addOverlay.
     */
    public ViewGroup contentView;
    private Context appContext = null;
    /**
     * Context from the latest show call. addOverlay and each new CallerInfoTask read it, so a
     * later show changes the context that a still-pending reply uses for its overlay.
     */
    private Context context;
    /**
     * Entries shown in the list, cleared and refilled with at most three items on each
     * populateCallInfo.
     */
    private ArrayList<String> numbers = new ArrayList<>();
    private HomeItem callback;
    /**
     * Raw number from show. processResponse builds the item's display fields from it, not from the
     * normalized number the task carries.
     */
    private String number;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private RecyclerView recyclerView;
    private CallItemAdapter adapter;
    private ImageView closeButton;
    private ImageView callIcon;
    private TextView numberText;
    private View fallbackView;
    private LinearLayout rootLayout;
    private final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final long timeoutMillis = 30000L;
    /**
     * Static handles to the most recently added overlay, kept so removeOverlay can detach it on
     * the next show. Each addOverlay overwrites them, so only the last window is tracked.
     */
    private static WindowManager overlayManager;
    private static View overlayView;

    /**
     * Private, so getInstance is the only way to create one.
     */
    private FloatCallWindow() {
    }

    /**
     * Turns a lookup reply into a saved record and, when a name was found, an overlay. The first
     * element of the reply's array becomes listStr, and any of the four markers checked below
     * stops the method before saving. Otherwise a CallerBookItem is built and saved under the
     * number the task carried, and it is shown only when listStr is non-empty.
     */
    private void processResponse(Context context, String number, JSONObject json, int slot) {
        try {
            // If this array is missing, getJSONArray throws and the outer catch ends the method
            // with nothing saved or shown.
            String responsePreview = json.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
            String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + responsePreview;
            String listStr;
            try {
                // Re-parses the array and takes element 0. An empty array makes get(0) throw, so
                // listStr becomes empty: the record is still saved with the default publisher, but
                // no overlay is shown.
                listStr = new JSONArray(json.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()).get(0).toString();
            } catch (JSONException e) {
                e.printStackTrace();
                listStr = "";
            }
            // Marker checks on the first entry: a match returns before anything is saved or
            // displayed.
            if (listStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            if (listStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            if (listStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            if (listStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            CallerBookItem callerBookItem = new CallerBookItem();
            // Display fields come from this.number, the raw value passed to show, with spaces and
            // one further constant substring stripped.
            callerBookItem.setSubtitle(this.number.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            callerBookItem.setAvatar(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // CallerLabels maps constant keys to category and line-type label text using the
            // application instance.
            callerBookItem.setRingtone(CallerLabels.getCategoryLabel(FlashApplication.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            callerBookItem.setEdition(CallerLabels.getLineTypeLabel(FlashApplication.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            callerBookItem.setCallerName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            callerBookItem.setSubtitle(this.number.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            // An empty listStr gets a constant publisher. Otherwise the found name fills both
            // publisher and matched name.
            if ("".equals(listStr)) {
                callerBookItem.setPublisher(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                callerBookItem.setPublisher(listStr);
                callerBookItem.setMatchedName(listStr);
            }
            callerBookItem.setIsbn(this.number.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            callerBookItem.setLanguage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            callerBookItem.setCategory("");
            callerBookItem.setRatingText(this.number.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            // RecordSaver.save runs regardless of what happens to the overlay afterwards,
            // including when addOverlay adds nothing because overlay permission is missing.
            RecordSaver.save(callerBookItem, number, false);
            // populateCallInfo writes into the views that addOverlay binds, so it must run second.
            // If addOverlay returns before binding on a first run, numberText is still null and
            // the outer catch absorbs the failure.
            if (!"".equals(listStr)) {
                addOverlay(this.context);
                populateCallInfo(callerBookItem, json.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Double-checked locking. The unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the class lock stops two threads from each creating one.
     */
    public static FloatCallWindow getInstance() {
        if (instance == null) {
            synchronized (FloatCallWindow.class) {
                if (instance == null) {
                    instance = new FloatCallWindow();
                }
            }
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Detaches the last tracked overlay before starting the new lookup, so the previous caller's
     * window does not stay up underneath.
     */
    private void resetWindow() {
        removeOverlay();
        lookupNumber();
    }

    private void lookupNumber() {
        startLookup(number);
    }

    /**
     * Finds the number text, list, icon and close button inside the inflated layout and gives the
     * list a vertical LinearLayoutManager. setHasFixedSize tells RecyclerView that adapter changes
     * do not resize the list itself.
     */
    private void bindViews(Context context, WindowManager windowManager, ViewGroup view) {
        numberText = view.findViewById(R.id.cav3_textview_dialog_callback_activity_number);
        RecyclerView recyclerView = view.findViewById(R.id.cav3_recyclerview_main);
        callIcon = view.findViewById(R.id.call_icon);
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        closeButton = view.findViewById(R.id.cav3_imageview_dialog_callback_activity_close);
    }

    /**
     * Whole-string match against a constant pattern. Pattern.matches compiles the pattern on every
     * call.
     */
    private boolean isValidNumber(String value) {
        return Pattern.matches(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * Fills the bound overlay views from the item and the raw reply array. The number text ends up
     * as the item's display text whichever branch runs. The list shows up to three array entries
     * in shuffled order, and the icon loads only when the item has an image URL.
     */
    private void populateCallInfo(CallerBookItem callerBookItem, String rawResponse) {
        callerBookItem.getSearchQuery();
        String subTitle = callerBookItem.getSubtitle();
        String text = callerBookItem.getDisplayText();
        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + subTitle);
        }
        if (!"".equals(subTitle)) {
            numberText.setText(text);
        } else {
            numberText.setText(text);
        }
        if (text != null && !"".equals(text)) {
            numberText.setText(text);
        }
        try {
            JSONArray jSONArray = new JSONArray(rawResponse);
            numbers.clear();
            // At most three entries are shown
            if (jSONArray.length() < 3) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    numbers.add(jSONArray.get(i).toString());
                }
            } else {
                for (int i2 = 0; i2 < 3; i2++) {
                    numbers.add(jSONArray.get(i2).toString());
                }
            }
            // Example: a five-entry array keeps entries 0 to 2. Shuffling then lists those three
            // in random order, so repeated lookups of one number can order them differently.
            Collections.shuffle(numbers);
            // A new adapter is built on every call rather than updating the old one.
            // scrollToPosition(0) puts the first shuffled entry at the top.
            adapter = new CallItemAdapter(context, numbers);
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String coverImage = callerBookItem.getCoverImage();
        if (coverImage == null || "".equals(coverImage)) {
            String audioFilePath = callerBookItem.getAudioFilePath();
            if (audioFilePath != null && "".equals(audioFilePath)) {
                audioFilePath = null;
            }
        }
        String lineType = callerBookItem.getLineType();
        String bookPath = callerBookItem.getBookPath();
        if (DebugHelper.debuggable) {
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lineType);
            DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bookPath);
        }
        // Returns early for a null or empty image URL, leaving the freshly inflated layout's
        // default icon.
        if (callerBookItem.getImageUrl() == null || "".equals(callerBookItem.getImageUrl())) {
            return;
        }
        // ImageLoader loads the URL into callIcon using the application context rather than the
        // window context.
        ImageLoader.loadImage(FlashApplication.getInstance(), callerBookItem.getImageUrl(), callIcon);
    }

    /**
     * Normalizes the number and starts one asynchronous lookup. Spaces and one constant substring
     * are stripped first, then the first matching prefix decides the rewrite.
     */
    private void requestLookup(String phoneNumber) {
        String modifiedPhone;
        String logContent = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber;
        phoneNumber = phoneNumber.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Normalizes the number into the form the lookup service expects
        if (phoneNumber.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Numbers with this prefix lose their first two characters and are sent without the
            // isValidNumber check.
            modifiedPhone = phoneNumber.substring(2);
        } else if (!isValidNumber(phoneNumber)) {
            // Invalid numbers return silently: no task starts and onPostExecute never runs, so the
            // overlay removed by resetWindow stays removed.
            return;
        } else if (phoneNumber.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The remaining branches replace the leading one or three characters with a constant,
            // or prepend a constant. The final else prepends for any valid number without a listed
            // prefix.
            modifiedPhone = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber.substring(1);
        } else if (phoneNumber.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            modifiedPhone = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber;
        } else if (phoneNumber.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            modifiedPhone = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber.substring(3);
        } else if (phoneNumber.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            modifiedPhone = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber;
        } else if (phoneNumber.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            modifiedPhone = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber;
        } else if (phoneNumber.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            modifiedPhone = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber;
        } else {
            modifiedPhone = StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber;
        }
        try {
            JSONObject requestBody = new JSONObject();
            // The body holds the normalized number, the integer 2 and a constant string under
            // constant keys.
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedPhone);
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            requestBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The task carries modifiedPhone, so RecordSaver later saves under the normalized
            // form, and it uses slot 1.
            CallerInfoTask task = new CallerInfoTask(context, modifiedPhone, 1);
            // THREAD_POOL_EXECUTOR lets lookups run in parallel instead of queuing behind other
            // AsyncTasks. The URL joins the second and fourth FloatConstants parts with a constant
            // suffix, and the body is the second parameter.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{FloatConstants.secondPart + FloatConstants.fourthPart + StringDecoder.decode(new byte[]{}, new byte[]{}), requestBody.toString()});
        } catch (JSONException e) {
            // A JSONException from put ends the lookup without sending a request.
            e.printStackTrace();
        }
    }

    private void startLookup(String phoneNumber) {
        requestLookup(phoneNumber);
    }

    /**
     * Inflates the call layout, wraps it in a transparent vertical LinearLayout and adds it as a
     * system overlay window. Views are bound before the permission check, so populateCallInfo
     * fills them even when the window is never added.
     */
    private void addOverlay(Context context) {
        if (context == null) {
            return;
        }
        // Service names are constants. A null manager or inflater ends the method with nothing
        // bound.
        WindowManager service = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (service != null) {
            windowManager = service;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (inflater != null) {
                // The content is the subview with this id. If it is missing, nothing is bound or
                // shown.
                View layoutView = inflater.inflate(R.layout.activity_call_v3_window, null)
                        .findViewById(R.id.toast_Lin_layout_root);
                if (layoutView != null) {
                    contentView = (ViewGroup) layoutView;
                    bindViews(context, windowManager, contentView);
                    rootLayout = new LinearLayout(context);
                    rootLayout.setOrientation(LinearLayout.VERTICAL);
                    rootLayout.setBackgroundColor(Color.TRANSPARENT);
                    rootLayout.addView(contentView);
                    // Window type and height depend on API level. API 26 and above use
                    // TYPE_APPLICATION_OVERLAY with a 650-pixel height, and older releases use
                    // TYPE_PHONE with 800. The P and O branches build identical parameters.
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion >= Build.VERSION_CODES.P) {
                        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 650,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 6815880, PixelFormat.TRANSLUCENT);
                    } else if (sdkVersion < Build.VERSION_CODES.O) {
                        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 800,
                                WindowManager.LayoutParams.TYPE_PHONE, 6815880, PixelFormat.TRANSLUCENT);
                    } else {
                        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 650,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 6815880, PixelFormat.TRANSLUCENT);
                    }
                    ViewGroup.LayoutParams bounds = contentView.getLayoutParams();
                    WindowManager.LayoutParams params = layoutParams;
                    if (params == null) {
                        return;
                    }
                    // Centered, with x and y offsets taken from the content view's layout width
                    // and height.
                    params.gravity = Gravity.CENTER;
                    params.x = bounds.width;
                    params.y = bounds.height;
                    // From API 23 the window is added only when Settings.canDrawOverlays allows
                    // it. Otherwise nothing is added and the statics keep pointing at any earlier
                    // window.
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(context)) {
                            final WindowManager manager = windowManager;
                            if (manager == null) {
                                return;
                            }
                            // addView runs outside the try below. If it throws, the exception
                            // leaves addOverlay and processResponse's catch absorbs it.
                            manager.addView(rootLayout, layoutParams);
                            try {
                                final LinearLayout overlay = rootLayout;
                                if (overlay == null) {
                                    return;
                                }
                                // Recorded so removeOverlay detaches this window on the next show.
                                overlayManager = manager;
                                overlayView = overlay;
                                ImageView close = closeButton;
                                if (close != null) {
                                    // The close button detaches the window directly. The statics
                                    // still point at it, and removeOverlay's window-token check
                                    // then skips a second removal.
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            manager.removeView(overlay);
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        // Below API 23 no runtime overlay check applies, so the window is added
                        // whenever a manager exists.
                        final WindowManager manager = windowManager;
                        if (manager == null) {
                            return;
                        }
                        manager.addView(rootLayout, params);
                        final LinearLayout overlay = rootLayout;
                        if (overlay == null) {
                            return;
                        }
                        overlayManager = manager;
                        overlayView = overlay;
                        ImageView close = closeButton;
                        if (close != null) {
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    manager.removeView(overlay);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the list and fallback views after a failed lookup. It changes nothing unless both are
     * set, and it swallows any exception.
     */
    private void hideViews() {
        try {
            if (recyclerView == null || fallbackView == null) {
                return;
            }
            recyclerView.setVisibility(View.GONE);
            fallbackView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Detaches the last recorded overlay only while it is still attached. A null window token
     * means the view is no longer in a window, for example after the close button removed it, and
     * removing it again would make WindowManager throw.
     */
    public void removeOverlay() {
        try {
            if (overlayManager == null || overlayView == null) {
                return;
            }
            try {
                if (overlayView.getWindowToken() != null) {
                    overlayManager.removeView(overlayView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for each number. The lock only covers storing the fields and starting the
     * lookup. The reply arrives later on the main thread, outside the lock, so a second show
     * before that reply replaces the context and number that the first reply's processResponse
     * then reads.
     */
    public void show(Context context, String number, HomeItem callback) {
        synchronized (lock) {
            this.context = context;
            this.callback = callback;
            this.number = number;
            resetWindow();
        }
    }

    /**
     * Inner non-static task, so its callbacks reach the outer singleton's processResponse and
     * hideViews. doInBackground runs the POST on a pool thread, and onPostExecute runs on the main
     * thread, where touching the overlay views is allowed.
     */
    public class CallerInfoTask extends AsyncTask<String, Void, String> {
        String number;
        Context context;
        int simSlot;

        /**
         * Stores the context, normalized number and slot that are passed on to processResponse.
         */
        private CallerInfoTask(Context context, String number, int simSlot) {
            this.simSlot = simSlot;
            this.number = number;
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Expects the URL in items[0] and the JSON body in items[1]. An IOException is printed and
         * yields null, which onPostExecute treats as failure.
         */
        @Override
        public String doInBackground(String... items) {
            String responsePayload = null;
            ServerClient client = new ServerClient();
            try {
                String url = items[0];
                String requestBody = items[1];
                responsePayload = client.postJson(url, requestBody, true, context);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responsePayload;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * A null result hides the views. Otherwise a status field equal to 1 passes the parsed
         * reply straight to processResponse, and any other value builds a placeholder reply.
         * Unparsable JSON or a missing status field lands in the catch and hides the views.
         */
        @Override
        public void onPostExecute(String result) {
            if (result == null) {
                hideViews();
                return;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + result;
            try {
                JSONObject jsonResult = new JSONObject(result);
                if (jsonResult.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
                    processResponse(context, number, jsonResult, simSlot);
                    return;
                }
                // No match: build a placeholder response
                JSONArray fallbackArray = new JSONArray();
                // The placeholder array has one constant entry, which processResponse takes as
                // listStr. Whether anything is saved or shown then depends on the marker checks
                // there.
                fallbackArray.put(StringDecoder.decode(new byte[]{}, new byte[]{}));
                JSONObject fallbackJson = new JSONObject();
                // Mirrors the reply shape with status 1, a false flag, the integer 2, a constant
                // string and the array, so the usual path handles it.
                fallbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                fallbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                fallbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                fallbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                fallbackJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fallbackArray);
                processResponse(context, number, fallbackJson, simSlot);
            } catch (Exception ex) {
                // The nested catch covers hideViews itself throwing and then tries it once more.
                try {
                    ex.printStackTrace();
                    hideViews();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideViews();
                }
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onCancelled(String args) {
            super.onCancelled(args);
        }
    }
}

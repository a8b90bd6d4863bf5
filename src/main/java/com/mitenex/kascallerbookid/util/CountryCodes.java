/*
 * Works out the user's country and keeps it in a dedicated MMKV store. The country list comes from
 * a raw JSON resource and is parsed into TextTriple items. findCountryInfo matches that list
 * against the SIM country, then the default locale, then the network country, comparing each with
 * the part of an item's footer before a decoded separator. ensureCountryInfoStored ties these
 * together: it loads the stored entry and, when its dial code is empty, looks the country up and
 * saves it. Both MMKV accessors initialize MMKV on demand, loading its native library through
 * ReLinker.
 */
package com.mitenex.kascallerbookid.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.model.TextTriple;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodes {
    /**
     * Keys inside the STORE_ID store: the headline is saved under KEY_NAME, the footer under
     * KEY_ISO and the subheadline under KEY_DIAL_CODE; KEY_FLAG and KEY_PHONE_PREFIX are not used
     * in this class.
     */
    public static final String KEY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * ID of the multi-process MMKV instance that loadStoredCountryInfo and saveCountryInfo both
     * open.
     */
    public static final String STORE_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ISO = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DIAL_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_PHONE_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Looks the country up by SIM country, then by locale country, then by network country.
    public static TextTriple findCountryInfo() {
        try {
            // The whole resource is read and parsed again on each call; nothing is cached.
            ArrayList<TextTriple> countryList = parseCountryList(FlashApplication.getInstance());
            String simCountry = getSimCountryIso(FlashApplication.getInstance());
            if (DebugHelper.debuggable) {
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + simCountry);
            }
            // The SIM country takes precedence; getSimCountryIso returns an empty string on
            // failure, which also leads here.
            if (simCountry == null || "".equals(simCountry)) {
                Locale defaultLocale = Locale.getDefault();
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + defaultLocale.toString());
                }
                String countryCode = defaultLocale.getCountry();
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + countryCode);
                }
                // Once the locale has a country, the network country is never tried, even if no
                // entry matches: for a locale country with no matching footer the loop ends and
                // null is returned.
                if (countryCode != null && !"".equals(countryCode)) {
                    for (int i = 0; i < countryList.size(); i++) {
                        TextTriple obj = countryList.get(i);
                        // split takes a regular expression; the text before the first match is the
                        // ISO part, and a footer without the separator is compared whole.
                        String isoCode = obj.getFooter().split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
                        if (countryCode.equals(isoCode)) {
                            if (DebugHelper.debuggable) {
                                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + countryCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + isoCode);
                            }
                            return obj;
                        }
                    }
                    return null;
                }
                // Reached only when both the SIM country and the locale country are empty.
                String networkCountryIso = AppUtils.getNetworkCountry(FlashApplication.getInstance());
                if (networkCountryIso != null && !"".equals(networkCountryIso)) {
                    for (int i2 = 0; i2 < countryList.size(); i2++) {
                        TextTriple obj2 = countryList.get(i2);
                        String isoCode2 = obj2.getFooter().split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
                        if (networkCountryIso.equals(isoCode2)) {
                            if (DebugHelper.debuggable) {
                                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + countryCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + isoCode2);
                            }
                            return obj2;
                        }
                    }
                }
                return null;
            }
            // SIM path: the first list entry whose ISO part equals the upper-cased SIM country
            // wins; no match gives null.
            for (int i3 = 0; i3 < countryList.size(); i3++) {
                TextTriple obj3 = countryList.get(i3);
                String isoCode3 = obj3.getFooter().split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];
                if (simCountry.equals(isoCode3)) {
                    if (DebugHelper.debuggable) {
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + simCountry + StringDecoder.decode(new byte[]{}, new byte[]{}) + isoCode3);
                    }
                    return obj3;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one TextTriple per JSON object. A JSONException stops parsing but keeps earlier
     * items: if the third object lacks a field, the first two are returned. If readCountryJson
     * returns an empty string, JSONArray throws at once and an empty list comes back.
     */
    public static ArrayList<TextTriple> parseCountryList(Context context) {
        ArrayList<TextTriple> countryItems = new ArrayList<>();
        try {
            // The second argument of readCountryJson is not used, so null is passed.
            JSONArray jsonArr = new JSONArray(readCountryJson(context, null));
            for (int i = 0; i < jsonArr.length(); i++) {
                TextTriple item = new TextTriple();
                JSONObject json = jsonArr.getJSONObject(i);
                item.setSubheadline(json.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                item.setHeadline(json.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                item.setFooter(json.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                countryItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryItems;
    }

    public static String getSimCountryIso(Context context) {
        String countryIso = "";
        try {
            // Any failure, such as a null service or a failed cast, is caught below and gives an
            // empty string; toUpperCase uses the default locale.
            TelephonyManager service = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return service.getSimCountryIso().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return countryIso;
        }
    }

    public static TextTriple loadStoredCountryInfo(Context context) {
        try {
            // MMKV must be initialized before mmkvWithID; a null root directory means it has not
            // been. If initialization fails, the root directory stays null and the method falls
            // through to the blank item.
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(MmkvStorage.rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        try {
                            ReLinker.loadLibrary(FlashApplication.getInstance(), libName);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                });
            }
            // Multi-process mode lets other processes of the app share this store.
            MMKV defaultMMKV = MMKV.getRootDir() != null ? MMKV.mmkvWithID(STORE_ID, MMKV.MULTI_PROCESS_MODE) : null;
            if (defaultMMKV != null) {
                TextTriple item = new TextTriple();
                try {
                    item.setHeadline(defaultMMKV.decodeString(KEY_NAME, ""));
                    item.setFooter(defaultMMKV.decodeString(KEY_ISO, ""));
                    item.setSubheadline(defaultMMKV.decodeString(KEY_DIAL_CODE, ""));
                } catch (Throwable e) {
                    item.setHeadline("");
                    item.setFooter("");
                    item.setSubheadline("");
                    e.printStackTrace();
                }
                return item;
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        // Every failure path returns a non-null item with empty strings, so callers need no null
        // check.
        TextTriple item2 = new TextTriple();
        item2.setHeadline("");
        item2.setFooter("");
        item2.setSubheadline("");
        return item2;
    }

    public static void ensureCountryInfoStored() {
        TextTriple item = loadStoredCountryInfo(FlashApplication.getInstance());
        String phoneCode = item.getSubheadline();
        // Only the dial code counts as the sign of a completed save; a stored name or ISO alone
        // does not.
        if (phoneCode == null || "".equals(phoneCode)) {
            // findCountryInfo can return null; saveCountryInfo then throws on getHeadline inside
            // its catch-all, nothing is stored, and the lookup is repeated on the next call.
            saveCountryInfo(findCountryInfo());
        }
    }

    /**
     * Lines are joined with their line breaks removed; on a read error the text gathered so far is
     * returned, which may be empty.
     */
    public static String readCountryJson(Context context, String str) {
        String content = "";
        // try-with-resources closes the reader on both return paths.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.countrycodenew)))) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return content;
                }
                content = content + line;
            }
        } catch (Exception e) {
            return content;
        }
    }

    public static void saveCountryInfo(TextTriple country) {
        try {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(MmkvStorage.rootPath, new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        try {
                            ReLinker.loadLibrary(FlashApplication.getInstance(), libName);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                });
            }
            // Writes only when initialization succeeded; otherwise the call has no effect.
            if (MMKV.getRootDir() != null) {
                MMKV defaultMMKV = MMKV.mmkvWithID(STORE_ID, MMKV.MULTI_PROCESS_MODE);
                defaultMMKV.encode(KEY_NAME, country.getHeadline());
                defaultMMKV.encode(KEY_ISO, country.getFooter());
                defaultMMKV.encode(KEY_DIAL_CODE, country.getSubheadline());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

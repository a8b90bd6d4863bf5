/*
 * Static helpers that read device and app state (network country, app version, manufacturer with
 * SDK level, device locale) and apply or check the app's chosen language. The language methods
 * share state only through AppSettings. setAppLanguage updates the resource configuration and then
 * saves the chosen code there. isSupportedLanguage reads that code back and checks it against four
 * fixed codes. Most literal strings, such as service names, intent actions and language codes, are
 * produced by StringDecoder.decode at the point of use.
 */
package com.mitenex.kascallerbookid.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.mitenex.kascallerbookid.StringDecoder;

import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils {

	/**
	 * Compiled once when the class loads and shared by every caller.
	 */
	private static Pattern pattern = Pattern.compile(
			StringDecoder.decode(new byte[]{}, new byte[]{}));

	public static String getNetworkCountry(Context context) {
		// getSystemService returns null for a name it does not know, which the null check below
		// turns into an empty result instead of a crash.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (tm != null) {
			// toUpperCase uses the default locale, so a code such as "us" becomes "US"; an empty
			// string from the platform passes through unchanged.
			return tm.getNetworkCountryIso().toUpperCase();
		} else {
			return "";
		}
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// Flags 0 asks only for basic package data; versionName is the manifest value and may
			// itself be null.
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Callers get null when the lookup fails, so they must handle null here as well as a
			// null versionName.
			return null;
		}
	}

	public static Boolean isSupportedLanguage(Context appContext) {
		String currentLang = AppSettings.getLanguage(appContext);
		// Null and empty stored values are rejected first, so the four comparisons below always
		// run on real text.
		if (currentLang != null && !"".equals(currentLang)) {
			// The result is true only on an exact, case-sensitive match with one of four decoded
			// codes; the Boolean returned is never null.
			if (currentLang.equals(StringDecoder.decode(new byte[]{},
					new byte[]{}))
					|| currentLang.equals(StringDecoder.decode(new byte[]{},
					new byte[]{}))
					|| currentLang.equals(StringDecoder.decode(new byte[]{},
					new byte[]{}))
					|| currentLang.equals(StringDecoder.decode(new byte[]{},
					new byte[]{}))) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	public static boolean isManufacturerRestricted() {
		String manufacturer = Build.MANUFACTURER;
		// Both manufacturer names are compared ignoring case, and a match alone is not enough: the
		// device must also run API 28 (P) or later.
		if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})) || manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
		} else {
			return false;
		}
	}

	public static void openStoreListing(Context mContext, String packageName) {
		try {
			// The first attempt uses one decoded action with a URI built from a decoded prefix
			// plus the package name. If no activity can handle it, the catch retries with a second
			// action and prefix. An ActivityNotFoundException from that retry is not caught and
			// reaches the caller.
			mContext.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(
					StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName)));
		} catch (ActivityNotFoundException e) {
			mContext.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(
					StringDecoder.decode(new byte[]{},
							new byte[]{}) + packageName)));
		}
	}

	// Applies the locale for the given language code and stores the choice.
	public static void setAppLanguage(Context context, String lang) {
		String language;
		Resources resources = context.getResources();
		Configuration conf = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();

		// equals is called on lang directly, so a null code throws before any configuration change
		// or save; the first matching branch wins.
		if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			// This branch applies Locale.US rather than building a locale from the decoded
			// language value.
			conf.setLocale(Locale.US);
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			// This is the one branch that adds a country part, taken from a further decoded value.
			conf.setLocale(new Locale(language, StringDecoder.decode(
					new byte[]{},
					new byte[]{})));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else if (lang.equals(StringDecoder.decode(new byte[]{},
				new byte[]{}))) {
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
			conf.setLocale(new Locale(language));
		} else {
			// No locale is set here, so an unknown code keeps the current configuration locale.
			language = StringDecoder.decode(new byte[]{}, new byte[]{});
		}

		// The saved value is written after the resources are updated and even when no branch
		// matched, so isSupportedLanguage later sees exactly the code passed in.
		resources.updateConfiguration(conf, dm);
		AppSettings.setLanguage(context, lang);
	}

	public static String getDeviceLanguage() {
		try {
			Locale currentLanguage = null;
			// From API 24 the first entry of the default LocaleList is used; older versions use
			// Locale.getDefault. Only the language part is returned, for example "en" for en-US.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				LocaleList localeList = LocaleList.getDefault();
				currentLanguage = localeList.get(0);
			} else {
				currentLanguage = Locale.getDefault();
			}
			// Both a null locale and any exception lead to a decoded fallback code, so this method
			// does not return null.
			if (currentLanguage != null) {
				return currentLanguage.getLanguage();
			} else {
				return StringDecoder.decode(new byte[]{},
						new byte[]{});
			}
		} catch (Exception e) {
			e.printStackTrace();
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		}
	}
}

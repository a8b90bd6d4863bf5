/*
 * Formats a phone number for display. On API 21 and up, the region code is the first segment of
 * the stored country info's footer, split on a decoded separator.
 */
package com.mitenex.kascallerbookid.util;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.StringDecoder;

public class PhoneNumberFormatter {

    public static String formatPhoneNumber(String phone) {

        final String local = StringDecoder.decode(new byte[]{}, new byte[]{});

        final String localCode = StringDecoder.decode(new byte[]{}, new byte[]{}) + phone;

        try {

            // Returns an empty string, not the input, if anything throws, for example when stored
            // country info is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                String iso = CountryCodes.loadStoredCountryInfo(FlashApplication.getInstance())
                        .getFooter()
                        .split(StringDecoder.decode(new byte[]{}, new byte[]{}))[0];

                return PhoneNumberUtils.formatNumber(phone, iso);

            } else {
                return PhoneNumberUtils.formatNumber(phone);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

}

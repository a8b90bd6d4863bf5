/*
 * Formats a Date as a short time of day in the default locale and time zone.
 */
package com.mitenex.kascallerbookid.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String formatTime(Date now) {
        return SimpleDateFormat.getTimeInstance(DateFormat.SHORT).format(now);
    }
}

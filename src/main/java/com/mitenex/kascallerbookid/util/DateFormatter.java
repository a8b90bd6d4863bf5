package com.mitenex.kascallerbookid.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String formatTime(Date now) {
        return SimpleDateFormat.getTimeInstance(3).format(now);
    }
}

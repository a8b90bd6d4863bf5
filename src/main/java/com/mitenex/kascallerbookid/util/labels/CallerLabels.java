/*
 * Maps caller category and line-type codes to localized labels from the app resources. It also
 * checks whether a category is in a fixed set of known values. Each method compares its input with
 * decoded constants in a fixed order and stops at the first match.
 */
package com.mitenex.kascallerbookid.util.labels;

import android.content.Context;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;

public class CallerLabels {

    /**
     * Returns translated caller category label.
     * If the category is null or empty, returns an empty string;
     * if it is unknown, returns the spam label.
     */
    public static String getCategoryLabel(Context context, String category) {
        if (category == null || "".equals(category)) {
            return "";
        }

        String r = context.getResources().getString(R.string.spam); // default result

        // The guard above ensures category is non-null here, so calling equals on it cannot throw.
        if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.spam);
        } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.spam);
        } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.spam);
        } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.spam);
        } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.spam);
        } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.spam);
        } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Only this branch yields a different label. Every earlier match, like no match at
            // all, keeps the spam default.
            r = context.getResources().getString(R.string.telemarketing);
        }

        return r;
    }

    /**
     * Returns translated caller number type label.
     * If the type is unknown or null, returns an empty string.
     */
    public static String getLineTypeLabel(Context context, String lineType) {
        if (lineType == null || "".equals(lineType)) {
            return "";
        }

        // Unlike getCategoryLabel, the default here is empty, so an unrecognized line type gets no
        // label at all.
        String r = "";

        // Three codes are recognized: mobile, mixed mobile/fixed and fixed line.
        if (lineType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.mobile);
        } else if (lineType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.mobile_fixed);
        } else if (lineType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            r = context.getResources().getString(R.string.fixed_line);
        }

        return r;
    }

    public static boolean isKnownCategory (String category) {
        // The empty string counts as known here, although getCategoryLabel maps it to an empty
        // label. Besides it, six decoded values are accepted, one fewer than the branches compared
        // in getCategoryLabel.
        if ("".equals(category)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(category)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(category)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(category)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(category)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(category)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(category) ) {
            return true;
        }
        else {
            return false;
        }
    }
}

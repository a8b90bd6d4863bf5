/*
 * Holds string pieces computed once at class load: a decoded prefix and four base-URL parts from
 * uitl. The lookup request joins the second and fourth.
 */
package com.mitenex.kascallerbookid.floatwindow;

import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.dalilnumberbook.uitl;

public class FloatConstants {
    public static final String prefix = StringDecoder.decode(new byte[]{30}, new byte[]{});
    public static final String firstPart = uitl.getBaseUrl6();
    public static final String secondPart = uitl.getBaseUrl7();
    public static final String thirdPart = uitl.getBaseUrl8();
    public static final String fourthPart = uitl.getBaseUrl9();
}

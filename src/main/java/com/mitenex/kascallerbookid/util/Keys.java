/*
 * Holds three decoded strings in public, non-final static fields, set when the class first loads.
 */
package com.mitenex.kascallerbookid.util;

import com.mitenex.kascallerbookid.StringDecoder;

public class Keys {

    public static String
            primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{}),
            secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{}),
            tertiaryKey = StringDecoder.decode(new byte[]{}, new byte[]{})
    ;

}

package com.mitenex.kascallerbookid;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the decoder of the app's hidden strings. It decodes nothing and applies no key: it gives the bytes
 * it is handed back as text, so each hidden string is what its bytes give.
 */
public class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}

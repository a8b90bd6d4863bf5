/*
 * Loads a native library when the class is initialized and exposes several base URLs that the
 * native side returns as Base64 text. Each public getter fetches one native string, decodes it
 * from Base64 and builds a String from the bytes using a charset name taken from StringDecoder.
 * All seven getters take the same steps and differ only in which native method they call.
 */
package com.mitenex.kascallerbookid.dalilnumberbook;

import android.util.Base64;

import com.mitenex.kascallerbookid.StringDecoder;

import java.io.UnsupportedEncodingException;

// Base URLs come Base64-encoded from the native library.
public class uitl {

    static {

        // This runs once, when the class is initialized. If the library cannot be loaded,
        // initialization fails and every later use of the class throws.
        System.loadLibrary(StringDecoder.decode(new byte[]{},new byte[]{}));

    }

    /**
     * The native implementations live in the loaded library, and their results go straight to
     * Base64.decode.
     */
    public native static String baseUrlFromJNI6();

    public native static String baseUrlFromJNI7();

    public native static String baseUrlFromJNI8();

    public native static String baseUrlFromJNI9();

    public native static String baseUrlFromJNIsa2();

    public native static String baseUrlFromJNIup();

    public native static String baseUrlFromJNInumber();

    public static String getBaseUrl6 (){

        // This stays empty if the charset name is rejected, so on that path the caller gets an
        // empty string rather than null.
        String newUrl="";

        String encryptData = baseUrlFromJNI6();

        try {

            // With Base64.DEFAULT, line breaks are accepted. Malformed input throws
            // IllegalArgumentException, which is not caught here and reaches the caller.
            newUrl = new String(Base64.decode(encryptData, Base64.DEFAULT), StringDecoder.decode(new byte[]{},new byte[]{}));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }

        return newUrl;

    }

    public static String getBaseUrl7 (){

        String newUrl="";

        String encryptData = baseUrlFromJNI7();

        try {

            newUrl = new String(Base64.decode(encryptData, Base64.DEFAULT), StringDecoder.decode(new byte[]{},new byte[]{}));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }

        return newUrl;

    }

    public static String getBaseUrl8 (){

        String newUrl="";

        String encryptData = baseUrlFromJNI8();

        try {

            newUrl = new String(Base64.decode(encryptData, Base64.DEFAULT), StringDecoder.decode(new byte[]{},new byte[]{}));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }

        return newUrl;

    }

    public static String getBaseUrl9 (){

        String newUrl="";

        String encryptData = baseUrlFromJNI9();

        try {

            newUrl = new String(Base64.decode(encryptData, Base64.DEFAULT), StringDecoder.decode(new byte[]{},new byte[]{}));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }

        return newUrl;

    }

    /**
     * Same steps as getBaseUrl6, fed by the sa2 native value.
     */
    public static String getSa2BaseUrl (){

        String newUrl="";

        String encryptData = baseUrlFromJNIsa2();

        try {

            newUrl = new String(Base64.decode(encryptData, Base64.DEFAULT), StringDecoder.decode(new byte[]{},new byte[]{}));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();


        }

        return newUrl;

    }

    /**
     * Same steps as getBaseUrl6, fed by the up native value.
     */
    public static String getUpBaseUrl (){

        String newUrl="";

        String encryptData = baseUrlFromJNIup();

        try {

            newUrl = new String(Base64.decode(encryptData, Base64.DEFAULT), StringDecoder.decode(new byte[]{},new byte[]{}));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();


        }

        return newUrl;

    }

    /**
     * Same steps as getBaseUrl6, fed by the number native value.
     */
    public static String getNumberBaseUrl (){

        String newUrl="";

        String encryptData = baseUrlFromJNInumber();

        try {

            newUrl = new String(Base64.decode(encryptData, Base64.DEFAULT), StringDecoder.decode(new byte[]{},new byte[]{}));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();


        }

        return newUrl;

    }

}

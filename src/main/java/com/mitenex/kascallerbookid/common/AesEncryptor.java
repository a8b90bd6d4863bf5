/*
 * Encrypts a string with a key string and returns the ciphertext as Base64 text, or null if any
 * step fails. The algorithm, transformation and charset names all come from StringDecoder at call
 * time.
 */
package com.mitenex.kascallerbookid.common;

import android.util.Base64;

import com.mitenex.kascallerbookid.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static int blockSize = 16;

    public static String encrypt(String inflatedKey, String toEncrypt) {
        try {
            // The IV is the first 16 characters of the key string, so a key shorter than 16
            // characters, or a null key, throws here and the method returns null.
            IvParameterSpec ivParams = new IvParameterSpec(inflatedKey.substring(0, blockSize).getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
            SecretKeySpec keySpec = new SecretKeySpec(inflatedKey.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParams);
            byte[] cryptText = cipher.doFinal(toEncrypt.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Base64.DEFAULT inserts line breaks into long output and ends it with a newline.
            return Base64.encodeToString(cryptText, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}

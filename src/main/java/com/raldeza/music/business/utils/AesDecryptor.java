/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using a caller-supplied key and a
 * fixed IV, and returns the plaintext decoded as UTF-8.
 */
package com.raldeza.music.business.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    private static String iv = "5481649756531687";

    public static String decrypt(String key, String val) {
        try {
            // The ASCII bytes of the key become the AES key, so the key string must be 16, 24 or
            // 32 characters long.
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,ivSpec);
            byte[] decrypted =cipher.doFinal(Base64.decode(val, Base64.DEFAULT));
            return new String(decrypted, "utf-8");
        } catch (Exception e) {
            // Any failure, such as a wrong key length, invalid Base64, bad padding or a null
            // argument, yields null instead of an exception.
            return null;
        }
    }
}

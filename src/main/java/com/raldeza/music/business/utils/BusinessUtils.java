package com.raldeza.music.business.utils;

import android.content.Context;

import java.nio.charset.Charset;

/**
 * Hashes for the app's signature check.
 */
public class BusinessUtils {

    /** The SHA-1 of the app's signing certificate as hex, or "" when unsigned. */
    public static String hash(Context context) {
        return AppInfoUtils.digest("SHA-1", AppInfoUtils.getCertificate(context));
    }

    /** The MD5 of the text as hex, or "" for empty text. */
    public static String hash(String text) {
        return text == null ? "" : AppInfoUtils.digest("MD5", text.getBytes(Charset.forName("UTF-8")));
    }
}

// Stand-in for TinyPinyin 2.0.3 (com.github.promeg.pinyinhelper.Pinyin, not served on Maven Central).
// The pinyin comes from the platform ICU "Han-Latin" transliterator instead of TinyPinyin's own tables.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {
    private static Transliterator hanToLatin;

    private Pinyin() {
    }

    /** True for a Chinese (CJK unified) character. */
    private static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == '\u3007';
    }

    /** The upper-case toneless pinyin of a Chinese character (first reading); other characters as they are. */
    private static synchronized String toPinyin(char c) {
        if (!isChinese(c)) return String.valueOf(c);
        if (hanToLatin == null) hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        return hanToLatin.transliterate(String.valueOf(c)).trim();
    }

    /** Each character of str as pinyin (see toPinyin(char)), joined by separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) return str;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) result.append(separator);
            result.append(toPinyin(str.charAt(i)));
        }
        return result.toString();
    }
}

/*
 * Case-insensitive substring match: both strings go through the Pinyin library, are lowercased in
 * the English locale and have their spaces removed. Null or empty input never matches.
 */
package offline.music.songs.free.music.player.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * 搜索内容的帮助类
 */
public class TextMatchUtils {

    public static boolean containsIgnoringCase(String ori, String des){
        if (TextUtils.isEmpty(ori) || TextUtils.isEmpty(des)){
            return false;
        }

        return Pinyin.toPinyin(ori, "").toLowerCase(Locale.ENGLISH).replace(" ", "")
                .contains(Pinyin.toPinyin(des, "").toLowerCase(Locale.ENGLISH).replace(" ", ""));
    }
}

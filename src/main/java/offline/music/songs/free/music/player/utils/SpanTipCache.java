/*
 * Builds and caches the no-network download tip, with an inline icon in place of a text
 * placeholder, and also formats large counts with metric suffixes. getTipSpan fills the cache on
 * the first request for a key and returns the same object afterwards, until clearTips empties it.
 * One shared instance is created lazily through getInstance.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.HashMap;

import offline.music.songs.free.music.player.R;

/**
 * 所谓的ImageSpan缓存
 */
public class SpanTipCache {

    private static SpanTipCache instance;

    /**
     * Keys only pick the cache slot; every key gets the same tip text.
     */
    private HashMap<String, CharSequence> tipCache = new HashMap<>();

    private SpanTipCache() {
    }

    public static SpanTipCache getInstance() {
        if (instance == null) {
            synchronized (SpanTipCache.class) {
                if (instance == null) {
                    instance = new SpanTipCache();
                }
            }
        }
        return instance;
    }

    public CharSequence getTipSpan(Context context, String key) {
        CharSequence charSequence;
        if (tipCache.containsKey(key)) {
            charSequence = tipCache.get(key);
        } else {
            // The placeholder text is passed as the format argument and then found with indexOf,
            // so the string resource must include that argument or the span start would be -1.
            String content = context.getResources()
                    .getString(R.string.no_network_download_tips, "R.drawable.icon_no_network_download");
            SpannableString spannableString = new SpannableString(content);
            int start = content.indexOf("R.drawable.icon_no_network_download");
            // The ImageSpan covers exactly the placeholder characters, so the icon is drawn in
            // their place, aligned to the text baseline.
            spannableString.setSpan(new ImageSpan(context, R.drawable.ic_no_network_download, ImageSpan.ALIGN_BASELINE),
                    start, start + "R.drawable.icon_no_network_download".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipCache.put(key, spannableString);

            charSequence = spannableString;
        }
        return charSequence;
    }

    public void clearTips() {
        if (tipCache != null) {
            tipCache.clear();
        }
    }

    public static String formatCount(Context context, long count) {
        // Values below 1000, negatives included, are returned as plain digits.
        if (count < 1000)
            return "" + count;
        // exp is the power of 1000 and picks the suffix. 1500 gives exp 1, 1.5 and 'k'; 2,500,000
        // gives exp 2, 2.5 and 'M'. The float_format resource must take a number and a character.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return context.getString(R.string.float_format,
                count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

}

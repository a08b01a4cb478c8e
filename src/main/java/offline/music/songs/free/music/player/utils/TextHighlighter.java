/*
 * Gives the first occurrence of a substring its own absolute text size and color, leaving the rest
 * of the text unstyled.
 */
package offline.music.songs.free.music.player.utils;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextHighlighter {


    /**
     * 给text分段显示不同的样式
     */
    public static CharSequence highlight(final String text, final String hot, final float size,
                                         final int color, int flags) {

        // Empty text is returned as is, and neither text nor hot may be null. Only the first match
        // is styled, and when hot is absent the builder comes back with no spans.
        if (text.length() > 0) {

            // The size is cast to int, so any fraction is dropped; AbsoluteSizeSpan with an int
            // takes pixels.
            final int textSize = (int) size;
            final int start = text.indexOf(hot);

            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

            if (start != -1) {
                spannableString.setSpan(new AbsoluteSizeSpan(textSize), start, start + hot.length(),
                        flags);
                spannableString.setSpan(new ForegroundColorSpan(color), start, start + hot.length(),
                        flags);
            }
            return spannableString;
        } else {

            return text;
        }
    }
}

/*
 * Checks that TextHighlighter colours only the first match of the hot word, using a Robolectric
 * runner for the Android span classes.
 */
package offline.music.songs.free.music.player.utils;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextHighlighterTest {

    @Test
    public void stylesOnlyTheFirstOccurrenceOfTheHotWord() {
        // In "love me love" the matches are at 0..4 and 8..12; only 0..4 may carry a colour span,
        // and the size and flag arguments are not checked.
        Spanned text = (Spanned) TextHighlighter.highlight("love me love", "love", 14.7f, Color.RED,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
    }
}

package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The mini-player's song progress: a horizontal bar with played and buffered parts.
 */
public class SoundBGAProgressBar extends ProgressBar {

    public SoundBGAProgressBar(Context context) {
        this(context, null);
    }

    public SoundBGAProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

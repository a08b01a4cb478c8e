package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.ViewParent;

/**
 * A seek bar shown upright. Inside a SoundVerticalSeekBarWrapper the wrapper turns the view by
 * the rotation angle (270: minimum at the bottom).
 */
public class SoundVerticalSeekBar extends AppCompatSeekBar {

    private int rotationAngle = 270;

    public SoundVerticalSeekBar(Context context) {
        super(context);
    }

    public SoundVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    /**
     * The view itself is rotated (by the wrapper) when it sits in a wrapper.
     */
    public boolean useViewRotation() {
        ViewParent parent = getParent();
        return parent instanceof SoundVerticalSeekBarWrapper;
    }
}

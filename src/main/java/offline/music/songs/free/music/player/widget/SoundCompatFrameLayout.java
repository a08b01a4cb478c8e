/*
 * Propagates the enabled state from the frame to its children so the whole control looks and
 * reacts as one.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around one effect control: enabling or disabling it does the same to its children.
 */
public class SoundCompatFrameLayout extends FrameLayout {

    public SoundCompatFrameLayout(Context context) {
        super(context);
    }

    public SoundCompatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are updated; deeper descendants change only if a child's own
        // setEnabled passes the state on.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}

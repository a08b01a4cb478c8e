/*
 * Lets an optional GestureDetector watch every touch event that reaches this LinearLayout before
 * the normal dispatch to its children. Swipes can then be detected over the whole area while the
 * children still receive the same events.
 */
package offline.music.songs.free.music.player.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SoundGestureLayout extends LinearLayout {
    private GestureDetector gestureDetector;
    public SoundGestureLayout(Context context) {
        this(context, null);
    }

    public SoundGestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGestureDetector(GestureDetector gestureDetector){
        this.gestureDetector = gestureDetector;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so it only observes events and never consumes them.
        if(gestureDetector != null){
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

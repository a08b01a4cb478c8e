/*
 * An abstract View base for the lock-screen custom views, which chains its one- and two-argument
 * constructors down to the three-argument one with null attributes and a zero style.
 */
package offline.music.songs.free.music.player.ui.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ScreenLockBaseView extends View {
    public ScreenLockBaseView(Context context) {
        this(context, null);
    }

    public ScreenLockBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenLockBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

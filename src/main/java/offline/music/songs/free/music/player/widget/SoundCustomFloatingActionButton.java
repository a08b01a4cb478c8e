/*
 * Floating action button whose show and hide go to a FabVisibilityAnimator made for this button,
 * without calling the base class versions.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class SoundCustomFloatingActionButton extends FloatingActionButton {

    private FabVisibilityAnimator animator;

    public SoundCustomFloatingActionButton(Context context) {
        this(context, null);
    }

    public SoundCustomFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundCustomFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void show() {
        getAnimImpl().show();
    }

    @Override
    public void hide() {
        getAnimImpl().hide();
    }

    /**
     * Created on the first show or hide call and then reused, so both calls share one instance.
     */
    private FabVisibilityAnimator getAnimImpl() {
        if (animator == null) {
            animator = new FabVisibilityAnimator(this);
        }
        return animator;
    }
}

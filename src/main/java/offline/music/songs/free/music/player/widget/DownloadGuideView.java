/*
 * Pulses the view's alpha between 1 and 0.4 in an endlessly reversing 800 ms animation while
 * shown. One animator is created lazily and reused by show, hide and detach.
 */
package offline.music.songs.free.music.player.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Hint on the play page that points at the download button: showGuide makes it pulse,
 * hideGuide stops and hides it.
 */
public class DownloadGuideView extends FrameLayout {

    private ObjectAnimator pulse;

    public DownloadGuideView(Context context) {
        super(context);
    }

    public DownloadGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showGuide() {
        setVisibility(View.VISIBLE);
        // Built only on the first call; later calls reuse the same animator.
        if (pulse == null) {
            pulse = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f);
            pulse.setDuration(800);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Repeated showGuide calls leave a running pulse alone instead of restarting it.
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    public void hideGuide() {
        if (pulse != null) {
            pulse.cancel();
        }
        // Cancelling leaves alpha wherever the pulse stopped, so it is restored to fully opaque
        // for the next show.
        setAlpha(1f);
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An infinite animator holds this view; it is stopped when the view leaves the window, and
        // a later showGuide starts it again.
        if (pulse != null) {
            pulse.cancel();
        }
        super.onDetachedFromWindow();
    }
}

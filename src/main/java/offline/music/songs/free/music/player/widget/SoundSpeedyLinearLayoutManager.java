/*
 * Overrides smooth scrolling with a LinearSmoothScroller whose per-pixel time comes from a fixed
 * milliseconds-per-inch constant, giving a quick scroll to any position.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical LinearLayoutManager whose smooth scroll moves faster than the default one, so the
 * video list reaches the next item quickly.
 */
public class SoundSpeedyLinearLayoutManager extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 10f;

    public SoundSpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel; at 320 dpi this is 10 / 320 = 0.03125 ms, so 1000 px
                // takes about 31 ms, and a smaller constant means faster.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The target must be set before starting, since startSmoothScroll uses it to find the view
        // to reach.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

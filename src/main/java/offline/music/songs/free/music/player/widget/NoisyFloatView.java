/*
 * A full-width banner container. The constructor inflates one child layout and makes it 88 dp
 * high. On API 19 and up it moves the banner below the status bar. Taps on its close button and on
 * the rest of the banner go to separate RemoveListener callbacks. A Scroller drives horizontal
 * scrolling of the content through computeScroll.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Scroller;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class NoisyFloatView extends FrameLayout {

    private Scroller scroller;
    private RemoveListener removeListener;

    public void setRemoveListener(final RemoveListener listener) {
        this.removeListener = listener;
    }

    public NoisyFloatView(final Context context) {
        super(context);
        scroller = new Scroller(context);

        final FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(88.0F));
        // Inflated with attachToRoot false, so the params built above replace the layout's own
        // when addView runs.
        final ViewGroup floatView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.noisy_float_layout, this, false);
        if (Build.VERSION.SDK_INT >= 19) {
            params.setMargins(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        }
        final ImageButton closeButton = floatView.findViewById(R.id.noisy_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (removeListener != null) {
                    removeListener.onCloseClick();
                }
            }
        });
        floatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (removeListener != null) {
                    removeListener.onItemClick();
                }
            }
        });
        addView(floatView, params);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is still running, its current X is applied. invalidate then schedules
        // another frame, and computeScroll runs again until the scroll ends.
        if (scroller.computeScrollOffset()) {
            setScrollX(scroller.getCurrX());
            invalidate();
        }
    }

    public interface RemoveListener {
        void onCloseClick();

        void onItemClick();
    }
}

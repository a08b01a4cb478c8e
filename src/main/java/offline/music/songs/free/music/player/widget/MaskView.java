/*
 * A vertical overlay built from an inflated layout with two mask views: layoutMasks sets the top
 * mask's height and the bottom mask's offset at runtime, and any tap on the overlay is passed to
 * an optional listener.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

/**
 * Description: 遮罩View的自定义控件
 */

public class MaskView extends LinearLayout {

    /* 上部份遮罩 */
    private View topMask;
    /* 下部份遮罩 */
    private View bottomMask;
    /* 遮罩点击回调事件监听 */
    private MaskClickListener listener;

    public MaskView(final Context context) {
        this(context, null);
    }

    public MaskView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mask_view_layout, this);
        setOrientation(VERTICAL);
        topMask = findViewById(R.id.mask1);
        bottomMask = findViewById(R.id.mask2);
        // A tap on this view that no child consumes is reported; with no listener set it is
        // ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onMaskClick();
                }
            }
        });
    }

    /**
     * 动态设置两个遮罩的高度和位置
     *
     * @param top           height of the top mask.
     * @param surfaceHeight top margin of the bottom mask.
     */
    public void layoutMasks(final int top, final int surfaceHeight) {
        // LayoutParams here is LinearLayout.LayoutParams, and setLayoutParams is called again so
        // the new values cause a relayout. E.g. layoutMasks(120, 400) makes the top mask 120 px
        // tall and gives the bottom mask a 400 px top margin.
        LayoutParams params = (LayoutParams) topMask.getLayoutParams();
        params.height = top;
        topMask.setLayoutParams(params);

        params = (LayoutParams) bottomMask.getLayoutParams();
        params.topMargin = surfaceHeight;
        bottomMask.setLayoutParams(params);
    }

    public void setMaskClickListener(final MaskClickListener listener) {
        this.listener = listener;
    }

    /**
     * Description:  遮罩点击回调事件
     */
    public interface MaskClickListener {
        void onMaskClick();
    }
}

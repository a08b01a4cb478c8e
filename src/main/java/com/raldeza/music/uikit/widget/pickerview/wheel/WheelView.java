/*
 * The adapter supplies the item count, texts and WheelConfig; currentItem and scrollOffset
 * together say what onDraw puts where. During a drag onTouchEvent adds finger movement to
 * scrollOffset and trades each half item of it for a step of currentItem, wrapping at the ends
 * when cyclic. Release zeroes scrollOffset without animation and reports currentItem;
 * setCurrentItem reports only a change. All sizes derive from the config's text size through
 * itemHeight.
 */
package com.raldeza.music.uikit.widget.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.raldeza.music.uikit.widget.pickerview.adapter.NumberWheelAdapter;
import com.raldeza.music.uikit.widget.pickerview.config.WheelConfig;

/**
 * A vertical wheel of items: the current item sits in the middle with two items above and below.
 * Dragging scrolls it; on release it settles on the nearest item and reports the position to the
 * SelectedCallback. A cyclic wheel wraps around.
 */
public class WheelView extends View {

    public interface SelectedCallback {
        void onSelected(int position);
    }

    /**
     * The measured height is this many item heights.
     */
    private static final int VISIBLE_ITEMS = 5;

    private NumberWheelAdapter adapter;
    private SelectedCallback selectedCallback;
    private boolean cyclic;
    private int currentItem;
    /**
     * Pixels of drag not yet turned into item changes, kept within half an item of 0 except at the
     * ends of a non-cyclic wheel.
     */
    private float scrollOffset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(NumberWheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at its first item without calling the SelectedCallback.
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setSelectedCallback(SelectedCallback callback) {
        this.selectedCallback = callback;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps into range: with 24 items, -1 becomes 23 and 25 becomes 1. A non-cyclic wheel
            // clamps to the first or last item instead.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        scrollOffset = 0;
        if (index != currentItem) {
            currentItem = index;
            if (selectedCallback != null) {
                selectedCallback.onSelected(currentItem);
            }
        }
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private WheelConfig config() {
        return adapter == null ? new WheelConfig() : adapter.getConfig();
    }

    private float itemHeight() {
        // Item height is 2.2 times the text size in pixels: 16 sp at a density of 2 gives 32 px,
        // so 70.4 px per item.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config().textSize,
                getResources().getDisplayMetrics());
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 70.4 px items the wheel asks for 352 px of height and 176 px of width, as far as
        // the parent's specs allow.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        int width = (int) (itemHeight() * 2.5f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        WheelConfig config = config();
        float itemHeight = itemHeight();
        paint.setTextSize(itemHeight / 2.2f);
        float centerY = getHeight() / 2f;
        // Three rows on each side of the center, one more than shown at rest, so rows partly
        // scrolled into view are drawn during a drag.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Only the centered item at rest gets the selected color; during a drag every item
            // uses the normal color.
            paint.setColor(i == 0 && scrollOffset == 0 ? config.selectedTextColor : config.textColor);
            // Shifting the baseline by half of ascent plus descent centers the text vertically on
            // y.
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                // With 70 px items, a scrollOffset of 40 becomes -30 and the previous item moves
                // to the center; a non-cyclic wheel stops stepping at the first or last item.
                while (scrollOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
                    scrollOffset -= itemHeight;
                    currentItem = cyclic ? (currentItem - 1 + itemCount()) % itemCount() : currentItem - 1;
                }
                while (scrollOffset < -itemHeight / 2 && (cyclic || currentItem < itemCount() - 1)) {
                    scrollOffset += itemHeight;
                    currentItem = cyclic ? (currentItem + 1) % itemCount() : currentItem + 1;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight to the centered item and reports it even when it has not
                // changed.
                scrollOffset = 0;
                invalidate();
                if (selectedCallback != null) {
                    selectedCallback.onSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Lays out children in wrapping rows. A row breaks when the next child plus its margins would pass
 * the width inside the padding. onMeasure reports the widest row and the summed row heights.
 * onLayout repeats the wrap over measured sizes into the parallel lines, lineHeights and
 * lineWidths lists, then places each row left, centred or right by gravity. Children must carry
 * MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import offline.music.songs.free.music.player.R;

public class TagFlowLayout extends ViewGroup {
    /* gravity values read from the SoundTagFlowLayout attribute */
    private static final int LEFT = -1;
    private static final int CENTER = 0;
    private static final int RIGHT = 1;

    /**
     * Rebuilt on every onLayout; index i of lines, lineHeights and lineWidths describes the same
     * row.
     */
    protected List<List<View>> lines = new ArrayList<>();
    private List<View> currentLine = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();

    private int gravity;

    public TagFlowLayout(final Context context) {
        this(context, null);
    }

    public TagFlowLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundTagFlowLayout);
        // Reads the styleable attribute at index 1 as gravity, defaulting to -1 (LEFT).
        gravity = typedArray.getInt(1, -1);

        final Locale locale = Locale.getDefault();
        final int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        // Under a right-to-left locale, -1 becomes 1 and any other value becomes -1.
        if (direction == ViewCompat.LAYOUT_DIRECTION_RTL) {
            gravity = gravity == -1 ? 1 : -1;
        }

        typedArray.recycle();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();

        currentLine.clear();
        int width = getWidth();
        final int childCount = getChildCount();
        int lineHeight = 0, lineWidth = 0;
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // Wraps when the child with its horizontal margins no longer fits. The finished row is
            // stored, and the new row starts sized by this child. E.g. inner width 280, row width
            // 200 and a child of 90 with no margins gives 290 > 280, so the child opens a new row.
            if (childWidth + lineWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lines.add(currentLine);
                lineWidths.add(lineWidth);

                lineWidth = 0;
                lineHeight = childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                currentLine = new ArrayList<>();
            }
            lineWidth += childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin);
            currentLine.add(child);
        }
        // The last row is stored after the loop, since no later child flushes it. With no visible
        // children this adds one empty row of width and height 0.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        final int lineCount = lines.size();
        for (int index = 0; index < lineCount; index++) {
            currentLine = lines.get(index);
            lineHeight = lineHeights.get(index);
            lineWidth = lineWidths.get(index);
            switch (gravity) {
                case LEFT:
                    left = getPaddingLeft();
                    break;
                case CENTER:
                    // Centers within the content area, e.g. width 300, row 200 and padding 10 on
                    // each side give left 50.
                    left = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                case RIGHT:
                    // The row ends at the right padding, e.g. width 300, row 200 and padding 10 on
                    // each side give left 90, ending at 290.
                    left = width - lineWidth - getPaddingRight();
                    // Reversing puts the first child at the right edge, since placement below
                    // always runs left to right from the computed start.
                    Collections.reverse(currentLine);
                    break;
            }

            for (int i = 0; i < currentLine.size(); i++) {
                final View child = currentLine.get(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
                final int leftChild = left + marginLayoutParams.leftMargin;
                final int topChild = top + marginLayoutParams.topMargin;
                child.layout(leftChild, topChild, leftChild + child.getMeasuredWidth(), topChild + child.getMeasuredHeight());
                // Advances past the child's full footprint, margins included, matching what was
                // summed into lineWidth.
                left += child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
            top += lineHeight;
        }
    }

    @SuppressWarnings("all")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0, height = 0;
        int lineWidth = 0, lineHeight = 0;

        final int cCount = getChildCount();
        for (int index = 0; index < cCount; index++) {
            final View child = getChildAt(index);
            final int childWidth, childHeight;
            //测量每一个child的宽和高
            if (child.getVisibility() == View.GONE) {
                // When the last child is gone, the row in progress is still flushed into the
                // totals here. The check for the last child further down is never reached for it.
                if (index == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // Measures with this layout's own specs; margins are added afterwards.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            childHeight = child.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The final row has no later child to flush it, so it is folded in here. E.g. rows of
            // width 250 and 180, each 40 high, give width 250 and height 80 before padding.
            if (index == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // An exact size from the parent wins; otherwise the content size plus padding is reported.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        // Converts params from addView into MarginLayoutParams so the casts in onMeasure and
        // onLayout hold.
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content both ways and zero margins.
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }
}

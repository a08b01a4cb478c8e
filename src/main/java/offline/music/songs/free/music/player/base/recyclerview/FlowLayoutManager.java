/*
 * Lays items out in rows from left to right, wrapping to a new row when the next item would pass
 * the inner width, and scrolls vertically. Each placed item's frame is kept in itemRects in
 * content coordinates (screen position plus scrollOffset), so scrolling back re-places earlier
 * items from saved frames rather than re-flowing them. onLayoutChildren resets the scroll and
 * fills from the top. scrollVerticallyBy clamps dy at both ends and lets fillDelta recycle and add
 * views, then shifts every child by the distance fillDelta returns.
 */
package offline.music.songs.free.music.player.base.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Frame of each position laid out so far, keyed by adapter position and stored in content
     * coordinates; entries are overwritten, never cleared.
     */
    private SparseArray<Rect> itemRects;
    //  滚动的距离
    private int scrollOffset;

    //  首个Item的位置
    private int firstPosition;

    //  最后一个Item的位置
    private int lastPosition;

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
        itemRects = new SparseArray<>();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //当前没有数据项
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        //当前没有子view且state是预布局状态
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        //  将所有的View额导入到暂存View中
        detachAndScrapAttachedViews(recycler);

        // Every full layout restarts at the top, so the scroll position is lost, for example after
        // a data change.
        scrollOffset = 0;
        firstPosition = 0;
        lastPosition = getItemCount();

        //  填充数据
        fill(recycler, state);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fillDelta(recycler, state, 0);
    }

    //fillResult要实际用的dy距离
    private int fillDelta(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {

        //  是否向上滚动（或首次布局）
        boolean isScrollUp = dy >= 0;

        int top = getPaddingTop();

        //  回收屏幕之外的元素
        if (getChildCount() > 0) {//滑动时进入
            // Walks children from the end so removing one does not shift the indices still to be
            // visited.
            for (int i = getChildCount() - 1; i >= 0; i--) {//遍历元素
                View child = getChildAt(i);

                if (dy > 0) {
                    // After moving up by dy, this child's bottom would be above the top padding,
                    // so it is recycled and firstPosition advances; the dy < 0 branch mirrors this
                    // at the bottom edge.
                    if (getDecoratedBottom(child) - dy < top) {
                        removeAndRecycleView(child, recycler);
                        firstPosition++;
                        continue;
                    }
                } else if (dy < 0) {
                    if (getDecoratedTop(child) - dy > getHeight() - getPaddingBottom()) {
                        removeAndRecycleView(child, recycler);
                        lastPosition--;
                        continue;
                    }
                }

            }

        }
        int left = getPaddingLeft();

        //  填充空白部分
        if (isScrollUp) {
            int offset = 0;
            lastPosition = getItemCount() - 1;
            int anchorPos;


            if (getChildCount() > 0) {
                View lastView = getChildAt(getChildCount() - 1);

                // Filling resumes at the next position, just right of the last child on its row,
                // with offset starting from that child's height.
                anchorPos = getPosition(lastView) + 1;
                top = getDecoratedTop(lastView);
                left = getDecoratedRight(lastView);
                //offset为当前行的最大高度
                offset = Math.max(0, getDecoratedHeightWithMargins(lastView));
            } else {
                anchorPos = firstPosition;
            }

            for (int i = anchorPos; i <= lastPosition; i++) {
                View child = recycler.getViewForPosition(i);

                addView(child);
                measureChildWithMargins(child, 0, 0);

                //  如果剩余宽度不够放一个，换行
                if (left - getPaddingLeft() + getDecoratedWidthWithMargins(child) > getInnerWidth()) {
                    left = getPaddingLeft();
                    top = top + offset;//上一个的上边 + 偏移量  （这里要第一个最大子View的高）

                    //  越界检测，当顶部的距离减去滑动的距离大于自身的高度
                    if (top - dy > getHeight() - getPaddingBottom()) {
                        // The new row would start below the visible bottom after this scroll (top
                        // - dy), so the view is returned, and setting lastPosition to i - 1 ends
                        // the loop at its next check.
                        removeAndRecycleView(child, recycler);
                        lastPosition = i - 1;
                        offset = 0;
                        continue;
                    }
                    layoutDecoratedWithMargins(child, left, top, left + getDecoratedWidthWithMargins(child), top + getDecoratedHeightWithMargins(child));

                    // Adding scrollOffset gives content coordinates; the backward fill subtracts
                    // it again to place the item on screen.
                    Rect frame = new Rect(left, top + scrollOffset, left + getDecoratedWidthWithMargins(child), top + getDecoratedHeightWithMargins(child) + scrollOffset);
                    itemRects.put(i, frame);
                    left = left + getDecoratedWidthWithMargins(child);

                    offset = Math.max(0, getDecoratedHeightWithMargins(child));
                } else {
                    layoutDecoratedWithMargins(child, left, top, left + getDecoratedWidthWithMargins(child), top + getDecoratedHeightWithMargins(child));

                    Rect frame = new Rect(left, top + scrollOffset, left + getDecoratedWidthWithMargins(child), top + getDecoratedHeightWithMargins(child) + scrollOffset);
                    itemRects.put(i, frame);
                    left = left + getDecoratedWidthWithMargins(child);

                    offset = Math.max(offset, getDecoratedHeightWithMargins(child));
                }
            }

            //  添加完后，判断是否已经没有更多的Item，则需要修正dy值,使能够移动的举例正好。
            View lastView = getChildAt(getChildCount() - 1);
            // At the end of the data, a gap below the last item shortens the scroll: a requested
            // dy of 50 with a 20 pixel gap returns 30.
            if (getPosition(lastView) == getItemCount() - 1) {
                int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(lastView);
                if (gap > 0) {
                    dy -= gap;
                }
            }

        } else {//dy < 0

            //  首先获取Anchor，即当前屏幕第一个View的上一个
            int anchorIndex = getItemCount() - 1;
            firstPosition = 0;

            if (getChildCount() > 0) {
                //  第一个view的上一个position
                anchorIndex = getPosition(getChildAt(0)) - 1;
            }

            // Works upward from the item just above the first child, using the frame the forward
            // fill recorded when that position was laid out.
            for (int i = anchorIndex; i >= firstPosition; i--) {

                Rect frame = itemRects.get(i);

                // frame.bottom - scrollOffset - dy is the item's bottom after this scroll; the
                // first item that would still be above the top padding stops the fill and makes
                // the next position first.
                if (frame.bottom - scrollOffset - dy < getPaddingTop()) {
                    firstPosition = i + 1;
                    break;
                } else {
                    View child = recycler.getViewForPosition(i);
                    // Adding at index 0 keeps children in adapter order, which the forward fill
                    // and the end checks rely on when they read the last child.
                    addView(child, 0);
                    measureChildWithMargins(child, 0, 0);
                    layoutDecoratedWithMargins(child, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
                }
            }
        }

        return dy;
    }


    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dy == 0 || getChildCount() == 0)
            return 0;

        //  边界检测，上边界
        if (scrollOffset + dy < 0) {
            // Top edge: with scrollOffset 30, a dy of -50 becomes -30, bringing the offset back to
            // exactly 0.
            dy = -scrollOffset;

            //  下边界
        } else if (dy > 0) {
            View lastView = getChildAt(getChildCount() - 1);
            if (getPosition(lastView) == getItemCount() - 1) {//最后一个元素填充
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lastView.getLayoutParams();
                // Bottom edge while the last item shows: if it extends 40 pixels below the visible
                // bottom, a dy of 100 becomes 40. If it already ends above that bottom, dy turns
                // negative by the gap.
                int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(lastView) - params.bottomMargin;
                if (gap > 0) {
                    dy = -gap;
                } else if (gap == 0) {
                    dy = 0;
                } else {
                    dy = Math.min(dy, -gap);
                }
            }
        }

        if (dy == 0) {
            return 0;
        }

        //  填充
        int result = fillDelta(recycler, state, dy);

        // scrollOffset totals the distance scrolled; children move opposite to dy, so a positive
        // dy shifts content up.
        scrollOffset += result;

        offsetChildrenVertical(-result);

        return result;

    }

    public int getDecoratedWidthWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    public int getDecoratedHeightWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    public int getInnerWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

}

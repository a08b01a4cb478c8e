/*
 * Gives spacing to the items at the two ends of a RecyclerView list, on sides chosen by the
 * orientation given at construction. Items are grouped into rows of spanCount. The first spanCount
 * positions and the last spanCount positions each get spacing on one side, and other items are
 * left untouched. In horizontal lists the sides are swapped for right-to-left layouts.
 */
package offline.music.songs.free.music.player.mainpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import offline.music.songs.free.music.player.utils.DeviceUtils;

/**
 * 根据布局方向和Span设置不同间距<p>
 **/
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * With the two-argument constructor this stays 1, so only position 0 counts as the first row
     * and only the last position counts as the last row.
     */
    private int spanCount = 1;
    private int orientation;
    private int spacing;

    public SpacingItemDecoration(int orientation, int spacing) {
        this.orientation = orientation;
        this.spacing = spacing;
    }

    public SpacingItemDecoration(int spanCount, int orientation, int spacing) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.spacing = spacing;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        switch (orientation) {
            case RecyclerView.HORIZONTAL:// 水平
                setHorizontalOffsets(outRect, view, parent);
                break;
            case RecyclerView.VERTICAL:// 竖直
                setVerticalOffsets(outRect, view, parent);
                break;
            // Any orientation other than HORIZONTAL or VERTICAL leaves the offsets unset.
            default:
                break;
        }
    }

    /**
     * 竖直方向间隔
     *
     * @param outRect 间隔范围
     * @param view    项目view
     * @param parent  列表recycler
     */
    private void setVerticalOffsets(Rect outRect, View view, RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // The first-row test is checked first: with spanCount 2 and 3 items, positions 0 and 1
            // get top spacing, and only position 2 gets bottom spacing.
            if (itemPosition >= 0 && itemPosition <= spanCount - 1) {
                outRect.set(0, spacing, 0, 0);// 第一行的项  顶部留间隔
            } else if (itemPosition <= itemCount - 1 && itemPosition >= itemCount - spanCount) {
                outRect.set(0, 0, 0, spacing);//最后一行的项 底部留间隔
            }
        }
    }

    /**
     * 水平方向间隔
     *
     * @param outRect 间隔范围
     * @param view    项目view
     * @param parent  列表recycler
     */
    private void setHorizontalOffsets(Rect outRect, View view, RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The layout direction is queried on each call, not stored.
        boolean isRtl = DeviceUtils.isRtlLayout();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // Uses the same first-row and last-row ranges as the vertical case. Left-to-right puts
            // the first items' spacing on the right and the last items' spacing on the left, and
            // right-to-left mirrors this.
            if (itemPosition >= 0 && itemPosition <= spanCount - 1) {
                // 第一行的项
                if (isRtl) {
                    outRect.set(spacing, 0, 0, 0); // 横向布局 左边留间隔 右边为起始位置
                } else {
                    outRect.set(0, 0, spacing, 0); // 横向布局 右边留间隔
                }
            } else if (itemPosition <= itemCount - 1 && itemPosition >= itemCount - spanCount) {
                // 最后一行的项
                if (isRtl) {
                    outRect.set(0, 0, spacing, 0); // 横向布局 右边留间隔 右边为起始位置
                } else {
                    outRect.set(spacing, 0, 0, 0); // 横向布局 左边空间
                }
            }
        }
    }
}

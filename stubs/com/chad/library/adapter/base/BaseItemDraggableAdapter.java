// Stand-in for BRVAH 2.9.x com.chad.library.adapter.base.BaseItemDraggableAdapter (not served on Maven Central).
// The app drags with its own ItemTouchHelper callback, so only the constructor is used.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}

/*
 * Generic ViewHolder built on a data-binding object: it keeps the binding, its root view's
 * context, the last bound item and an optional owning adapter. Both bind overloads only store the
 * item and ignore payloads, so subclasses extend them to fill the binding.
 */
package offline.music.songs.free.music.player.base.recyclerview;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * @desc: 通用的ViewHolder
 */
public abstract class BaseViewHolder2<D, V extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected V binding;

    //  recycleView数据
    protected D data;

    //  上下文
    protected Context context;

    protected BaseRecyclerAdapter adapter;

    public BaseViewHolder2(V binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    //  绑定数据
    public void bind(D data) {
        this.data = data;
    }

    public void bind(D data,List<Object> payLoads) {
        this.data = data;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
}

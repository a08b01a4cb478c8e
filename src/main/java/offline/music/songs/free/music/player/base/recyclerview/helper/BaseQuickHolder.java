package offline.music.songs.free.music.player.base.recyclerview.helper;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Data-bound holder for BaseQuickAdapter lists: keeps the binding, the item it shows and the
 * context of its views.
 */
public class BaseQuickHolder<D, V extends ViewDataBinding> extends BaseViewHolder {

    protected V binding;
    protected D data;
    protected Context context;

    public BaseQuickHolder(V binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    /** Shows the item; subclasses fill the views after calling super. */
    public void bind(D data) {
        this.data = data;
    }

    /** A partial update; subclasses read the payloads after calling super. */
    public void bind(D data, List<Object> payloads) {
        this.data = data;
    }

    public D getData() {
        return data;
    }
}

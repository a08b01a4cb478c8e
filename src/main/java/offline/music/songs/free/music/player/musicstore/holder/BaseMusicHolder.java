/*
 * Base for music rows, adding a setSelectedState hook that receives the selection and playing
 * state. The base version does nothing; subclasses override it to redraw.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.databinding.ViewDataBinding;

import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;

public abstract class BaseMusicHolder<D, V extends ViewDataBinding> extends BaseViewHolder2<D, V> {
    public BaseMusicHolder(V binding) {
        super(binding);
    }

    /**
     * @param isSelected   是否被选中
     * @param playingState 是否正在播放
     */
    public void setSelectedState(boolean isSelected, boolean playingState) {

    }
}

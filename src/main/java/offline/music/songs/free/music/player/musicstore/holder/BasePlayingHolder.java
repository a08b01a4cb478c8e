/*
 * Base holder for play-list rows that keeps a HasPlayListAdapter, so each subclass can read the
 * list mode through getAdapter() and the hasItems() flag while binding.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.databinding.ViewDataBinding;

import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;

public class BasePlayingHolder<D, V extends ViewDataBinding> extends BaseQuickHolder<D, V> {
    protected HasPlayListAdapter adapter;

    public BasePlayingHolder(V binding, HasPlayListAdapter adapter){
        super(binding);
        this.adapter = adapter;
    }
}

/*
 * Adapter for songs in the liking list. Rows are built from a LikingHolderBinding and bound by
 * LikingMusicHolder, and removeMusic lets callers drop a song from the backing list.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.songs.free.music.player.binding.LikingHolderBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.like.holder.LikingMusicHolder;

public class LikingAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    public LikingAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Music liking) {
        // The cast holds because onCreateDefViewHolder routes through createHolder, which builds
        // every holder as a LikingMusicHolder.
        bindMusic((LikingMusicHolder) helper, liking);
    }

    protected LikingMusicHolder createHolder(ViewGroup parent, int viewType) {
        LikingHolderBinding likingHolderBinding = LikingHolderBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new LikingMusicHolder(likingHolderBinding);
    }

    protected void bindMusic(final LikingMusicHolder holder, Music music) {
        holder.bind(music);
    }

    /**
     * Removes the song from the backing list only and does not notify the view. It returns false
     * for a null list, a null song or a song not in the list, so callers refresh the rows
     * themselves after a true result.
     */
    public boolean removeMusic(Music music) {
        if (mData == null || music == null) {
            return false;
        }
        if (mData.contains(music)) {
            return mData.remove(music);
        } else {
            return false;
        }
    }
}

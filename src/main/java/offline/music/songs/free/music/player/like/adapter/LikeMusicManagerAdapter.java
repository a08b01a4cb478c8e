/*
 * Adapter for the manager list of songs: each row is inflated from the selected-music binding and
 * wrapped in a LikeMusicManagerHolder, which does all the binding.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.like.holder.LikeMusicManagerHolder;

public class LikeMusicManagerAdapter extends LikeManagerAdapter<Music, LikeMusicManagerHolder> {

    public LikeMusicManagerAdapter(List<Music> data) {
        super(data);
    }

    /**
     * Replaces the library's default holder creation so that rows come from the binding instead of
     * a layout id, since the constructor passes none.
     */
    @Override
    protected LikeMusicManagerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(final LikeMusicManagerHolder helper, Music item) {
        bindMusic(helper, item);
    }

    protected LikeMusicManagerHolder createHolder(ViewGroup parent, int viewType) {
        ItemSelectedMusicBinding musicBinding = ItemSelectedMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LikeMusicManagerHolder(musicBinding);
    }

    /**
     * Protected hook for subclasses; by default it hands the song to the holder's bind.
     */
    protected void bindMusic(final LikeMusicManagerHolder holder, Music item) {
        holder.bind(item);
    }
}

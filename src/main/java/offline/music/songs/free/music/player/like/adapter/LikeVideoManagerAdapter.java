/*
 * Adapter for the manager list of downloadable videos. It inflates the same selected-music binding
 * as the song manager adapter but wraps rows in a LikeVideoManagerHolder, which does the binding.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.like.holder.LikeVideoManagerHolder;

public class LikeVideoManagerAdapter extends LikeManagerAdapter<IDownloadableVideo, LikeVideoManagerHolder> {

    public LikeVideoManagerAdapter(List<IDownloadableVideo> data) {
        super(data);
    }

    /**
     * Rows are built from the binding rather than from a layout id, because the constructor passes
     * no layout.
     */
    @Override
    protected LikeVideoManagerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(LikeVideoManagerHolder helper, IDownloadableVideo video) {
        bindVideo(helper, video);
    }

    protected LikeVideoManagerHolder createHolder(ViewGroup parent, int viewType) {
        ItemSelectedMusicBinding binding = ItemSelectedMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LikeVideoManagerHolder(binding);
    }

    /**
     * Protected hook for subclasses; by default it passes the video to the holder's bind.
     */
    protected void bindVideo(final LikeVideoManagerHolder helper, IDownloadableVideo video) {
        helper.bind(video);
    }
}

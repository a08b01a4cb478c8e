/*
 * Adapter for videos in the liking list. Rows are built from a LikingShortVideoHolderBinding and
 * bound by LikingVideoHolder, and removeVideo lets callers drop a video from the backing list.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.songs.free.music.player.binding.LikingShortVideoHolderBinding;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.like.holder.LikingVideoHolder;

public class LikingVideoAdapter<D extends IDownloadableVideo> extends BaseQuickAdapter<D,BaseViewHolder> {
    public LikingVideoAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, D item) {
        // The cast holds because onCreateDefViewHolder routes through createHolder, which builds
        // every holder as a LikingVideoHolder.
        bindVideo((LikingVideoHolder) helper,item);
    }

    protected LikingVideoHolder createHolder(ViewGroup parent, int viewType) {
        LikingShortVideoHolderBinding binding = LikingShortVideoHolderBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new LikingVideoHolder<D>(binding);
    }

    protected void bindVideo(final LikingVideoHolder holder, D video) {
        holder.bind(video);
    }

    /**
     * Removes the video from the backing list only, with no view notification. It returns false
     * for a null list, a null video or a video not in the list, so callers refresh rows after a
     * true result.
     */
    public boolean removeVideo(D video) {
        if (mData == null || video == null) {
            return false;
        }
        if (mData.contains(video)) {
            return mData.remove(video);
        } else {
            return false;
        }
    }
}

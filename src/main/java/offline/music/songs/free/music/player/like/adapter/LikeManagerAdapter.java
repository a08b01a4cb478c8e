/*
 * Common base for the manager list adapters: it ties the library adapter to DownloadItem data and
 * LikeManagerHolder rows. Its package-private constructor only passes the initial list on.
 */
package offline.music.songs.free.music.player.like.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.like.holder.LikeManagerHolder;

public abstract class LikeManagerAdapter<T extends DownloadItem, K extends LikeManagerHolder>
        extends BaseQuickAdapter<T, K> {
    LikeManagerAdapter(List<T> data) {
        super(data);
    }
}

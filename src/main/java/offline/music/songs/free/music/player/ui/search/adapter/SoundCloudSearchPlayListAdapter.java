/*
 * Binds playlist search rows: cover, title, a track count loaded off the main thread and, for
 * online playlists, a like count and a saved-state menu icon. Every item is cast to IPlayList, and
 * non-local ones also to IOnlinePlayList. Menu taps are forwarded by hand to the adapter's
 * child-click listener.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.utils.SpanTipCache;
import com.raldeza.music.business.observer.BaseObserver;

public class SoundCloudSearchPlayListAdapter extends BaseQuickAdapter {

    public SoundCloudSearchPlayListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPlayList(helper, (IPlayList) item);
    }

    protected void bindPlayList(final BaseViewHolder holder, final IPlayList playList) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivMenu = holder.getView(R.id.iv_menu);
        GlideHelper.with(ivCover)
                .load(playList.getDisPlayCover())
                .apply(new RequestOptions().error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(ivCover);
        final View tvCount = holder.getView(R.id.tv_count);
        // Tags the count view with the playlist, so the async result below can tell whether the
        // row has since been rebound.
        tvCount.setTag(R.id.tv_count, playList);
        // getMusicCount runs on the io scheduler. Its result is delivered on the Android main
        // thread, the only thread allowed to touch the view.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> l) {
                l.onNext(playList.getMusicCount());
                l.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        // An identity check. If the view now carries a different playlist, this
                        // count is stale and is dropped.
                        if (tvCount.getTag(R.id.tv_count) != playList) {
                            return;
                        }
                        // A null count is shown as 0 in the play_list_count string.
                        holder.setText(R.id.tv_count, mContext.getString(R.string.play_list_count, integer == null ? 0 : integer));
                    }
                });
        // Local playlists hide the like count and leave the menu icon's selected state untouched.
        if (playList.isLocalPlayList()) {
            holder.setVisible(R.id.tv_like_count, false);
        } else {
            // The menu icon is selected when the database already holds this online playlist.
            ivMenu.setSelected(DatabaseManager.getInstance().containsOnlinePlaylist((IOnlinePlayList) playList));
            holder.setVisible(R.id.tv_like_count, true);
            holder.setText(R.id.tv_like_count, SpanTipCache.formatCount(mContext, playList.getLikesCount()));
        }
        holder.setText(R.id.tv_title, playList.getDisPlayName());
        holder.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener itemChildClickListener = getOnItemChildClickListener();
                if (itemChildClickListener != null) {
                    // Reports the holder's adapter position minus one. For example, a row at
                    // adapter position 3 reaches the listener as 2, while the YouTube adapters
                    // pass the position unchanged.
                    itemChildClickListener.onItemChildClick(SoundCloudSearchPlayListAdapter.this, v, holder.getAdapterPosition() - 1);
                }
            }
        });
    }
}

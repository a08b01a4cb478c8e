/*
 * Binds a play-list row with a cover, the display name, a track count loaded off the main thread,
 * the more button, a favorite mark and the playing indicator. The count callback also decides
 * whether the name and count look enabled. That depends on network availability and on whether any
 * track can play offline.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.business.observer.BaseObserver;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.binding.ItemPlayListBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.musicstore.adapter.PlayListAdapter;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class PlayListHolder extends BasePlayingHolder<PlayList, ItemPlayListBinding> {
    public PlayListHolder(ItemPlayListBinding listBinding, HasPlayListAdapter adapter) {
        super(listBinding, adapter);
    }

    @Override
    public void bind(PlayList playList) {
        super.bind(playList);
        boolean playing = TextUtils.equals(PrefsUtils.getPlayingListId(), playList.getPlayingListId());
        // The list's own default picture serves as both placeholder and error image, so a missing
        // or broken path still shows a cover.
        GlideHelper.with(context).load(playList.getPicPath())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(playList.getDefaultPic())
                        .placeholder(playList.getDefaultPic()))
                .into(binding.coverImage);
        binding.nameText.setText(playList.getDisPlayName(itemView.getContext()));
        binding.countText.setVisibility(View.VISIBLE);
        // getPlayMusicTables runs on the io scheduler. A null result is filtered out, and then no
        // count is set.
        Observable.create((Observable.OnSubscribe<List<PlayMusicTable>>) subscriber -> {
            subscriber.onNext(playList.getPlayMusicTables());
            subscriber.onCompleted();
        }).filter(playMusicTables -> playMusicTables != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PlayMusicTable>>() {
                    @Override
                    public void onNext(final List<PlayMusicTable> playMusicTables) {
                        super.onNext(playMusicTables);
                        // No subscription is kept, so earlier queries still finish; this identity
                        // check drops results for a list the holder no longer shows.
                        if (data != playList) {
                            return;
                        }
                        binding.countText.setText(context.getString(R.string.play_list_count, playMusicTables.size()));
                        updateEnabledState(context, playMusicTables);
                    }
                });
        // Only YOUTUBE lists get the 14 by 10 dp logo in the right-hand slot. Other lists clear it
        // because holders are recycled.
        if (playList.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
            Drawable drawableLeft = binding.nameText.getContext().getResources().getDrawable(R.mipmap.ic_youtube_logo_samll);
            drawableLeft.setBounds(0, 0, DisplayUtils.dpToPx(14.0F), DisplayUtils.dpToPx(10.0F));
            binding.nameText.setCompoundDrawables(null, null, drawableLeft, null);
        } else {
            binding.nameText.setCompoundDrawables(null, null, null, null);
        }

        binding.moreButton.setVisibility(View.VISIBLE);

        // In SELECT mode the more button stays visible but has no listener, no clicks and no
        // background.
        if (adapter.getAdapter() == PlayListAdapter.PlayListMode.SELECT) {
            binding.moreButton.setOnClickListener(null);
            binding.moreButton.setClickable(false);
            binding.moreButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            addOnClickListener(binding.moreButton.getId());
        }
        // The heart icon appears only for FAVORITE lists and is hidden with GONE otherwise.
        binding.favoriteIcon.setVisibility(playList.getPlayListType() == PlayList.PlayListType.FAVORITE
                ? View.VISIBLE : View.GONE);
        binding.playingIndicator.setImageResource(R.drawable.anim_playing);
        binding.playingIndicator.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);

        // The cast depends on anim_playing being set just above. The animation follows hasItems(),
        // not the indicator's visibility.
        AnimationDrawable heartDrawable = (AnimationDrawable) binding.playingIndicator.getDrawable();
        if (adapter.hasItems()) {
            heartDrawable.start();
        } else {
            heartDrawable.stop();
        }
        // The PlayListMode ordinal picks the more button's image level, so reordering the enum
        // changes the icon.
        binding.moreButton.setImageLevel(adapter.getAdapter().ordinal());
    }

    private void updateEnabledState(Context context, List<PlayMusicTable> tables) {
        // The row is disabled only when offline and no track can play offline; for example, an
        // offline list with one downloaded track out of three stays enabled.
        if (!NetworkUtils.isNetworkAvailable(this.context) && !hasPlayableMusic(context, tables)) {
            binding.nameText.setEnabled(false);
            binding.countText.setEnabled(false);

        } else {
            binding.nameText.setEnabled(true);
            binding.countText.setEnabled(true);
        }
    }

    private boolean hasPlayableMusic(Context context, List<PlayMusicTable> tables) {
        // Returns true at the first track whose Music is non-null and is cached, downloaded or
        // LOCAL_MP3. A null or empty list gives false.
        if (tables != null) {
            for (PlayMusicTable table : tables) {
                Music music = table.getMusic();
                if (music != null
                        && (music.isCached(context)
                        || music.isDownloaded()
                        || music.getMusicType() == Music.MusicType.LOCAL_MP3)) {
                    return true;
                }
            }
        }
        return false;
    }
}

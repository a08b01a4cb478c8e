/*
 * Binds an online play-list row with a cover, a name with an optional logo, the track count, an
 * enabled state that follows network availability, the more button and the playing indicator. A
 * fresh stored count is shown directly. A stale one comes from a PlayListInfoSync fetch, which
 * also writes the new count into the bound item. The adapter's mode both makes the more button
 * inert in SELECT mode and picks the button's image level.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.business.observer.BaseObserver;

import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.binding.ItemOnlinePlayListBinding;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.musicstore.adapter.PlayListAdapter;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInfoSync;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInfoSyncImpl;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class OnlinePlayListHolder extends BasePlayingHolder<OnlinePlayList, ItemOnlinePlayListBinding> {
    /**
     * Created on the first stale count and reused for later binds of this holder.
     */
    private PlayListInfoSync playListInteractor;

    public OnlinePlayListHolder(ItemOnlinePlayListBinding listBinding, HasPlayListAdapter adapter) {
        super(listBinding, adapter);
    }

    @Override
    public void bind(OnlinePlayList onlinePlayList) {
        super.bind(onlinePlayList);
        // The indicator shows only when the stored playing list id equals this list's id.
        boolean playing = TextUtils.equals(PrefsUtils.getPlayingListId(), onlinePlayList.getPlayingListId());
        GlideHelper.with(context).load(onlinePlayList.getDisPlayCover())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img))
                .into(binding.coverImage);
        binding.nameText.setText(onlinePlayList.getDisPlayName());
        binding.countText.setVisibility(View.VISIBLE);
        loadTrackCount(onlinePlayList);
        updateEnabledState(context);
        if (onlinePlayList.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE
                || onlinePlayList.getPlayListType() == OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT) {
            Drawable drawableLeft = binding.nameText.getContext().getResources().getDrawable(R.mipmap.ic_youtube_logo_samll);
            // setCompoundDrawables draws the logo at exactly these bounds, 14 by 10 dp, and places
            // it in the right-hand slot.
            drawableLeft.setBounds(0, 0, DisplayUtils.dpToPx(14.0F), DisplayUtils.dpToPx(10.0F));
            binding.nameText.setCompoundDrawables(null, null, drawableLeft, null);
        } else {
            // Clearing the logo matters because holders are recycled and would otherwise keep it
            // from a previous list.
            binding.nameText.setCompoundDrawables(null, null, null, null);
        }

        binding.moreButton.setVisibility(View.VISIBLE);

        // In SELECT mode the button stays visible but inert, with no listener, no clicks and no
        // background.
        if (adapter.getAdapter() == PlayListAdapter.PlayListMode.SELECT) {
            binding.moreButton.setOnClickListener(null);
            binding.moreButton.setClickable(false);
            binding.moreButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            addOnClickListener(binding.moreButton.getId());
        }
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
        // Each PlayListMode ordinal picks one image level of the more button, so reordering the
        // enum changes which icon each mode shows.
        binding.moreButton.setImageLevel(adapter.getAdapter().ordinal());
    }

    private void loadTrackCount(OnlinePlayList onlinePlayList) {
        int musicCount = onlinePlayList.getMusicCount();
        long updateTime = onlinePlayList.getUpdateTime();
        // A sync runs when the count is unknown (-1) or the update time is a day or more away in
        // either direction. For example, an update 25 hours ago triggers a sync, while one 2 hours
        // ago shows the stored count.
        if (musicCount == -1 || Math.abs(System.currentTimeMillis() - updateTime) >= TimeUnit.DAYS.toMillis(1)) {
            // The old text is cleared so a recycled row never shows another list's count while the
            // sync runs.
            binding.countText.setText("");
            if (playListInteractor == null) {
                playListInteractor = new PlayListInfoSyncImpl();
            }
            playListInteractor.syncPlayList(onlinePlayList)
                    .subscribe(new BaseObserver<OnlinePlayList>() {
                        @Override
                        public void onNext(OnlinePlayList targetPlayList) {
                            super.onNext(targetPlayList);
                            // A late result for a list this holder no longer shows is dropped. A
                            // matching result is also written into data, so the next bind can use
                            // it.
                            if (data.equals(targetPlayList)) {
                                data.setMusicCount(targetPlayList.getMusicCount());
                                binding.countText.setText(context.getString(R.string.play_list_count, targetPlayList.getMusicCount()));
                            }
                        }
                    });
        } else {
            binding.countText.setText(context.getString(R.string.play_list_count, musicCount));
        }
    }


    private void updateEnabledState(Context context) {
        // Without a network the name and count text look disabled; the state is set again on every
        // bind.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            binding.nameText.setEnabled(false);
            binding.countText.setEnabled(false);

        } else {
            binding.nameText.setEnabled(true);
            binding.countText.setEnabled(true);
        }
    }
}

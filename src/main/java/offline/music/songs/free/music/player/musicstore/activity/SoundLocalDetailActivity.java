/*
 * Shows the songs of one artist-style local list passed in the arguments bundle, on top of the
 * shared detail screen. initData reads the Artist parcel and builds its music loader, and closes
 * the screen when no artist is given. initLayout draws a blurred backdrop, a sharp cover and the
 * name from the artist, and reloadData fills the adapter from the loader. The per-song menu offers
 * play next, add to playlist, share, ringtone for locally playable songs, and delete. Delete drops
 * the row at once, removes the record and file on an IO thread, then updates the play service and
 * posts an event.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.os.Bundle;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.AlbumGridAdapter;
import offline.music.songs.free.music.player.musicstore.adapter.BaseMusicAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.transform.BlurTransformation;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地歌单详情
 */
@SuppressWarnings("WeakerAccess")
public class SoundLocalDetailActivity extends SoundBaseDetailActivity {

    /**
     * Built in initData from the artist; stays null when no artist was passed, which turns
     * reloadData into a no-op.
     */
    private PlayListInteractor<Music> musicLoader;
    private Artist artist;

    /**
     * Used as a fragment despite the name; callers pass a bundle that should hold the Artist
     * parcel under "PLAY_LIST_DATA".
     */
    public static SoundLocalDetailActivity newInstance(Bundle args) {
        SoundLocalDetailActivity fragment = new SoundLocalDetailActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle b = getArguments();
        if (b != null) {
            artist = b.getParcelable("PLAY_LIST_DATA");
        }
        // A missing bundle and a missing parcel both end here: the screen pops itself and
        // musicLoader stays null.
        if (artist == null) {
            pop();
            return;
        }
        musicLoader = artist.getMusicLoader(getAppContext());
    }

    @Override
    protected void initLayout() {
        if (artist != null) {
            // getDisPlayCover returns Object, so it is passed straight to Glide as the source;
            // null falls back to the translucent black color resource in both loads below.
            Object url = artist.getDisPlayCover();

            // Backdrop copy is blurred with BlurTransformation(context, 50, 4); error and
            // placeholder share the fallback color, so a failed load looks the same as having no
            // cover.
            GlideHelper.with(this)
                .load(url == null ? R.color.black_10p_color : url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                    .transform(new BlurTransformation(getAppContext(), 50, 4))
                    .error(R.color.black_10p_color)
                    .placeholder(R.color.black_10p_color))
                .into(binding.backdropImage);

            // Same source again without the blur, for the small cover in the title area.
            GlideHelper.with(this)
                .load(url == null ? R.color.black_10p_color : url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                    .error(R.color.black_10p_color)
                    .placeholder(R.color.black_10p_color))
                .into(binding.titleContent.coverImage);
            String name = artist.getDisPlayName();
            binding.titleContent.titleText.setText(name);
            setToolbarTitle(name);
        }
    }

    @Override
    protected void reloadData() {
        if (musicLoader == null) {
            return;
        }

        // No schedulers are set here, so the threads used are whatever loadMusic sets up.
        musicLoader.loadMusic().subscribe(new BaseObserver<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                // A null list counts as zero songs; zero songs turns edit mode on, and any songs
                // turn it off.
                int oldSize = musics == null ? 0 : musics.size();
                setEditMode(oldSize <= 0);

                binding.titleContent.songsCountText.setText(getString(R.string.play_list_count, oldSize));
                adapter.setItems(musics);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void showMusicMenu(final Music music) {
        final List<MenuItem> menuItems = new ArrayList<>();
        // Each MenuItem pairs a label and icon with the action run when it is picked; in every
        // entry the tracking call follows the action.
        menuItems.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
            @Override
            public void run() {
                // playService may not be bound yet; then nothing is queued but the click is still
                // tracked.
                if (playService != null) {
                    playService.insertAfterCurrent(music);
                }
                FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "下一首播放");
            }
        });

        menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                start(SoundPlayListSelectFragment.newInstance(music));
                FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "添加到歌单");
            }
        });

        menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                ShareUtils.shareText(getActivity(), getString(R.string.share_content, "https://app-share.example/download"));
                FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "分享");
            }
        });

        // Ringtone entry only for songs MusicUtils reports as locally playable, so the sheet shows
        // four or five entries.
        if (MusicUtils.isPlayableLocally(music)) {
            menuItems.add(new MenuItem(R.string.ringtone, R.mipmap.ic_dialog_ringtone) {
                @Override
                public void run() {
                    MusicUtils.setAsRingtone(getActivity(), music);
                    FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "铃声");
                }
            });
        }

        menuItems.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                // The row leaves the adapter at once, before the asynchronous deletion below has
                // run.
                adapter.removeMusic(music);

                // Deletes the database record first, then the file; both maps run on
                // Schedulers.io() and onNext is delivered on the main thread.
                Observable.just(music)
                    .map(new Func1<Music, Music>() {
                        @Override
                        public Music call(Music s) {
                            MusicUtils.deleteMusic(s);
                            return s;
                        }
                    }).map(new Func1<Music, Boolean>() {
                        @Override
                        public Boolean call(Music s) {
                            return MusicUtils.deleteMusicFile(getAppContext(), s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventSubscriber<Boolean>() {

                        // Runs whatever Boolean deleteMusicFile returned: the song is removed from
                        // the play queue and a MusicModel event announces the change.
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            if (playService != null) {
                                playService.removeMusic(music);
                            }
                            EventBusManager.getInstance().postEvent(new MusicModel(music));
                        }
                    });
            }
        });
        // Sheet title is the string resource formatted with the song's display title.
        showBottomMenu(getString(R.string.bottom_sheet_song_title, music.getShowTitle()), menuItems);
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return new AlbumGridAdapter();
    }

    /**
     * Key comes from the artist, while getPlayListId returns a fixed -1, the same id the list
     * manager screen treats as the local music list.
     */
    @Override
    protected String getPlayListKey() {
        return artist.getPlayingListId();
    }

    @Override
    protected long getPlayListId() {
        return -1L;
    }

}

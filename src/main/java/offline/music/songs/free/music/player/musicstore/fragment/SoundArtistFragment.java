/*
 * Lists the artists that have at least one local or downloaded song, marks the artist of the
 * current track, and gives each artist a bottom menu of actions. loadArtists reads every artist
 * from the database on an io thread, filters them, and swaps the adapter contents on the main
 * thread while toggling the loading and empty views. Bus events that arrive while the fragment is
 * hidden only set reloadPending, which setUserVisibleHint(true) or onStart later consumes.
 * Playback callbacks go through onMusicChanged, which sets the adapter's selection mode and artist
 * id.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.FragmentSoundArtistBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.ArtistDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.activity.SoundArtistEditActivity;
import offline.music.songs.free.music.player.musicstore.adapter.ArtistAdapter;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundLocalFragment;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;

import org.greenrobot.eventbus.Subscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Item selection on a row opens the action menu through onItemSelected, while a plain item click
 * opens that artist's page.
 */
public class SoundArtistFragment extends BasePlayerFragment<FragmentSoundArtistBinding>
        implements BaseRecyclerAdapter.ItemListener, BaseRecyclerAdapter.OnItemClickListener {

    private ArtistAdapter artistAdapter;
    /**
     * Assigned in onViewCreated, so deleteArtist depends on the view having been created;
     * loadArtists asks DatabaseManager for its own session.
     */
    private DaoSession daoSession;

    /**
     * True only between a hidden-time bus event and the next loadArtists call, which clears it
     * before it queries.
     */
    private boolean reloadPending = false;

    @Subscribe
    public void onEvent(EventSubscriber event) {
        // A visible fragment reloads at once; a hidden one defers the reload.
        if (getUserVisibleHint()) {
            loadArtists();
        } else {
            reloadPending = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        artistAdapter = new ArtistAdapter();
        artistAdapter.setItemListener(this);
        artistAdapter.setOnItemClickListener(this);
        // 32dp on the left and right, 0 on top and 20dp at the bottom.
        binding.emptyLayout.emptyContainer.setPadding(DisplayUtils.dpToPx(32.0F), 0, DisplayUtils.dpToPx(32.0F), DisplayUtils.dpToPx(20.0F));
        binding.emptyLayout.scanAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocalScan();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        binding.recyclerView.setAdapter(artistAdapter);
        daoSession = DatabaseManager.getInstance().getSession();

        loadArtists();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadPending) {
            loadArtists();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && reloadPending) {
            loadArtists();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_artist;
    }

    @Override
    protected void onPlayServiceReady() {
        // Syncs the marker once the service exists; a null current track leaves the list unmarked.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        // With no service or no track, the existing marker and mode are left unchanged.
        if (playService == null || music == null) {
            return;
        }
        // Selection mode is on while the service is playing or preparing, so a paused track still
        // passes its artist id but with the mode off.
        artistAdapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
        artistAdapter.setArtistId(music.getArtistId());
        artistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStarted() {
        if (playService != null) {
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPaused() {
        if (playService != null) {
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayerFinished() {
        // Runs only while the service exists, and recomputes the mode from its state before
        // replacing the artist id.
        if (playService != null) {
            artistAdapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
            artistAdapter.setArtistId(Long.MIN_VALUE);
            artistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(View view, final int position) {
        // A position with no artist ends here without opening a menu.
        final Artist artist = artistAdapter.getItem(position);
        if (artist == null) {
            return;
        }
        BottomMenuDialog dialog = new BottomMenuDialog();
        final ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.string.common_play, R.mipmap.ic_dialog_play) {
            @Override
            public void run() {
                if (playService != null) {
                    // The actions use artist.getMusicList() unfiltered, so they can include tracks
                    // that are neither local nor downloaded; the load filter selects artists, not
                    // songs.
                    playService.setPlayList(artist.getMusicList());
                }
            }
        });
        menuItems.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
            @Override
            public void run() {
                if (playService != null) {
                    playService.insertAllAfterCurrent(artist.getMusicList());
                }
            }
        });
        menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                final Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(SoundPlayListSelectFragment.newInstance((ArrayList<Music>) artist.getMusicList()));
                }
            }
        });
        menuItems.add(new MenuItem(R.string.common_edit, R.mipmap.ic_dialog_edit) {
            @Override
            public void run() {
                final Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(SoundArtistEditActivity.newInstance(artist));
                }
            }
        });
        // delete
        menuItems.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                // Skips the confirmation dialog when the activity is gone, because the AlertDialog
                // needs a live activity.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title)
                        .setMessage(R.string.play_music_delete_content)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteArtist(artist);
                            }
                        })
                        .show();
            }
        });
        dialog.show(getString(R.string.bottom_sheet_artist_title, artist.getArtist()), menuItems, getFragmentManager());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the artist page with the item at the tapped position.
        AppNavigator.openLocalArtist(getActivity(), artistAdapter.getItem(position));
        FirebaseTracker.track(getAppContext(), "歌曲项", "点击入口", "艺人页面点击次数");
    }

    private void loadArtists() {
        // Cleared before the query starts, so an event during the load sets it again and a later
        // reload still happens.
        reloadPending = false;
        binding.loadingView.setVisibility(View.VISIBLE);
        // The query and filter run on an io thread, and the adapter update runs on the main
        // thread.
        DatabaseManager.getInstance().getSession().getArtistDao().queryBuilder().rx().list()
                .flatMap(new Func1<List<Artist>, Observable<List<Artist>>>() {
                    @Override
                    public Observable<List<Artist>> call(List<Artist> artists) {
                        List<Artist> artistList = new ArrayList<>();
                        // 过滤掉线上歌曲
                        for (Artist artist : artists) {
                            List<Music> musicList = artist.getMusicList();
                            if (musicList != null) {
                                for (int i = 0; i < musicList.size(); i++) {
                                    final Music music = musicList.get(i);
                                    if (music.getMusicType() == Music.MusicType.LOCAL_MP3
                                            || music.isDownloaded()) {
                                        artistList.add(artist);
                                        break;
                                    }
                                }
                            }
                        }
                        // emit the filtered list as a single item
                        return Observable.<List<Artist>>just(artistList);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Artist>>() {
                    @Override
                    public void onNext(List<Artist> artists) {
                        super.onNext(artists);
                        // A non-empty result hides the empty view and replaces the items; an empty
                        // result shows it and clears the adapter's items in place when any remain.
                        if (artists != null && artists.size() > 0) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
                            artistAdapter.setItems(artists);
                            artistAdapter.notifyDataSetChanged();
                        } else {
                            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                            List<Artist> items = artistAdapter.getItems();
                            if (items != null && items.size() > 0) {
                                items.clear();
                                artistAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The error path calls onCompleted so the loading view is also hidden when the
                        // query fails.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Hides the loading view shown at the start of loadArtists, on success
                        // and, through onError, on failure.
                        binding.loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * For each of the artist's songs, on an io thread, removes it from the play service, deletes
     * its record, then deletes its file. The per-song booleans are ignored. Only after the last
     * song does the main thread delete the artist row and drop it from the adapter.
     */
    private void deleteArtist(final Artist artist) {
        if (artist == null) {
            return;
        }

        final ArtistDao artistDao = daoSession.getArtistDao();

        // Emits one item per song, so three songs give three booleans and then one onCompleted.
        // With an empty list, completion comes at once and the artist is removed right away.
        Observable.from(artist.getMusicList())
                .onBackpressureBuffer()
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        if (playService != null) {
                            playService.removeMusic(music);
                        }
                        MusicUtils.deleteMusic(music);
                        return music;
                    }
                })
                .map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return MusicUtils.deleteMusicFile(getAppContext(), music);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs only on completion; if any song step throws, the stream errors and
                        // the artist row and list entry stay.
                        artistDao.delete(artist);
                        artistAdapter.removeArtist(artist);
                        artistAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void openLocalScan() {
        // Navigation happens only when the parent is a SupportFragment.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).start(new SoundLocalFragment());
        }
    }
}

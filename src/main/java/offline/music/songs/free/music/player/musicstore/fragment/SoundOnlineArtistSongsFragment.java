/*
 * Shows an artist's online videos in a paged list and turns taps on them into playback, queueing,
 * playlist or download actions. The Artist2 given to newInstance is read back from the arguments
 * in onCreate and handed to YouTubeVideoPresenter. The presenter is started in onViewCreated after
 * the adapter is built, and again from the retry button. It answers through showVideos, showError,
 * hideLoading and showMusicList. A download first stores the tapped entry in pendingMusic and then
 * asks for the storage permission, and downloadPendingSong later resolves that entry. Child
 * screens are opened through the parent BaseFragment.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.PlayAllBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.activity.SoundPlayListLikeAllActivity;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.musicstore.presenter.YouTubeVideoContract;
import offline.music.songs.free.music.player.musicstore.presenter.YouTubeVideoPresenter;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.search.adapter.YouTubeSearchMusicAdapter;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import com.raldeza.music.business.tracking.FirebaseTracker;

/**
 * One instance acts as the presenter's view and as every click, child-click and load-more listener
 * of the list adapter.
 */
public class SoundOnlineArtistSongsFragment extends BasePlayerFragment<PlayAllBinding>
        implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, YouTubeVideoContract.YouTubeVideoView {

    /**
     * Created in onCreate with the artist, so it exists before any view callback and is still
     * there in onDestroy.
     */
    private YouTubeVideoPresenter presenter;
    /**
     * Null until setupAdapter runs in onViewCreated, which is why onImportFinished checks it.
     */
    private YouTubeSearchMusicAdapter adapter;
    /**
     * Stays null when the fragment has no arguments, and is passed to the presenter as it is.
     */
    private Artist2 artistInfo;
    /**
     * Written by downloadEntity before the permission request and read by downloadPendingSong; it
     * holds only the latest tapped entry and is never cleared.
     */
    private MusicEntity pendingMusic;

    /**
     * The artist goes in under the "DATA" key as Serializable, and onCreate reads the same key
     * back, so both places must change together.
     */
    public static SoundOnlineArtistSongsFragment newInstance(Artist2 artistInfo) {
        SoundOnlineArtistSongsFragment fragment = new SoundOnlineArtistSongsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", artistInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            artistInfo = (Artist2) bundle.getSerializable("DATA");
        }
        presenter = new YouTubeVideoPresenter(this, artistInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.showMoreTimesTip();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_online_artist_songs;
    }

    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    public void onClick(View v) {
        // floating_bar plays from the first row, scan_audio_btn repeats the initial load (spinner
        // on, empty view off, presenter restarted), and floating_download asks for the storage
        // permission.
        switch (v.getId()) {
            case R.id.floating_bar:
                playSongAt(0);
                break;
            case R.id.scan_audio_btn:
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.emptyView.rootLayout.setVisibility(View.GONE);
                presenter.run();
                break;
            case R.id.floating_download:
                // The result of runWithPermission becomes the activity flag; downloadPendingSong,
                // onImportFinished and the dialog buttons reset it to false. This path uses the
                // Alt request, unlike downloadEntity.
                PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        ArtistSongsPermissions.requestWritePermissionAlt(SoundOnlineArtistSongsFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        setupEmptyView();
        setupAdapter();
        // The spinner is shown and the empty view hidden before the presenter starts, and
        // hideLoading reverses both when loading ends.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.rootLayout.setVisibility(View.GONE);
        presenter.run();
    }

    @Override
    public void showVideos(List<YouTubeVideo> videos) {
        // A non-empty page is appended and ends any running load-more; a null or empty page calls
        // loadMoreEnd, so the footer stops asking for more.
        if (videos != null && videos.size() > 0) {
            adapter.addData(videos);
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError() {
        // Only a running load-more is failed; an error on the first load leaves the list alone,
        // and hideLoading decides whether the empty view shows.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // The empty view appears only when the adapter reports no items, so a failed first load
        // ends on the retry view.
        setEmptyVisible(adapter.getItemCount() <= 0);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMusicList(final int position, final List<Music> musicList) {
        // An empty list does nothing. Otherwise the player screen opens at once, and the play list
        // is set 300 ms later from the root view's queue, with playService and presenter checked
        // again inside the runnable.
        if (musicList.size() != 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playService != null && presenter != null) {
                        playService.setPlayListFrom(
                                presenter.getVideoList(),
                                musicList,
                                position
                        );
                    }
                }
            }, 300);
            SoundPlayActivity.launch(getActivity());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this near the end of the list; the next page comes back through
        // showVideos or showError.
        presenter.loadVideos();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicEntity item = (MusicEntity) this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Playable rows start playback from this position; other rows open the browse screen with
        // the position and the presenter's whole video list.
        if (MusicUtils.isPlayable(item)) {
            playSongAt(position);
        } else {
            AppNavigator.openBrowseWithCallback(getActivity(), position, presenter.getVideoList());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Negative positions are dropped before indexing the adapter.
        if (position < 0) {
            return;
        }
        final MusicEntity d = (MusicEntity) this.adapter.getItem(position);
        if (d == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_anim:
            case R.id.yt_item_download:
                downloadEntity(d);
                break;

            case R.id.ivMenu:
            case R.id.yt_item_menu:
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                ArrayList<MenuItem> menuItems = new ArrayList<>();
                // Play next is offered when downloads are enabled or the entry is playable. Add to
                // playlist and Share are always offered. Download needs downloads enabled, an
                // entry that is not a local MP3, and one not yet downloaded.
                if (AppSettings.isDownloadEnabled() || MusicUtils.isPlayable(d)) {
                    menuItems.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                        @Override
                        public void run() {
                            playEntity(d);
                        }
                    });
                }
                menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                    @Override
                    public void run() {
                        addToPlaylist(d);
                    }
                });
                if (AppSettings.isDownloadEnabled()) {
                    if (d.getMusicType() != Music.MusicType.LOCAL_MP3 && !LikeUtils.isDownloaded2(d)) {
                        menuItems.add(new MenuItem(R.string.common_download, R.mipmap.ic_dialog_download) {
                            @Override
                            public void run() {
                                downloadEntity(d);
                            }
                        });
                    }
                }
                menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
                    @Override
                    public void run() {
                        // Shares a fixed text from a string resource, not the chosen song.
                        ShareUtils.shareText(getActivity(), getString(R.string.share_content, "https://app.example/share"));
                    }
                });
                bottomMenuDialog.show(getString(R.string.bottom_sheet_song_title, d.getShowTitle()),
                        menuItems, getFragmentManager());
                break;
        }
    }

    /**
     * The activity flag is reset before the null check, so it is cleared even when nothing is
     * pending.
     */
    public void downloadPendingSong() {
        // Records a tracking event for this download entry point.
        FirebaseTracker.track(getAppContext(), "\u5355\u66f2\u4e0b\u8f7d\uff08\u672c\u5730\u6b4c\u5355\uff09",
                "\u70b9\u51fb\u5165\u53e3", "\u6536\u85cf\u6b4c\u5355");
        PermissionUtils.setActivityFlag(getActivity(), false);
        if (pendingMusic == null) {
            return;
        }
        // The presenter turns the stored entry into a Music asynchronously, and the download
        // starts only when onNext delivers it.
        presenter.getMusic(pendingMusic, new EventSubscriber<Music>() {
            @Override
            public void onNext(Music music) {
                super.onNext(music);
                MusicLikeManager.getInstance().startDownload(getActivity(), music);
            }
        });
    }

    /**
     * Opens the liked-songs screen with every loaded row; nothing opens before the adapter exists
     * or when it has no rows.
     */
    public void onImportFinished() {
        PermissionUtils.setActivityFlag(getActivity(), false);
        if (adapter != null) {
            List<MusicEntity> list = adapter.getData();
            if (list.size() > 0) {
                openChildFragment(SoundPlayListLikeAllActivity.newInstance((ArrayList) list));
            }
        }
    }

    /**
     * Cancel only resets the activity flag; confirm asks for the storage permission again and
     * stores the new result in the flag.
     */
    public void showDownloadPermissionDialog() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        ArtistSongsPermissions.requestWritePermission(SoundOnlineArtistSongsFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Both buttons reset the flag, and confirm opens the app settings screen instead of asking
     * again.
     */
    public void showPlayPermissionDialog() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.setActivityFlag(getActivity(), false);
                AppNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Left empty; this fragment does nothing with the base view.
     */
    @Override
    public void accept(YouTubeVideoContract.YouTubeVideoBaseView receiver) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the helper after super, with the request code and grant
        // results.
        ArtistSongsPermissions.handleArtistPermissionResult(this, requestCode, grantResults);
    }

    private void bindListeners() {
        binding.floatingBarText.setOnClickListener(this);
        binding.floatingDownloadIcon.setOnClickListener(this);
        // The play-all button is shown or hidden to match the download setting.
        if (AppSettings.isDownloadEnabled()) {
            binding.playAllButton.setVisibility(View.VISIBLE);
        } else {
            binding.playAllButton.setVisibility(View.GONE);
        }

    }

    private void setupAdapter() {
        // Starts with no data; rows arrive only through addData in showVideos.
        adapter = new YouTubeSearchMusicAdapter(null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        // Load-more is switched on last, after the adapter is attached and the layout manager is
        // set.
        adapter.setEnableLoadMore(true);
    }

    private void setupEmptyView() {
        // The empty view's button gets this fragment as its listener and ends up labelled as
        // retry, because the later setText replaces this one.
        binding.emptyView.addMusicButton.setText(R.string.play_list_add_music);
        binding.emptyView.addMusicButton.setOnClickListener(this);
        binding.emptyView.rootLayout.setVisibility(View.GONE);
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty);
        ((LinearLayout.LayoutParams) binding.emptyView.emptyText.getLayoutParams()).setMargins(0, 0, 0, 0);
        binding.emptyView.emptyText.setText(R.string.play_list_is_empty);
        binding.emptyView.emptyHint.setVisibility(View.GONE);
        binding.emptyView.addMusicButton.setText(R.string.retry);
    }

    private void playSongAt(int index) {
        // Nothing happens without the play service or when the index has no row; otherwise the
        // presenter gets the index and all loaded rows.
        if (playService != null) {
            if (adapter.getItem(index) == null) {
                return;
            }
            presenter.showMusicEntities(index, adapter.getData());
        }
    }

    private void playEntity(MusicEntity entity) {
        if (playService != null) {
            // A Music goes straight in after the current song; any other entity is first turned
            // into a Music by the presenter.
            if (entity instanceof Music) {
                playService.insertAfterCurrent((Music) entity);
            } else {
                presenter.getMusic(entity, new EventSubscriber<Music>() {
                    @Override
                    public void onNext(Music music) {
                        super.onNext(music);
                        playService.insertAfterCurrent(music);
                    }
                });
            }
        }
    }

    private void addToPlaylist(MusicEntity entity) {
        // Resolves the entry to a Music, then opens the playlist picker for that one song through
        // the parent.
        presenter.getMusic(entity, new EventSubscriber<Music>() {
            @Override
            public void onNext(Music music) {
                super.onNext(music);
                openChildFragment(SoundPlayListSelectFragment.newInstance(music));
            }
        });
    }

    private void downloadEntity(MusicEntity entity) {
        // Stored before the permission request so that the later grant path can find the entry.
        pendingMusic = entity;
        PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
            @Override
            public void run() {
                ArtistSongsPermissions.requestWritePermission(SoundOnlineArtistSongsFragment.this);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private void setEmptyVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden empty view takes no space.
        binding.emptyView.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void openChildFragment(BaseFragment fragment) {
        // The child opens only when the parent is a BaseFragment; otherwise the call does nothing.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof BaseFragment) {
            ((BaseFragment) parent).start(fragment);
        }
    }

}

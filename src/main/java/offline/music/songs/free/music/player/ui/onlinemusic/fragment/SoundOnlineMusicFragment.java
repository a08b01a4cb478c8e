/*
 * Shows a scrolling list of online music categories, playlists and artists, and turns taps on them
 * into playback, queueing, download or navigation requests. Loading starts in loadData, which runs
 * the injected type presenter and separately schedules the loading view. The presenter answers
 * through showTypes on success or showTitle on failure, and either one cancels the pending loading
 * view. Song actions go through the playlist model with a numeric action code, and showMusicAt
 * carries out codes 0, 1, 3 and 4 against the play service. Event-bus handlers refresh rows and
 * drive a login prompt, where selectedType and awaitingLogin link the prompt, the login activity
 * result and the later opening of the chosen category.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerLib;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.uikit.widget.pickerview.refresh.RecyclerRefreshLayout;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.RefreshListBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.event.IndexedItem;
import offline.music.songs.free.music.player.event.LoadState;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.event.SecondTypeSelection;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.mainpage.listener.ToggleListener;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.musicstore.repository.ArtistVideoSearchInteractor;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.login.activity.SoundLoginActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.OnlineMusicAdapter;
import offline.music.songs.free.music.player.ui.onlinemusic.base.BaseVideosViewFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.base.OnlineTypeContract;
import offline.music.songs.free.music.player.ui.onlinemusic.base.PlaylistContract;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.OnlineMusicTypeHolder;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlayListPresenter;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlaylistRepository;
import offline.music.songs.free.music.player.ui.search.interactor.CustomIdsInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListInteractor;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.SpanTipCache;
import offline.music.songs.free.music.player.widget.VideoRefreshHeader;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves at once as refresh listener, playlist listener, type view and video click listener, so
 * the adapter, the refresh layout and the presenter all call back into this one object.
 */
public class SoundOnlineMusicFragment extends BaseVideosViewFragment<RefreshListBinding> implements RecyclerRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.PlaylistListener, OnlineTypeContract.OnlineTypeView, OnlineMusicTypeHolder.OnVideoClickListener {
    /**
     * Receives the vertical scroll direction from scrollListener; until setToggleListener is
     * called it stays null and scrolling reports nothing outward.
     */
    private ToggleListener toggleListener;
    /**
     * Created in onViewCreated only when still null, so it survives view recreation and keeps its
     * link to this fragment and to playlistPresenter.
     */
    private PlaylistContract.PlaylistModel playlistModel;
    /**
     * Supplied through accept; while it is null loadData starts nothing, so accept must run before
     * the view is created for the first load to happen.
     */
    private OnlineTypeContract.OnlineTypePresenter typePresenter;
    /**
     * Built once from the application context and passed into playlistModel; reused on later view
     * creations.
     */
    private OnlinePlaylistRepository playlistPresenter;
    private OnlineMusicAdapter adapter;
    /**
     * When true, onDestroyView unbinds this fragment from the service and resets it.
     */
    private boolean serviceBound;
    /**
     * loadSubscription runs the presenter and refreshSubscription shows the loading view. loadData
     * rebuilds each one only after it has ended or been cancelled, so repeated reload taps do not
     * stack requests.
     */
    private Subscription loadSubscription, refreshSubscription;
    /**
     * Video whose row was tapped last in onVideoClick; the bottom-menu actions and likeVideo act
     * on it, so a later tap replaces the target of a pending action.
     */
    private YouTubeVideo selectedVideo;
    /**
     * Set to true only by the login button of the custom-song prompt. While it is true, a login
     * result with code 1008 or an IndexedItem event opens selectedType once and then clears it.
     */
    private boolean awaitingLogin;
    /**
     * Category taken from the last SecondTypeSelection event and opened by openSelectedType after
     * the prompt.
     */
    private OnlineSecondType selectedType;
    /**
     * Kept so the dismiss listener can look up the not-remind checkbox inside the dialog it
     * belongs to.
     */
    private AlertDialog customSongDialog;
    /**
     * Set when a LoadState reports loaded; the redraw is then deferred until the next
     * setUserVisibleHint call instead of happening immediately.
     */
    private boolean needsRefresh;

    public static SoundOnlineMusicFragment newInstance() {
        return new SoundOnlineMusicFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_online_music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The recycler, adapter and models are set up before loadData, so a presenter reply
        // through showTypes finds a non-null adapter. The scroll listener is added here and
        // removed in onDestroyView, which keeps one registration per view.
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        initErrorView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.onlineRecyclerView.setLayoutManager(manager);
        if (scrollListener != null) {
            binding.onlineRecyclerView.addOnScrollListener(scrollListener);
        }
        adapter = new OnlineMusicAdapter();
        adapter.setListener(this);
        adapter.setItemListener((BaseRecyclerAdapter.ItemListener) this);
        if (playlistPresenter == null) {
            playlistPresenter = new OnlinePlaylistRepository(getAppContext());
        }
        if (playlistModel == null) {
            playlistModel = new OnlinePlayListPresenter(this, playlistPresenter, false);
        }
        binding.onlineRecyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on any visibility change, visible or not. A pending refresh flag is consumed once,
        // and the redraw is posted to the root view so it runs on the UI thread after the current
        // pass.
        super.setUserVisibleHint(isVisibleToUser);
        if (needsRefresh) {
            needsRefresh = false;
            if (!isDetached()) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so the login result still sees
        // awaitingLogin as true. Clearing it here stops a later return from any other screen from
        // reopening the category.
        awaitingLogin = false;
    }

    @Override
    public void onDestroyView() {
        // Cancelling both subscriptions stops a delayed presenter run or loading-view change from
        // reaching the views of a destroyed layout.
        super.onDestroyView();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        if (getActivity() != null && serviceBound) {
            getActivity().unbindService(this);
            serviceBound = false;
        }
        if (scrollListener != null) {
            binding.onlineRecyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code used when the custom-song prompt starts the login screen. The
        // category opens whatever the resultCode is, so backing out of login still continues to
        // it.
        if (requestCode == 1008 && awaitingLogin) {
            openSelectedType();
            awaitingLogin = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // OnlineMusicPermissions handles permission outcomes, with this fragment as the target.
        OnlineMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void accept(OnlineTypeContract.OnlineTypePresenter presenter) {
        this.typePresenter = presenter;
    }

    @Override
    public void showTypes(List<OnlineMusicBean.OnlineTypeData> types) {
        // When the first category group holds two or more entries, a CustomizedSecondType is put
        // in front. For example, contents [A, B] become [custom, A, B], while a group of one entry
        // gets none. The list is changed in place before it is handed to the adapter.
        if (types != null && types.size() > 0) {
            OnlineMusicBean.OnlineTypeData data = types.get(0);
            if (data != null && data.getContents() != null && data.getContents().size() >= 2) {
                data.getContents().add(0, new CustomizedSecondType());
            }
        }
        adapter.setItems(types);
        adapter.notifyDataSetChanged();
        binding.emptyView.rootLayout.setVisibility(View.GONE);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
        // Cancelling the refresh subscription here stops the loading view from appearing when the
        // data arrived within its 20 ms delay.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    public void showTitle(String title) {
        // Failure path: the empty view replaces the loading view. initErrorView set it up as a
        // network error screen with a reload button.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onPlayServiceReady() {
        // Syncs the adapter's playing indicators once the service is available, since earlier
        // events had no service state to read.
        if (adapter != null && playService != null) {
            adapter.setSelectionMode(playService.isPlaying());
            adapter.updatePlayingState();
        }
    }

    /**
     * The action codes passed here match cases of showMusicAt: 1 queues next, 3 adds to a
     * playlist, 4 downloads.
     */
    private void playVideo(YouTubeVideo video, int action) {
        if(playlistModel != null) {
            playlistModel.playVideo(video, action);
        }
    }

    @Override
    public void onVideoListClick(List<YouTubeVideo> videoList, View view, final int position) {
        // A playable item at the tapped position starts the whole list as a queue from that index.
        // Otherwise the list is copied and opened in the browse screen at the same position. A
        // playable item does nothing while playService is null.
        if (videoList == null || videoList.size() <= 0) {
            return;
        }

        if (MusicUtils.isPlayable(videoList.get(position))) {
            if (playService != null) {
                playQueue(videoList, position);
            }
        } else {
            AppNavigator.openBrowseWithEntities(getActivity(), position, new ArrayList(videoList));
        }
    }

    private void playQueue(List<YouTubeVideo> videoList, int position) {
        if (playlistModel != null && videoList != null) {
            playlistModel.playQueue(playService, position, videoList);
        }

        // The flag is cleared the first time an online queue is played; the read check avoids
        // rewriting it afterwards.
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            PrefsUtils.putBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", false);
        }
    }

    @Override
    public void onVideoClick(final YouTubeVideo video, View view, int position) {
        // Negative positions are ignored; the tapped view's id decides between the overflow menu
        // and the download button.
        if (position < 0) {
            return;
        }
        selectedVideo = video;
        if (view.getId() == R.id.yt_item_menu) {
            final BottomMenuDialog dialog = new BottomMenuDialog();
            ArrayList<MenuItem> list = new ArrayList<>();

            // The play-next item is left out only when an external player is required and the
            // video is not playable.
            if (!MusicUtils.shouldUseExternalPlayer() || MusicUtils.isPlayable(selectedVideo)) {
                list.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                    @Override
                    public void run() {
                        if (playService != null) {
                            playVideo(selectedVideo, 1);
                        }
                    }
                });
            }

            list.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                @Override
                public void run() {
                    playVideo(selectedVideo, 3);
                }
            });

            // Download is offered only when downloads are enabled in settings.
            if (AppSettings.isDownloadEnabled()) {
                list.add(new MenuItem(R.string.common_download, R.mipmap.ic_dialog_download) {
                    @Override
                    public void run() {
                        // runWithPermission receives the storage permission and a runnable that
                        // asks OnlineMusicPermissions for storage access; its boolean result is
                        // stored through setActivityFlag.
                        PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                OnlineMusicPermissions.requestStorage(SoundOnlineMusicFragment.this);
                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE"));

                        HashMap<String, String> params = new HashMap<>();
                        params.put("点击入口", "单曲喜欢（线上歌单）");
                        params.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
                        FirebaseTracker.trackGroup(getAppContext(), "喜欢", params);

                        // The extra analytics event is sent only when the install day count is 3
                        // or less, e.g. day 3 sends it and day 4 does not; its label is built from
                        // that day number.
                        int installDay = DeviceUtils.getInstallDays(getAppContext());
                        if (installDay <= 3) {
                            HashMap<String, Object> eventValues = new HashMap<>();
                            eventValues.put("点击入口", getString(R.string.download_single_online, installDay));
                            AppsFlyerLib.getInstance().trackEvent(getAppContext(), getString(R.string.download_single_online, installDay), eventValues);
                        }
                    }
                });
            }

            list.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
                @Override
                public void run() {
                    ShareUtils.shareText(getActivity(), getString(R.string.share_content, "https://app.example/share"));
                }
            });
            // The menu title includes the selected video's display title; the dialog is shown
            // through this fragment's fragment manager.
            dialog.show(getString(R.string.bottom_sheet_song_title, selectedVideo.getShowTitle()), list, this.getFragmentManager());
        } else if (view.getId() == R.id.down_item_btn) {
            // Same permission request and analytics as the menu's download item, but with a
            // different entry label for the first tracker.
            PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                @Override
                public void run() {
                    OnlineMusicPermissions.requestStorage(SoundOnlineMusicFragment.this);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE"));

            HashMap<String, String> params = new HashMap<>();
            params.put("点击入口", "YT搜索喜欢次数");
            params.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
            FirebaseTracker.trackGroup(getAppContext(), "喜欢", params);

            int installDay = DeviceUtils.getInstallDays(getAppContext());
            if (installDay <= 3) {
                HashMap<String, Object> eventValues = new HashMap<>();
                eventValues.put("点击入口", getString(R.string.download_single_online, installDay));
                AppsFlyerLib.getInstance().trackEvent(getAppContext(), getString(R.string.download_single_online, installDay), eventValues);
            }
        }
    }

    @Override
    public void showMusics(int position, List<Music> songs) {
        // An empty song list returns early, so no player screen is launched.
        if (songs.size() == 0) {
            return;
        }
        // The player screen is launched right away, while the playlist reaches the service 300 ms
        // later from the root view. The service and model are checked again at that time, since
        // they may have changed.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && playlistModel != null) {
                    playService.setPlayListFrom(playlistModel.getSearchInteractor(), songs, position);
                }
            }
        }, 300L);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SoundPlayActivity.launch(activity);
        }
    }

    @Override
    public void showMusicAt(final Music music, int action) {
        // Action 0 plays, 1 inserts after the current song, 3 opens playlist selection and 4
        // starts a download; any other code is ignored.
        switch(action) {
            case 0:
                // A playable entry opens the player and starts playback after 300 ms. Otherwise
                // its path serves as the video id of a web watch page, which opens in the browse
                // activity.
                if (MusicUtils.isPlayable((MusicEntity) music)) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        SoundPlayActivity.launch(activity);
                    }
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playService != null) {
                                playService.playMusic(music);
                            }
                        }
                    }, 300L);
                } else {
                    AppNavigator.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                }
                break;
            case 1:
                playService.insertAfterCurrent(music);
                break;
            case 3:
                // The selection screen is pushed on the parent fragment's stack only when that
                // parent is a SupportFragment; otherwise nothing happens.
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof SupportFragment) {
                    SupportFragment fragment = (SupportFragment) parentFragment;
                    fragment.start(SoundPlayListSelectFragment.newInstance(music));
                }
                break;
            case 4:
                MusicLikeManager.getInstance().startDownload(getActivity(), music);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlaylistImageClick(ImageView view, PlayListData playlist) {
        // The stored playing-list id decides the branch. The same id resumes the current list. A
        // different id loads this playlist from index 0 with no preloaded songs, stores its id and
        // updates the playing indicators. A null playlist does nothing.
        String currentKey = PrefsUtils.getPlayingListId();
        if (playlist != null) {
            if (TextUtils.equals(currentKey, playlist.getPlayingListId())) {
                if (playService != null) {
                    playService.play();
                }
            } else {
                if (playService != null) {
                    playService.setPlayListFrom(new YouTubePlayListInteractor(playlist), null, 0);
                    PrefsUtils.setPlayingListId(playlist.getPlayingListId());
                    setPlaying(playService.isPlaying() || playService.isPreparing());
                }
            }
        }
    }

    @Override
    public void onPlaylistImageLongClick(ImageView view, PlayListData playlist) {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onPlaylistTitleClick(ImageView imageView, PlayListData data) {
        // Same logic as onPlaylistImageClick, but the playlist is loaded through
        // CustomIdsInteractor instead of YouTubePlayListInteractor.
        String currentKey = PrefsUtils.getPlayingListId();
        if (data != null) {
            if (TextUtils.equals(currentKey, data.getPlayingListId())) {
                if (playService != null) {
                    playService.play();
                }
            } else {
                if (playService != null) {
                    playService.setPlayListFrom(new CustomIdsInteractor(data), null, 0);
                    PrefsUtils.setPlayingListId(data.getPlayingListId());
                    setPlaying(playService.isPlaying() || playService.isPreparing());
                }
            }
        }
    }

    @Override
    public void onPlaylistMoreClick(ImageView imageView, PlayListData playlist) {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onSongClick(Artist2 artist) {
        if (artist != null) {
            if (TextUtils.equals(PrefsUtils.getPlayingListId(), artist.getOnlineArtistKey())) {
                if (playService != null) {
                    playService.play();
                }
                return;
            }
            if (playService != null) {
                playService.setPlayListFrom(new ArtistVideoSearchInteractor(artist), null, 0);
                PrefsUtils.setPlayingListId(artist.getOnlineArtistKey());
                setPlaying(playService.isPlaying() || playService.isPreparing());
            }
        }
    }

    @Override
    public void onItemSelected(View view, int position) {

    }

    @Override
    public void onRefresh() {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onPullRefresh() {
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMusicChanged(Music music) {
        if (playService != null && adapter != null) {
            adapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlayStarted() {
        setPlaying(true);
    }

    @Override
    public void onPlayPaused() {
        setPlaying(false);
    }

    @Override
    public void onPlayerFinished() {
        setPlaying(false);
    }

    @Subscribe
    public void onEvent(LoadState state) {
        if (state != null && state.getLoaded()) {
            needsRefresh = true;
        } else if (!isDetached()) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(MusicModel model) {
        refreshTypeItem();
    }

    @Subscribe
    public void onEvent(SecondTypeSelection selection) {
        selectedType = selection.type;
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.login_tips_custom_song_title)
                .setMessage(R.string.login_tips_custom_song_message)
                .setNegativeButton(R.string.login_tips_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        awaitingLogin = false;
                        openSelectedType();
                        dialog.dismiss();
                        FirebaseTracker.track(SoundMusicApplication.getInstance(), "定制歌单登录弹窗", "点击入口", "稍后再说");
                    }
                })
                .setPositiveButton(R.string.login_tips_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        awaitingLogin = true;
                        startActivityForResult(new Intent(getActivity(), SoundLoginActivity.class), 1008);
                        FirebaseTracker.track(SoundMusicApplication.getInstance(), "定制歌单登录弹窗", "点击入口", "立即登录");
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        awaitingLogin = false;
                        openSelectedType();
                        FirebaseTracker.track(SoundMusicApplication.getInstance(), "定制歌单登录弹窗", "点击入口", "取消");
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // No preference is written when the checkbox is not found or is unchecked;
                        // the tips layout that holds it is added below only for unselected types.
                        if (customSongDialog != null) {
                            CheckBox checkBox = (CheckBox) customSongDialog.findViewById(R.id.cb_not_remind);
                            if (checkBox != null && checkBox.isChecked()) {
                                PrefsUtils.putBoolean("CUSTOM_SONGS_ENTER_COUNT_NOT_REMIND", true);
                            }
                        }
                    }
                });
        // The not-remind checkbox layout is added only when selection.selected is false.
        if (!selection.selected) {
            builder.setView(R.layout.layout_tips_checkbok);
        }
        customSongDialog = builder.create();
        customSongDialog.show();
    }

    @Subscribe
    public void onEvent(IndexedItem item) {
        // A second way to finish the login flow: any item event whose position is not TYPE_ITEM
        // opens the stored category once while awaitingLogin is true.
        if (item.position != IndexedItem.TYPE_ITEM && awaitingLogin) {
            openSelectedType();
            awaitingLogin = false;
        }
    }

    /**
     * Updates both the adapter's selection mode and its playing indicator from one flag.
     */
    private void setPlaying(boolean playing) {
        if (adapter != null) {
            adapter.setSelectionMode(playing);
            adapter.updatePlayingState();
        }
    }

    private void refreshTypeItem() {
        // Only row index 1 is redrawn, so the list needs at least two rows; with one row or none
        // nothing changes.
        if (adapter != null) {
            List<OnlineMusicBean.OnlineTypeData> list = adapter.getItems();
            if (list != null && list.size() > 1) {
                adapter.notifyItemChanged(1);
            }
        }
    }

    public void requestStoragePermissionForPlay() {
        // The first listener resets the activity flag. The callback resets it too and opens the
        // app's system settings so storage access can be granted there.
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
                },
                R.string.permission_dialog_storage_content);
    }

    private void initErrorView() {
        // Reuses the empty view as a load error screen: the reload button calls loadData, and the
        // button layout is hidden.
        binding.emptyView.addMusicButton.setText(R.string.common_reload);
        binding.emptyView.emptyText.setText(R.string.load_error_try_later);
        binding.emptyView.buttonLayout.setVisibility(View.GONE);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_network_error);
        binding.emptyView.emptyImage.setBackground(null);

        binding.emptyView.addMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // The download hint is shown only when downloads are enabled.
        if (AppSettings.isDownloadEnabled()) {
            binding.emptyView.emptyHint.setText(SpanTipCache.getInstance().getTipSpan(getAppContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
            binding.emptyView.emptyHint.setVisibility(View.VISIBLE);
        }
    }


    public void requestStoragePermissionForDownload() {
        // Unlike requestStoragePermissionForPlay, the callback here retries the permission request
        // through runWithPermission instead of opening settings.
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
                                OnlineMusicPermissions.requestStorage(SoundOnlineMusicFragment.this);
                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                    }
                },
                R.string.permission_dialog_storage_content);
    }

    public void likeVideo() {
        // Uses action 4, the download case of showMusicAt, on the video from the last
        // onVideoClick; the activity flag is reset first.
        PermissionUtils.setActivityFlag(getActivity(), false);
        playVideo(selectedVideo, 4);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Movements of 20 pixels or less are ignored, and larger ones report whether dy < 0. For
     * example, dy = -30 gives onToggled(true), dy = 45 gives onToggled(false) and dy = 15 gives
     * nothing.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (toggleListener != null && Math.abs(dy) > 20) {
                toggleListener.onToggled(dy < 0);
            }
        }
    };

    private void loadData() {
        // Nothing is loaded until typePresenter has been supplied through accept.
        if (typePresenter != null) {
            // A new load is built only when none is held or the held one reports isUnsubscribed().
            if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
                // Load right away when online, otherwise after a short delay
                loadSubscription = rx.Observable.just("").delay(NetworkUtils.isNetworkAvailable(getAppContext()) ? 0L : 2000L, TimeUnit.MILLISECONDS).map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object o) {
                        // The presenter runs when the single dummy value arrives; neither that
                        // value nor the null return carries any data.
                        typePresenter.run();
                        return null;
                    }
                }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver());
            }
            // The loading view is scheduled separately from the load, so showTypes or showTitle
            // must cancel this subscription to keep it hidden.
            if (refreshSubscription == null || refreshSubscription.isUnsubscribed()) {
                // Shows the loading view unless a result cancels this first
                refreshSubscription = rx.Observable.create(new rx.Observable.OnSubscribe() {
                    @Override
                    public void call(Object object) {
                        Subscriber subscriber = (Subscriber) object;
                        subscriber.onNext((Object) null);
                        subscriber.onCompleted();
                    }
                }).delay(20L, TimeUnit.MILLISECONDS).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs on the main thread through observeOn; hides the error view and
                        // shows the loading view.
                        binding.emptyView.rootLayout.setVisibility(View.GONE);
                        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    private void openSelectedType() {
        // A null selectedType does nothing. The customized entry added by showTypes opens the
        // playlist screen, and every other type opens the category list.
        if (selectedType != null) {
            if (selectedType instanceof CustomizedSecondType) {
                AppNavigator.openYoutubePlayList(binding.getRoot().getContext(), selectedType, Integer.valueOf(0), 2);
            } else {
                AppNavigator.openOnlineTypeList(binding.getRoot().getContext(), selectedType, Integer.valueOf(0));
            }
        }
    }

    private void initRefreshLayout() {
        // A zero duration makes the header snap into place, and a full-width VideoRefreshHeader
        // serves as the refresh view.
        binding.refreshLayout.setAnimateToRefreshDuration(0);
        binding.refreshLayout.setNestedScrollingEnabled(true);
        binding.refreshLayout.setOnRefreshListener(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.refreshLayout.setRefreshView(new VideoRefreshHeader(getActivity()), lp);
    }
}

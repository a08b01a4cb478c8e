/*
 * Shows one online playlist of videos: it reads its arguments to pick a PlayListData and a header
 * style, creates an OnlinePlayListPresenter over an OnlinePlaylistRepository, starts a load, and
 * receives results through the PlaylistView callbacks (showVideos, showMusics, showMusicAt,
 * showError, hideLoading). Taps on rows, row menus and the control bar become presenter calls with
 * numeric action codes (0 play, 1 play next, 3 add to playlist, 4 download) or go through
 * storage-permission flows in YoutubePlayListPermissions. parseArguments must run before
 * initViews, because initViews reads playList and musicType and creates the presenter. loadVideos
 * must come after initViews, since it returns early while the presenter is null. Analytics events
 * record entry, bulk play, favoriting and downloads, and teardown reports how far the list was
 * scrolled.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.AppBarBinding;
import offline.music.songs.free.music.player.binding.DrawerPlaylistBinding;
import offline.music.songs.free.music.player.binding.PlaylistItemBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.event.NamedCount;
import offline.music.songs.free.music.player.event.NullModel;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.like.activity.SoundPlayListLikeAllActivity;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.model.YouTubeVideoAd;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.YouTubeVideoAdapter;
import offline.music.songs.free.music.player.ui.onlinemusic.base.PlaylistContract;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlayListPresenter;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlaylistRepository;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.SpanTipCache;
import offline.music.songs.free.music.player.utils.transform.BlurTransformation;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundYoutubePlayListFragment extends BasePlayerFragment<AppBarBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlaylistContract.PlaylistView {

    /**
     * Playlist being shown. parseArguments sets it; for a non-customized type with a missing or
     * out-of-range index it stays null, and the guarded paths below then skip their work.
     */
    private PlayListData playList;
    /**
     * Read from "KEY_UI_TYPE" with 0 as the default. It is passed to the adapter, and as uiType ==
     * 0 to the presenter; the value 1 shows the day-of-month badge on the cover.
     */
    private int uiType;
    /**
     * Header and toolbar title; initViews falls back to "YouTube" when it is empty.
     */
    private String title;
    /**
     * Decides, through OnlinePlayListPresenter.isCustomizedType, whether this is the locally built
     * customized mix or a remote playlist.
     */
    private String musicType;
    /**
     * Backdrop image URL last chosen by updateCover; updatePlayListInfo prefers it over
     * secondType's image as the playlist's display cover.
     */
    private String coverUrl;

    /**
     * Chooses which presenter call loadVideos makes. The constructor defaults it to MODE_VIDEO_ID
     * and initViews may switch it to MODE_CUSTOMIZED_MUSIC.
     */
    private ListMode mode;

    /**
     * Created in initViews, so it is null before then; most callers check for that.
     */
    private PlaylistContract.PlaylistModel presenter;
    private YouTubeVideoAdapter adapter;
    private OnlineSecondType secondType;

    /**
     * Backing list handed to the adapter at construction; later loads swap the adapter's contents
     * through replaceData.
     */
    private List<YouTubeVideo> videos = new ArrayList<>();

    /**
     * Only one of these two header bindings is set, depending on which ViewStub initViews
     * inflated; code below branches on whichever is non-null.
     */
    private DrawerPlaylistBinding customizedBinding;
    private PlaylistItemBinding videoBinding;

    /**
     * The pending delayed load. loadVideos checks it so that only one load waits at a time, and
     * onDestroy unsubscribes it.
     */
    private Subscription loadSubscription;

    /**
     * Video whose download waits on the storage permission; onImportFinished replays it as action
     * 4 once the permission flow finishes.
     */
    private YouTubeVideo pendingVideo;
    /**
     * Factory that attaches the argument bundle. parseArguments reads the keys
     * "KEY_LIST_CONTENT_ACTIVITY", "KEY_LIST_POSITION_ACTIVITY", "KEY_UI_TYPE" and
     * "Second_MUSIC_Type" from it.
     */
    public static SoundYoutubePlayListFragment newInstance(Bundle args) {
        SoundYoutubePlayListFragment fragment = new SoundYoutubePlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SoundYoutubePlayListFragment() {
        mode = ListMode.MODE_VIDEO_ID;
    }

    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_youtube_video_list;
    }

    /**
     * Logs one "entered online playlist" group event per creation, tagged with the install-day
     * label.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("点击入口", "进入线上歌单的次数");
        map.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
        FirebaseTracker.trackGroup(getAppContext(), "进入线上歌单", map);

    }

    /**
     * Order matters here: arguments first, then the empty view, then the header, adapter and
     * presenter, and only then the load that needs the presenter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initErrorView();
        initViews();

        loadVideos();
    }

    /**
     * Drops the player service reference and cancels any presenter load when the view goes away.
     * Delayed runnables posted by showMusics and showMusicAt check playService, so they do nothing
     * after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playService != null) {
            playService = null;
        }
        if (presenter != null) {
            presenter.cancelLoading();
        }
    }


    /**
     * Teardown: stops a load still waiting in its delay, evicts the four native-ad slot groups
     * this screen uses from the shared NativeAdPresenter, and reports the scroll-depth bucket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        NativeAdPresenter.getInstance().evict(R.array.playlist_item_native_ad_ids);
        NativeAdPresenter.getInstance().evict(R.array.playlist_second_native_ad_ids);
        NativeAdPresenter.getInstance().evict(R.array.playlist_three_native_ad_ids);
        NativeAdPresenter.getInstance().evict(R.array.playlist_four_native_ad_ids);
        reportListenCount();
    }

    /**
     * Permission results are forwarded to YoutubePlayListPermissions, which calls back into this
     * fragment's public permission methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YoutubePlayListPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Click handler for the control bar, the standalone favorite button and the customized
     * header's liked-music controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The play-all bar and the shuffle text both start the queue at data position 0.
            case R.id.floating_bar:
            case R.id.shuffle_text: {
                playFromPosition(0);
                HashMap<String, String> map = new HashMap<>();
                map.put("点击入口", "点击批量播放总次数");
                map.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
                FirebaseTracker.trackGroup(getAppContext(), "进入线上歌单", map);
                // Maps known service ids to per-list analytics names, for example "31" gives
                // Hot_Songs; an id outside the mapping that is not the customized type logs no
                // per-list event.
                if (playList != null) {
                    String trackName = null;
                    if ("341".equals(playList.getServiceId())) {
                        trackName = "Daily_Songs";
                    } else if ("31".equals(playList.getServiceId())) {
                        trackName = "Hot_Songs";
                    } else if ("32".equals(playList.getServiceId())) {
                        trackName = "Latest_Songs";
                    } else if ("30".equals(playList.getServiceId())) {
                        trackName = "Taylor_Swift";
                    } else if ("35".equals(playList.getServiceId())) {
                        trackName = "Bruno_Mars";
                    } else if ("36".equals(playList.getServiceId())) {
                        trackName = "Ed_Sheeran";
                    } else if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                        trackName = "Custom_Mix";
                    }
                    if (trackName != null) {
                        FirebaseTracker.track(SoundMusicApplication.getInstance(), trackName, "点击入口", "全部播放");
                    }
                }
            }
            break;
            // Runs the storage-permission check. runWithPermission's result is stored as the
            // activity flag, and the runnable hands off to YoutubePlayListPermissions to request
            // the bulk-like permission.
            case R.id.floating_download:
                PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getContext(), new Runnable() {

                    @Override
                    public void run() {
                        YoutubePlayListPermissions.requestLikePermission(SoundYoutubePlayListFragment.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                break;
            case R.id.add_favorite: {
                // The control-bar button and the standalone favorite button mirror each other,
                // because initViews shows only one of them depending on the external-player
                // setting. Unfavoriting needs a confirmation dialog; favoriting applies at once.
                if (binding.listControlContent.addFavoriteButton.isSelected()) {
                    // With no live activity the dialog cannot be shown, so the method returns
                    // before any tracking.
                    if (!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.cancel_favorite_list_title)
                            .setMessage(R.string.cancel_favorite_list_des).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons are cleared before updatePlayListInfo sends the new
                            // state to the presenter.
                            binding.listControlContent.addFavoriteButton.setSelected(false);
                            binding.addFavorite.setSelected(false);
                            updatePlayListInfo();
                        }
                    }).show();
                } else {
                    binding.listControlContent.addFavoriteButton.setSelected(true);
                    binding.addFavorite.setSelected(true);
                    updatePlayListInfo();
                }
                // Tracked as soon as the tap is handled, so an unfavorite tap counts even if the
                // user then cancels the dialog.
                FirebaseTracker.track(getAppContext(), "在线歌单具体歌单页（总）", "点击入口", "收藏");
                if (playList != null) {
                    String trackName = null;
                    if ("341".equals(playList.getServiceId())) {
                        trackName = "Daily_Songs";
                    } else if ("31".equals(playList.getServiceId())) {
                        trackName = "Hot_Songs";
                    } else if ("32".equals(playList.getServiceId())) {
                        trackName = "Latest_Songs";
                    } else if ("30".equals(playList.getServiceId())) {
                        trackName = "Taylor_Swift";
                    } else if ("35".equals(playList.getServiceId())) {
                        trackName = "Bruno_Mars";
                    } else if ("36".equals(playList.getServiceId())) {
                        trackName = "Ed_Sheeran";
                    } else if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                        trackName = "Custom_Mix";
                    }
                    if (trackName != null) {
                        FirebaseTracker.track(SoundMusicApplication.getInstance(), trackName, "点击入口", "收藏");
                    }
                }
            }
            break;
            // Opens the customized-music screen in mode 1 from the liked-music button or its
            // label, which are wired up only for the customized type.
            case R.id.drawer_liked_music_btn:
            case R.id.drawer_liked_music_tv: {
                start(SoundCustomizedMusicFragment.newInstance(1));
                FirebaseTracker.track(getAppContext(), "Custom_Mix", "点击入口", "听歌喜好");
            }
            break;
        }
    }

    /**
     * Row tap. It needs the player service; a null item is ignored. The adapter position is
     * converted with toDataPosition before it indexes the data. Playable videos start the queue
     * there; others open the in-app browser with an entity list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService != null) {
            YouTubeVideo video = (YouTubeVideo) this.adapter.getItem(position);
            if (video == null) {
                return;
            }
            if (MusicUtils.isPlayable(video)) {
                playFromPosition(this.adapter.toDataPosition(position));
            } else {
                // For the customized mix the browser gets the adapter's videos with ad rows
                // removed; for other playlists it gets the search interactor's music list.
                if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                    AppNavigator.openBrowseWithEntities(getActivity(), this.adapter.toDataPosition(position), new ArrayList<MusicEntity>(getPlayableVideos()));
                } else {
                    AppNavigator.openBrowseWithEntities(getActivity(), this.adapter.toDataPosition(position), presenter.getSearchInteractor().getMusicList());
                }
            }
        }
    }

    /**
     * Handles taps on a row's menu or download icon. A negative position is ignored.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0) {
            return;
        }
        final YouTubeVideo video = (YouTubeVideo) this.adapter.getItem(position);
        if (view.getId() == R.id.yt_item_menu) {
            BottomMenuDialog dialog = new BottomMenuDialog();
            final ArrayList<MenuItem> menuItems = new ArrayList<>();

            // "Play next" is offered only when downloads are enabled or the video is playable;
            // "add to playlist" and "share" are always offered, and "download" only when downloads
            // are enabled.
            if (AppSettings.isDownloadEnabled() || MusicUtils.isPlayable(video)) {
                menuItems.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                    @Override
                    public void run() {
                        if (playService != null) {
                            // Action code 1 asks the presenter to insert the video after the
                            // current track; showMusicAt case 1 carries it out.
                            handleVideoAction(video, 1);
                        }
                    }
                });
            }
            menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                @Override
                public void run() {
                    handleVideoAction(video, 3);
                }
            });

            if (AppSettings.isDownloadEnabled()) {
                menuItems.add(new MenuItem(R.string.common_download, R.mipmap.ic_dialog_download) {
                    @Override
                    public void run() {
                        // Action code 4 goes through the storage-permission path in
                        // handleVideoAction rather than straight to the presenter.
                        handleVideoAction(video, 4);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("点击入口", "单曲喜欢（线上歌单）");
                        map.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
                        FirebaseTracker.trackGroup(getAppContext(), "喜欢", map);
                        // The install-day AppsFlyer event fires only within the first three days,
                        // so day 2 is sent and day 4 is not; the day number is also formatted into
                        // the event name.
                        int day = DeviceUtils.getInstallDays(getAppContext());
                        if (day <= 3) {
                            HashMap<String, Object> map1 = new HashMap<>();
                            map1.put("点击入口", getString(R.string.download_single_online, day));
                            AppsFlyerLib.getInstance().trackEvent(getAppContext(), getString(R.string.download_single_online, day), map1);

                        }
                    }
                });
            }

            menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
                @Override
                public void run() {
                    ShareUtils.shareText(getActivity(),
                            getString(R.string.share_content, "https://app.example/share"));
                }
            });

            // The sheet title is formatted with the video's display title.
            dialog.show(getString(R.string.bottom_sheet_song_title, video.getShowTitle()), menuItems, getFragmentManager());
        } else if (view.getId() == R.id.yt_item_download) {
            handleVideoAction(video, 4);
            HashMap<String, String> map = new HashMap<>();
            map.put("点击入口", "YT搜索喜欢次数");
            map.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
            FirebaseTracker.trackGroup(getAppContext(), "喜欢", map);
            int day = DeviceUtils.getInstallDays(getAppContext());
            if (day <= 3) {
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("点击入口", getString(R.string.download_single_online, day));
                AppsFlyerLib.getInstance().trackEvent(getAppContext(), getString(R.string.download_single_online, day), map1);

            }
        }
    }

    /**
     * Paging is not used; the listener is left empty.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Presenter callback with the loaded list. A null list changes nothing except the control
     * state.
     */
    @Override
    public void showVideos(List<YouTubeVideo> videos) {
        if (videos != null) {
            if (adapter != null) {
                // replaceData swaps the adapter's contents, so the rows always show the newest
                // load and nothing from the previous one.
                adapter.replaceData(videos);
                adapter.notifyDataSetChanged();
            }
            // The first video drives the backdrop and header cover, so an empty result leaves the
            // current cover unchanged.
            if (!videos.isEmpty()) {
                updateCover(videos.get(0));
                if(presenter != null) {
                    presenter.retry();
                }
            }
            binding.loadingLayout.progressBar.setVisibility(View.GONE);
            // The empty view shows for an empty list, and the list's count is written back into
            // playList.
            setErrorVisible(videos.size() <= 0);
            playList.setMusicCount(videos.size());
        }
        // Re-evaluates the play-all and download controls from the adapter's current data size.
        setControlsEnabled(adapter != null && adapter.getData().size() <= 0);

    }

    @Override
    public void showLoading() {
        binding.loadingLayout.progressBar.setVisibility(View.GONE);
        setErrorVisible(true);
        setControlsEnabled(adapter != null && adapter.getData().size() <= 0);
    }

    /**
     * Presenter callback with a queue to play. An empty list is ignored. The player screen opens
     * at once and the queue is handed to the service 300 ms later; the posted runnable re-checks
     * playService and presenter, because onDestroyView may have cleared them in the meantime.
     */
    @Override
    public void showMusics(final int position, final List<Music> musics) {
        if (musics.size() == 0) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.setPlayListFrom(presenter.getSearchInteractor(), musics, position);
                }
            }
        }, 300);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SoundPlayActivity.launch(activity);
        }
    }

    /**
     * Presenter callback that carries out one action code for a single track: 0 play, 1 insert
     * after current, 3 open the playlist picker, 4 start a download through MusicLikeManager.
     * Other codes do nothing.
     */
    @Override
    public void showMusicAt(final Music music, int action) {
        switch (action) {
            case 0:
                // A playable track opens the player and starts 300 ms later; an unplayable one
                // opens its YouTube watch page, using music.getPath() as the video id.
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
                    }, 300);
                } else {
                    AppNavigator.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                }
                break;
            case 1:
                playService.insertAfterCurrent(music);
                break;
            case 3:
                start(SoundPlayListSelectFragment.newInstance(music));
                break;
            case 4:
                MusicLikeManager.getInstance().startDownload(getActivity(), music);
                break;
        }
    }

    /**
     * Writes the given count into the "songs count" text of whichever header binding was inflated.
     * If neither binding exists, nothing is shown.
     */
    @Override
    public void showError(int musiconsize) {
        if (videoBinding != null) {
            videoBinding.songsCountText.setText(getString(R.string.play_list_count, musiconsize));
        } else if (customizedBinding != null) {
            customizedBinding.songsCountText.setText(getString(R.string.play_list_count, musiconsize));
        }
    }

    /**
     * Only refreshes the rows; the progress bar and empty view are handled by showVideos and
     * loadVideos.
     */
    @Override
    public void hideLoading() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds playList, title and secondType from the argument bundle. With no bundle it closes the
     * screen.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        if (args == null) {
            popOrBack();
            return;
        }
        secondType = args.getParcelable("KEY_LIST_CONTENT_ACTIVITY");
        int bundleIndex = args.getInt("KEY_LIST_POSITION_ACTIVITY", -1);
        uiType = args.getInt("KEY_UI_TYPE", 0);
        musicType = args.getString("Second_MUSIC_Type");
        // The customized mix uses a fixed local title and the local custom service id. It creates
        // its PlayListData only once, and points secondType at a bundled asset image.
        if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
            title = getResources().getString(R.string.customized_music_playlist_des);
            if (playList == null) {
                playList = new PlayListData(title, null,
                        IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
            }
            if (secondType != null) {
                secondType.setImg("file:///android_asset/custom_music_1_0_8.jpg");
            }
        } else {
            ArrayList<PlayListData> playLists = secondType.getPlayListData();
            // For remote lists the index must fall inside getPlayListData. For example, with 3
            // entries, index 2 selects the third entry and its own title, while index 3 or -1
            // leaves playList null.
            if (playLists == null || bundleIndex == -1
                    || bundleIndex >= playLists.size()) {
                // do nothing
            } else if (playLists.size() == 1) {
                playList = playLists.get(bundleIndex);
                title = secondType.getTitle();
            } else if (playLists.size() > 0) {
                playList = playLists.get(bundleIndex);
                title = playList.getTitle();
            }
        }
    }

    /**
     * Sets the description for the custom header. It is called only after customizedBinding is
     * bound. Service ids "31", "32" and "341" and the customized type each get their own text; any
     * other id leaves the layout's default.
     */
    private void updateTitleDescription() {
        if (playList == null)
            return;
        if ("31".equals(playList.getServiceId())) {
            customizedBinding.descriptionText.setText(getResources().getString(R.string.hotsong_title_description));
        } else if ("32".equals(playList.getServiceId())) {
            customizedBinding.descriptionText.setText(getResources().getString(R.string.lastsong_title_description));
        } else if ("341".equals(playList.getServiceId())) {
            customizedBinding.descriptionText.setText(getResources().getString(R.string.daliy_title_description));
        } else if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
            customizedBinding.descriptionText.setText(getResources().getString(R.string.customized_title_description));
        }

    }

    /**
     * Sends the playlist and its cover to the presenter after a favorite toggle. Nothing happens
     * before the presenter exists or without a playlist.
     */
    private void updatePlayListInfo() {
        if (presenter == null || playList == null) {
            return;
        }
        // The cover chosen by updateCover is preferred; secondType's image is used until a load
        // has set one.
        if (!TextUtils.isEmpty(coverUrl)) {
            playList.setDisPlayCover(coverUrl);
        } else if (secondType != null) {
            playList.setDisPlayCover(secondType.getImg());
        }
        PlayListData data = playList;
        // For a non-customized group that holds exactly one playlist, the presenter gets the
        // result of copy() retitled with the group title. The title shown on screen is taken from
        // the group in that case, and the fragment's own playList object keeps its entry title.
        if (secondType != null && !(secondType instanceof CustomizedSecondType)) {
            ArrayList<PlayListData> playLists = secondType.getPlayListData();
            if (playLists != null && playLists.size() == 1) {
                data = playList.copy();
                data.setTitle(secondType.getTitle());
            }
        }

        presenter.openSecondType(secondType, data);
    }

    /**
     * Runs on the main thread so the activity's share-dialog check can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NullModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkShareDialog();
        }
    }

    /**
     * Music state changes only need the rows redrawn, for example to refresh playing or liked
     * markers.
     */
    @Subscribe
    public void onEvent(MusicModel model) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the customized selection changes elsewhere, the list reloads with false as the last
     * argument, whereas the first load in loadVideos passes true.
     */
    @Subscribe
    public void onEvent(NamedCount namedCount) {
        if (TextUtils.equals(namedCount.name, "CUSTOM_MUSIC_CHANGED")){
            if (presenter != null) {
                presenter.loadPlaylist(getAppContext(), playList, false);
            }
        }
    }


    /**
     * Builds the toolbar, inflates one of two header layouts, sets the mode, creates the
     * presenter, wires the collapse fade and the control bar, and attaches the adapter.
     */
    private void initViews() {
        final String title = TextUtils.isEmpty(this.title) ? "YouTube" : this.title;
        binding.toolbar.setTitle(title);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });

        // Special playlists get the custom header and the others the normal one. The inflate
        // listener is registered before inflate() so that the binding is assigned during the
        // inflate call and the null checks right after it can use it.
        if (OnlinePlayListPresenter.isSpecialPlaylist(playList, musicType)) {
            binding.titleContentCustom.setOnInflateListener(new ViewStub.OnInflateListener() {

                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    customizedBinding = DataBindingUtil.bind(inflated);
                }
            });
            binding.titleContentCustom.getViewStub().inflate();
            if (customizedBinding != null) {
                if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                    customizedBinding.likedMusicButton.setVisibility(View.VISIBLE);
                    customizedBinding.likedMusicText.setVisibility(View.VISIBLE);
                    customizedBinding.likedMusicButton.setOnClickListener(this);
                    customizedBinding.likedMusicText.setOnClickListener(this);
                    // Only the customized type shows the liked-music controls and loads through
                    // loadPlaylist.
                    mode = ListMode.MODE_CUSTOMIZED_MUSIC;
                } else {
                    mode = ListMode.MODE_VIDEO_ID;
                    // Other headers replace the app bar's layout params with full width and
                    // wrap-content height.
                    CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    binding.appBar.setLayoutParams(params);
                }
                customizedBinding.titleText.setText(title);
                updateTitleDescription();
            }
        } else {
            binding.titleContentNormal.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    videoBinding = DataBindingUtil.bind(inflated);
                }
            });
            binding.titleContentNormal.getViewStub().inflate();
            if (videoBinding != null) {
                videoBinding.titleText.setText(title);
            }
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.appBar.setLayoutParams(params);
            mode = ListMode.MODE_VIDEO_ID;
        }

        OnlinePlaylistRepository playlistModel = new OnlinePlaylistRepository(getAppContext());
        // The presenter is created only after the header and mode are settled, and loadVideos
        // depends on it existing.
        presenter = new OnlinePlayListPresenter(this, playlistModel, uiType == 0);

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Fade the toolbar title in and the header out as the app bar collapses
                binding.toolbar.setTitleTextColor(ColorUtils.withAlpha(-1, Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange()));

                binding.backdrop.setAlpha(1 - Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange());
                if(videoBinding != null) {
                    videoBinding.rootLayout.setAlpha(1 - Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange());
                } else if(customizedBinding != null) {
                    customizedBinding.rootLayout.setAlpha(1 - Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange());
                }
            }
        });

        binding.listControlContent.downloadImage.setVisibility(AppSettings.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        binding.listControlContent.addFavoriteButton.setVisibility(View.VISIBLE);
        // Both favorite buttons start from whether the database already holds this playlist.
        binding.listControlContent.addFavoriteButton.setSelected(DatabaseManager.getInstance().containsOnlinePlaylist(playList));
        binding.addFavorite.setSelected(DatabaseManager.getInstance().containsOnlinePlaylist(playList));
        binding.listControlContent.floatingBarButton.setOnClickListener(this);
        binding.listControlContent.shuffleText.setOnClickListener(this);
        binding.listControlContent.downloadImage.setOnClickListener(this);
        binding.listControlContent.addFavoriteButton.setOnClickListener(this);
        binding.addFavorite.setOnClickListener(this);

        // With an external player the whole control bar is hidden and only the standalone favorite
        // button shows.
        binding.listControlContent.rootLayout.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
        binding.addFavorite.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.VISIBLE : View.GONE);

        // The adapter is built over the shared videos list and bound to the RecyclerView, with a
        // vertical divider decoration.
        adapter = new YouTubeVideoAdapter(videos, uiType);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);

    }

    /**
     * Configures the shared empty view as a network-error page whose button reloads through
     * loadVideos.
     */
    private void initErrorView() {
        binding.emptyView.addMusicButton.setText(R.string.common_reload);
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_network_error);
        binding.emptyView.emptyText.setText(R.string.load_error_try_later);
        binding.emptyView.buttonLayout.setVisibility(View.GONE);
        binding.emptyView.addMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();
            }
        });

        // The hint span is added only when downloads are enabled.
        if (AppSettings.isDownloadEnabled()) {
            binding.emptyView.emptyHint.setText(SpanTipCache.getInstance().getTipSpan(getAppContext(), "R.drawable.icon_no_network_download"));
            binding.emptyView.emptyHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The control bar is hidden whenever the error view is shown, and also whenever the external
     * player is used.
     */
    private void setErrorVisible(boolean visible) {
        binding.emptyView.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.listControlContent.rootLayout.setVisibility(visible || MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
    }

    private void setControlsEnabled(boolean enabled) {
        binding.listControlContent.floatingBarButton.setEnabled(!enabled);
        binding.listControlContent.downloadImage.setEnabled(!enabled);
    }

    /**
     * Chooses the backdrop and header images from the first loaded video. Without secondType it
     * does nothing.
     */
    private void updateCover(YouTubeVideo video) {
        if (secondType == null) {
            return;
        }

        String url = null;
        List<PlayListData> abstractLists = secondType.getPlayListData();
        // For a group with several playlists, the header shows the video's cover path and the
        // backdrop its large thumbnail. Otherwise both use the bundled customized asset or
        // secondType's image.
        if (abstractLists != null && abstractLists.size() > 1) {
            url = video.getCoverPath();
            coverUrl = video.getThumbnailLargeUrl();
        } else {
            if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                url = "file:///android_asset/custom_music_1_0_8.jpg";
                coverUrl = "file:///android_asset/custom_music_1_0_8.jpg";
            } else {
                url = secondType.getImg();
                coverUrl = url;
            }
        }
        RequestBuilder requestBuilder = GlideHelper.with(binding.backdrop)
                .load(coverUrl)
                .transition(new DrawableTransitionOptions().crossFade());
        // Ordinary remote lists load the blurred backdrop at low priority; the customized mix and
        // service id "341" load it at normal priority. Both use RGB_565 decoding.
        if(!OnlinePlayListPresenter.isCustomizedType(musicType) && !"341".equals(playList.getServiceId())) {
            requestBuilder.apply(new RequestOptions()
            .priority(Priority.LOW)
            .useAnimationPool(true).format(DecodeFormat.PREFER_RGB_565).transform(new BlurTransformation(getAppContext(), 50, 4))).into(binding.backdrop);

        } else {
            requestBuilder.apply(new RequestOptions()
                    .priority(Priority.NORMAL)
                    .useAnimationPool(true).format(DecodeFormat.PREFER_RGB_565).
                    transform(new BlurTransformation(getAppContext(), 50, 4)))
                    .into(binding.backdrop);
        }
        if (videoBinding != null) {
            GlideHelper.with(videoBinding.coverImage)
                    .load((Object) url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .priority(Priority.LOW)
                            .useAnimationPool(true)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .placeholder(R.mipmap.img_secound_default_img))
                    .into(videoBinding.coverImage);
            // uiType 1 shows today's day of month on the cover, for example "7" on the 7th,
            // formatted in the default locale.
            if (uiType == 1) {
                videoBinding.stubNumText.setVisibility(View.VISIBLE);
                videoBinding.stubNumText.setText(String.format(Locale.getDefault(), "%d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
            } else {
                videoBinding.stubNumText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the whole adapter list, including any ad rows, to the presenter with the start
     * position and the current player service. It also turns off the "QUIT_RECOMMEND_ONLINE_MUSIC"
     * preference the first time it is still true.
     */
    public void playFromPosition(int position) {
        List<YouTubeVideo> datas = adapter.getData();
        if (presenter != null) {
            presenter.playQueue(playService, position, datas);
        }
        if (PrefsUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            PrefsUtils.putBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", false);
        }
    }

    /**
     * Starts a load: it shows the progress bar, hides the empty view, then after 0 ms online or
     * 2000 ms offline calls the presenter on the main thread. A tap on reload while a load is
     * still waiting does not start a second one.
     */
    public void loadVideos() {
        if (presenter == null) {
            return;
        }
        binding.loadingLayout.progressBar.setVisibility(View.VISIBLE);
        binding.emptyView.rootLayout.setVisibility(View.GONE);
        if(loadSubscription == null || loadSubscription.isUnsubscribed()) {
            // Without a connection the load is delayed by two seconds
            loadSubscription = Observable.just("").delay(NetworkUtils.isNetworkAvailable(getAppContext()) ? 0L : 2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {

                @Override
                public void onCompleted() {
                    // The work runs in onCompleted, after the single emitted item. The switch uses
                    // mode, so initViews must have set it first.
                    super.onCompleted();
                    switch (mode) {
                        case MODE_VIDEO_ID:
                            presenter.showPlaylist(playList);
                            break;
                        case MODE_CUSTOMIZED_MUSIC:
                            presenter.loadPlaylist(getAppContext(), playList, true);
                            break;
                    }
                }
            });
        }

    }

    /**
     * Opens the bulk-like screen with the ad-free video list, skipping it when that list is empty,
     * and logs the batch-like events. It clears the activity permission flag first.
     */
    public void likeAllSongs() {
        PermissionUtils.setActivityFlag(getActivity(), false);
        if (presenter != null) {
            ArrayList<YouTubeVideo> videos = getPlayableVideos();
            if (videos.size() > 0) {
                start(SoundPlayListLikeAllActivity.newInstance(videos));
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("点击入口", "批量喜欢（线上歌单）");
        map.put("day", DeviceUtils.getInstallDayLabel(getAppContext()));
        FirebaseTracker.trackGroup(getAppContext(), "喜欢", map);
        int day = DeviceUtils.getInstallDays(getAppContext());
        if (day <= 3) {
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("点击入口", getString(R.string.download_batch_online, day));
            AppsFlyerLib.getInstance().trackEvent(getAppContext(), getString(R.string.download_batch_online, day), map1);
        }
    }

    /**
     * Called when the import permission flow completes: it clears the permission flag and re-sends
     * the stored pendingVideo as action 4.
     */
    public void onImportFinished() {
        PermissionUtils.setActivityFlag(getActivity(), false);
        if (presenter != null && pendingVideo != null) {
            presenter.playVideo(pendingVideo, 4);
        }
    }

    /**
     * Explains why storage access is needed. Cancelling clears the activity flag; confirming runs
     * the permission check again and requests the import permission.
     */
    public void requestStoragePermission() {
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
                        YoutubePlayListPermissions.requestImportPermission(SoundYoutubePlayListFragment.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * After the permission is refused, the confirm button opens the app settings page; both
     * buttons clear the activity flag.
     */
    public void showStoragePermissionDenied() {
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

    // Reports the adapter's count in buckets for the playlist's analytics event
    private void reportListenCount() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getMaxShownPosition();
        String param = "";
        if (count > 0 && count <= 5) {
            param = "0-5个";
        } else if (count >= 6 && count <= 10) {
            param = "6-10个";
        } else if (count >= 11 && count <= 15) {
            param = "11-15个";
        } else if (count >= 16 && count <= 20) {
            param = "16-20个";
        } else if (count >= 21 && count <= 30) {
            param = "21-30个";
        } else if (count >= 31 && count <= 40) {
            param = "31-40个";
        } else if (count >= 41 && count <= 50) {
            param = "41-50个";
        }
        if (TextUtils.isEmpty(param)) {
            return;
        }

        if (playList != null) {
            String trackName = null;
            if ("341".equals(playList.getServiceId())) {
                trackName = "Daily_Songs";
            } else if ("31".equals(playList.getServiceId())) {
                trackName = "Hot_Songs";
            } else if ("32".equals(playList.getServiceId())) {
                trackName = "Latest_Songs";
            } else if ("30".equals(playList.getServiceId())) {
                trackName = "Taylor_Swift";
            } else if ("35".equals(playList.getServiceId())) {
                trackName = "Bruno_Mars";
            } else if ("36".equals(playList.getServiceId())) {
                trackName = "Ed_Sheeran";
            } else if (OnlinePlayListPresenter.isCustomizedType(musicType)) {
                trackName = "Custom_Mix";
            }
            if (trackName != null) {
                FirebaseTracker.track(SoundMusicApplication.getInstance(), trackName, "点击入口", param);
            }
        }

    }

    /**
     * Action 4 (download) first stores the video in pendingVideo and goes through the
     * storage-permission check. Every other action code goes straight to the presenter.
     */
    private void handleVideoAction(YouTubeVideo video, int action) {
        if (action == 4) {
            pendingVideo = video;
            PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {

                @Override
                public void run() {
                    YoutubePlayListPermissions.requestImportPermission(SoundYoutubePlayListFragment.this);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE"));
        } else {
            if (presenter != null) {
                presenter.playVideo(video, action);
            }
        }

    }

    /**
     * Returns the adapter's rows with YouTubeVideoAd entries dropped, for example [v1, ad, v2]
     * gives [v1, v2]. Playability is not checked here.
     */
    private ArrayList<YouTubeVideo> getPlayableVideos() {
        List<YouTubeVideo> datas = adapter.getData();
        ArrayList<YouTubeVideo> videos = new ArrayList<>();
        for (YouTubeVideo video : datas) {
            if (video instanceof YouTubeVideoAd) {
                continue;
            }
            videos.add(video);
        }
        return videos;
    }

    /**
     * The two ways loadVideos can fetch the list: by the playlist's video ids through
     * showPlaylist, or as the customized mix through loadPlaylist.
     */
    public enum ListMode {
        MODE_VIDEO_ID,
        MODE_CUSTOMIZED_MUSIC;
    }
}

/*
 * Loads a list of Music from MusicLikeRepository and shows it in a RecyclerView with a play-all
 * header. When the list is empty, the adapter's empty view offers recommendation cards and a
 * YouTube playlist import entry. A queue badge follows MusicLikeManager's items, and play-service
 * callbacks highlight the current track. Row taps and play-all go through a storage-permission
 * flow that ends in playAll. The import goes through an account-permission flow and
 * onActivityResult. List reloads share one subscription field and a pendingRefresh flag, which
 * delays reloads requested while the fragment is hidden.
 */
package offline.music.songs.free.music.player.like.fragment;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.FragmentSoundLikedMusicBinding;
import offline.music.songs.free.music.player.binding.LikedMusicEmptyViewBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.activity.SoundLikeActivity;
import offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity;
import offline.music.songs.free.music.player.like.adapter.LikeMusicAdapter;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;
import offline.music.songs.free.music.player.like.store.DownloadManager;
import static offline.music.songs.free.music.player.like.store.MusicLikeRepository.playingListId;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.like.repository.MusicLikeRepository;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeImportManager;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeRepository;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;

import org.greenrobot.eventbus.Subscribe;

public class SoundLikedMusicFragment extends BasePlayerFragment<FragmentSoundLikedMusicBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, LikeActionListener,
        YouTubeImportManager.ImportListener {
    /**
     * Subscription of the latest list load. loadLikedMusic unsubscribes it before starting a new
     * one, and onDestroy releases it, so an older, slower load cannot overwrite a newer result.
     */
    private Subscription disposable;
    private LikedMusicEmptyViewBinding emptyViewBinding;
    private MusicLikeRepository likeMusicModel;
    private LikeMusicAdapter musicAdapter;
    private YouTubeImportManager youtubeImportManager;
    private ObjectAnimator translateAnimator;
    /**
     * Set when an EventSubscriber event arrives while the fragment is not visible to the user.
     * onStart and setUserVisibleHint reload the list while it is set, and loadLikedMusic clears
     * it.
     */
    private boolean pendingRefresh = false;
    /**
     * Targets of the empty view's recommendation cards. Hot and new come from cached online type
     * data in loadPlaylistTypes and may stay null. Pop is always replaced with a fresh
     * CustomizedSecondType.
     */
    private OnlineSecondType hotSongType;
    private OnlineSecondType newSongType;
    private OnlineSecondType popSongType;
    /**
     * Row index of the last tapped item, written only by onItemClick and read by playAll as the
     * start index. It stays 0 until a row is tapped.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_liked_music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository and the like-manager listener live for the whole fragment, not just its
        // view, so onDestroy (not onDestroyView) releases them. The listener callbacks loadLikes,
        // play and unlike each end in updateQueueStatus.
        likeMusicModel = new MusicLikeRepository();
        ((DownloadManager) MusicLikeManager.getInstance()).addListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter starts with null data; rows arrive later through replaceData in
        // loadLikedMusic.
        musicAdapter = new LikeMusicAdapter(R.layout.holder_playlist_detail, null);
        binding.importYoutubePlaylist.getRoot().setOnClickListener(this);
        //adapter
        emptyViewBinding = LikedMusicEmptyViewBinding.inflate(getLayoutInflater(), null, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
        musicAdapter.bindToRecyclerView(binding.recyclerView);
        // The adapter shows this view whenever its data is empty, so the recommendation cards and
        // import entry wired below appear only for an empty list.
        musicAdapter.setEmptyView(emptyViewBinding.getRoot());
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemChildClickListener(this);

        // The header starts at a count of 0 with play-all disabled until the first load reports
        // the real size.
        binding.tvPlayAll.setText(getString(R.string.play_all, 0));
        binding.ivPlayAll.setEnabled(false);
        binding.ivPlayAll.setOnClickListener(this);
        binding.ivManager.setOnClickListener(this);
        binding.downloadQueue.setOnClickListener(this);

        loadLikedMusic();

        if (null == youtubeImportManager) {
            youtubeImportManager = new YouTubeImportManager(getAppContext());
        }

        // Must run before the check below, which shows the recommendation block only when both the
        // hot and the new type were found in the cached data.
        loadPlaylistTypes();
        if (null != newSongType && null != hotSongType) {
            emptyViewBinding.likeRecommendMusic.rootLayout.setVisibility(View.VISIBLE);
        } else {
            emptyViewBinding.likeRecommendMusic.rootLayout.setVisibility(View.GONE);
        }
        emptyViewBinding.likeRecommendMusic.findMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emptyViewBinding.importPlaylistLayout.setOnClickListener(this);
        // Once the import flag is stored, the empty view's import entry stays INVISIBLE (it keeps
        // its space) and no import listener is attached. Otherwise this fragment receives
        // onImportFinished.
        if (PrefsUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false)) {
            emptyViewBinding.importPlaylistLayout.setVisibility(View.INVISIBLE);
        } else {
            youtubeImportManager.setListener(this);
        }

        emptyViewBinding.likeRecommendMusic.closeButton.setOnClickListener(this);
        emptyViewBinding.likeRecommendMusic.newSongCard.setOnClickListener(this);
        emptyViewBinding.likeRecommendMusic.hotSongCard.setOnClickListener(this);
        emptyViewBinding.likeRecommendMusic.popSongCard.setOnClickListener(this);
        emptyViewBinding.likeRecommendMusic.findMoreText.setOnClickListener(this);
        // The animator must exist before updateQueueStatus, which starts or cancels it. The
        // like-manager callbacks also reach the animator through updateQueueStatus.
        setupLoadingAnimator();
        updateQueueStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies a reload that was deferred by onEvent while the fragment was hidden.
        if (pendingRefresh) {
            loadLikedMusic();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible is the other point where a deferred refresh is applied, so a hidden
        // page catches up when it is shown.
        if (isVisibleToUser && pendingRefresh) {
            loadLikedMusic();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling triggers the listener from setupLoadingAnimator, which resets the icon's
        // translation to 0 while the view still exists. It also stops the infinitely repeating
        // animation before the view is released.
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration from onCreate and drops any load still in flight, so
        // neither reaches the fragment after it is destroyed.
        MusicLikeManager.getInstance().removeListener(this);
        if (disposable != null) {
            disposable.unsubscribe();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens launched during the YouTube import. Request 1000 carries the chosen
        // account in the authAccount extra. Requests 1001 and 1002 resume the import only on
        // RESULT_OK. Each cancel or missing-data branch clears the manager's loading flag, so
        // importYoutubePlaylist can start again later.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra("authAccount");
                    if (null != accountName) {
                        GoogleAccountCredential credential = youtubeImportManager.getCredential();
                        credential.setSelectedAccountName(accountName);
                        // Marks the import as running with a chosen account, after
                        // importYoutubePlaylist started it with importing set to false.
                        youtubeImportManager.setImporting(true);
                        Logger.verbose(YouTubeRepository.class.getSimpleName(), "setSelectedAccountName  " + credential.getSelectedAccountName());
                        youtubeImportManager.startImport(this);
                    }
                } else {
                    youtubeImportManager.setLoading(false);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    youtubeImportManager.startImport(this);
                } else {
                    youtubeImportManager.setLoading(false);
                }
                break;
            case 1002:
                if (resultCode != Activity.RESULT_OK) {
                    youtubeImportManager.setLoading(false);
                } else {
                    youtubeImportManager.startImport(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LikedMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manager:
                startSupportFragment(SoundLikeManagerActivity.newInstance(true, 0));
                break;
            case R.id.import_youtube_playlist:
            case R.id.import_youtube:
                // Both import entries share this path: the Runnable asks LikedMusicPermissions for
                // GET_ACCOUNTS, and the boolean that runWithPermission returns is stored through
                // setActivityFlag.
                boolean hasPermission = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LikedMusicPermissions.requestAccountsPermission(SoundLikedMusicFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS);
                PermissionUtils.setActivityFlag(getActivity(), hasPermission);
                FirebaseTracker.track(getAppContext(), "下载中心引导使用", "点击入口", "导入YouTube歌单");
                break;
            case R.id.close_img:
                emptyViewBinding.likeRecommendMusic.rootLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_play_all:
                // Play-all goes through the storage-permission request; it does not reset
                // selectedPosition, which keeps the value from the last row tap.
                LikedMusicPermissions.requestStoragePermission(this);
                break;
            case R.id.hot_song_card:
                FirebaseTracker.track(getActivity(), "喜欢中心歌单推荐", "点击入口", "喜欢中心歌单推荐点击次数");
                // When no matching type was cached, the card only records the tracking event.
                if (null != hotSongType) {
                    AppNavigator.openOnlineTypeList(getActivity(), hotSongType, 0);
                }
                break;
            case R.id.new_song_card:
                FirebaseTracker.track(getActivity(), "喜欢中心歌单推荐", "点击入口", "喜欢中心歌单推荐点击次数");
                if (null != newSongType) {
                    AppNavigator.openOnlineTypeList(getActivity(), newSongType, 0);
                }
                break;
            case R.id.pop_song_card:
                FirebaseTracker.track(getActivity(), "喜欢中心歌单推荐", "点击入口", "喜欢中心歌单推荐点击次数");
                if (null != popSongType) {
                    // Unlike the hot and new cards, the pop card opens a YouTube playlist screen
                    // and passes an extra argument of 2.
                    AppNavigator.openYoutubePlayList(getActivity(), popSongType, 0, 2);
                }
                break;
            case R.id.find_more:
                Activity activity = getActivity();
                if (null == activity) return;
                Intent intent = new Intent(activity, SoundMainActivity.class);
                // Tab extra 1 with SINGLE_TOP lets an existing main activity at the top receive
                // the intent instead of stacking a new one. Afterwards, the enclosing like screen
                // pops itself if it is the parent fragment.
                intent.putExtra("main_tab_key", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                Fragment parentFragment = getParentFragment();
                if (null != parentFragment && parentFragment instanceof SoundLikeActivity) {
                    SoundLikeActivity likeActivity = (SoundLikeActivity) parentFragment;
                    likeActivity.pop();
                }
                break;
            case R.id.download_queue:
                // Opens the download queue screen through the parent's navigation stack.
                startSupportFragment(new SoundLikingMusicFragment());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Highlights the current track as soon as the service connection is available.
        refreshMusicItem(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        refreshMusicItem(music);
    }

    @Override
    public void onPlayStarted() {
        // playService may be null here, unlike in onPlayServiceReady, so the call is guarded;
        // refreshMusicItem checks it again as well.
        if (playService != null) {
            refreshMusicItem(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPaused() {
        if (playService != null) {
            refreshMusicItem(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayerFinished() {
        // An id of -1 with both flags false clears any highlighted row once playback finishes.
        musicAdapter.setPlayingState(-1L, false, false);
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The clicked row's Music is captured as final, so the menu actions below act on it
        // whenever they run.
        final Music music = (Music) adapter.getData().get(position);
        final BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                // Navigation needs a SupportFragment parent; without one the action only records
                // the tracking event.
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(SoundPlayListSelectFragment.newInstance(music));
                }
                FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "添加到歌单");
            }
        });
        menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                ShareUtils.shareText(getActivity(), getString(R.string.share_content, "https://share-link.example/app"));
                FirebaseTracker.track(getAppContext(), "下载中心分享", "点击入口", "音乐分享");
                FirebaseTracker.track(getAppContext(), "歌曲后(更多)", "点击入口", "分享");
            }
        });
        // The ringtone entry is added only when MusicUtils reports the song as playable locally,
        // so the sheet has 4 entries for such songs and 3 otherwise.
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
                // Skips the confirmation dialog when the activity is no longer alive by the time
                // the delete entry runs.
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
                                // Only the positive button deletes; the negative one just
                                // dismisses the dialog.
                                deleteMusic(music);
                            }
                        })
                        .show();
            }
        });
        dialog.show(getString(R.string.bottom_sheet_song_title, music.getShowTitle()), menuItems, getFragmentManager());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is stored rather than passed because the permission flow does not carry it,
        // and playAll reads it later.
        selectedPosition = position;
        LikedMusicPermissions.requestStoragePermission(this);
    }

    @Override
    public void loadLikes() {
        // All three like-manager callbacks refresh only the queue badge; the list itself is
        // reloaded through EventSubscriber events.
        updateQueueStatus();
    }

    @Override
    public void play(DownloadItem downloadItem) {
        updateQueueStatus();
    }

    @Override
    public void unlike(DownloadItem music) {
        updateQueueStatus();
    }

    //导入youtube回调
    @Override
    public void onImportFinished() {
        // Hides the empty view's import entry after an import; the header's import entry is
        // handled separately in loadLikedMusic.
        emptyViewBinding.importPlaylistLayout.setVisibility(View.INVISIBLE);
    }


    @Subscribe
    public void onEvent(EventSubscriber eventSubscriber) {
        // Reloads immediately when visible. Otherwise it defers to onStart or setUserVisibleHint
        // through pendingRefresh, so a hidden page does not load.
        if (getUserVisibleHint()) {
            loadLikedMusic();
        } else {
            pendingRefresh = true;
        }
    }

    public void playAll() {
        // Needs a connected service and at least one row; with an empty list nothing is launched.
        if (null == playService) {
            return;
        }
        List<Music> musicList = musicAdapter.getData();
        if (musicList.size() <= 0) {
            return;
        }
        // The player screen is launched before the queue is set. setPlayListAt gets the adapter's
        // full list and the start index; for example, tapping row 2 of 5 queues all 5 songs and
        // starts at the third.
        SoundPlayActivity.launch(getActivity());
        playService.setPlayListAt(musicList, selectedPosition);
    }

    public void requestStoragePermission() {
        // Rationale dialog. The negative button only clears the activity flag. The positive one
        // runs the storage request through runWithPermission and stores the boolean it returns.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        boolean hasPermission = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                LikedMusicPermissions.requestStoragePermission(SoundLikedMusicFragment.this);
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE);
                        PermissionUtils.setActivityFlag(getActivity(), hasPermission);
                    }
                },
                R.string.permission_dialog_storage_content);
    }

    public void onStoragePermissionDenied() {
        // Follow-up dialog after a storage denial: confirming clears the activity flag and opens
        // the app settings screen.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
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
                R.string.permission_dialog_storage_content
        );
    }

    public void importYoutubePlaylist() {
        // Prevents a second import while one is loading; the cancel branches in onActivityResult
        // clear the flag again.
        if (youtubeImportManager.isLoading()) {
            return;
        }
        PermissionUtils.setActivityFlag(getActivity(), false);
        youtubeImportManager.setLoading(true);
        // importing starts false here and is set to true only after an account is picked in
        // onActivityResult.
        youtubeImportManager.setImporting(false);
        youtubeImportManager.startImport(this);
        FirebaseTracker.track(getActivity(), "导入YouTube歌单", "点击入口", "喜欢中心导入");
    }

    public void requestAccountPermission() {
        // Same rationale flow as requestStoragePermission, but for GET_ACCOUNTS and with the
        // account message.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                    }
                }, new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        boolean hasPermission = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                LikedMusicPermissions.requestAccountsPermission(SoundLikedMusicFragment.this);
                            }
                        }, Manifest.permission.GET_ACCOUNTS);
                        PermissionUtils.setActivityFlag(getActivity(), hasPermission);
                    }
                },
                R.string.permission_dialog_account
        );
    }

    public void onAccountPermissionDenied() {
        // After an account denial, confirming clears the activity flag and opens the app settings
        // screen.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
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
                R.string.permission_dialog_account
        );
    }


    private void setupLoadingAnimator() {
        // Four evenly spaced keyframes over 1500 ms: from 0 to 500 ms the icon slides from -72 to
        // 0, it holds at 0 until 1000 ms, then slides to 72 by 1500 ms and restarts at -72.
        translateAnimator = ObjectAnimator.ofFloat(binding.ivDownloading, "translationY", -72, 0, 0, 72);
        translateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        translateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Resets the icon on cancel so it does not stay mid-slide.
                binding.ivDownloading.setTranslationY(0);
            }
        });
        translateAnimator.setDuration(1500);
    }

    private void loadPlaylistTypes() {
        // Scans every cached second type. Within one type, the first playlist whose service id is
        // "31" or "32" decides its role. The break leaves only the innermost loop, so a later
        // matching type overwrites an earlier one.
        List<OnlineMusicBean.OnlineTypeData> onlineTypeDataList = PrefsUtils.getOnlineTypeDataList();
        if (null != onlineTypeDataList) {
            for (OnlineMusicBean.OnlineTypeData typeData : onlineTypeDataList) {
                if (null != typeData && null != typeData.getContents()) {
                    for (OnlineSecondType secondType : typeData.getContents()) {
                        if (null != secondType && null != secondType.getPlayListData()) {
                            for (PlayListData playListData : secondType.getPlayListData()) {
                                if (null != playListData) {
                                    String type = playListData.getServiceId();
                                    if (TextUtils.equals(type, "31")) {
                                        hotSongType = secondType;
                                        break;
                                    } else if (TextUtils.equals(type, "32")) {
                                        newSongType = secondType;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The pop card target is replaced on every call, whatever the cached data holds.
        popSongType = new CustomizedSecondType();
    }

    private void startSupportFragment(SupportFragment targetFragment) {
        // Fragments are started on the parent, which holds the navigation stack; without a
        // SupportFragment parent the request is dropped.
        Fragment fragment = getParentFragment();
        if (fragment instanceof SupportFragment) {
            ((SupportFragment) fragment).start(targetFragment);
        }
    }

    private void deleteMusic(Music music) {
        if (null == music) {
            return;
        }
        // The song is removed from the play service first, so playback does not continue with it.
        if (playService != null) {
            playService.removeMusic(music);
        }
        // The repository call runs on an io thread and its result arrives on the main thread.
        // onNext then cancels the song in MusicLikeManager, reloads the list and posts a
        // MusicModel event.
        likeMusicModel.save(music)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Music>() {
                    @Override
                    public void onNext(Music music) {
                        super.onNext(music);
                        MusicLikeManager.getInstance().cancel(music);
                        loadLikedMusic();
                        EventBusManager.getInstance().postEvent(new MusicModel(music));
                    }
                });
    }

    private void loadLikedMusic() {
        // The loading view stays visible until onNext hides it after the list has been applied.
        binding.loadingView.loadingView.setVisibility(View.VISIBLE);
        if (disposable != null) {
            disposable.unsubscribe();
        }
        disposable = likeMusicModel.loadAll(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        // For example, with 3 songs the text shows 3, play-all is enabled and the
                        // header is visible. With 0 songs, play-all is disabled and the header and
                        // its import entry are hidden, leaving the adapter's empty view.
                        binding.tvPlayAll.setText(getString(R.string.play_all, musicList.size()));
                        binding.ivPlayAll.setEnabled(!musicList.isEmpty());
                        if (musicList.size() > 0) {
                            binding.headerLayout.setVisibility(View.VISIBLE);
                            // The header's import entry is shown only while the import flag is
                            // unset; this branch never hides it for a non-empty list.
                            if (!PrefsUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false)) {
                                binding.importYoutubePlaylist.getRoot().setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.headerLayout.setVisibility(View.GONE);
                            binding.importYoutubePlaylist.getRoot().setVisibility(View.GONE);
                        }
                        musicAdapter.replaceData(musicList);
                        binding.loadingView.loadingView.setVisibility(View.GONE);
                    }
                });
        // Cleared right after subscribing, not when the load completes, so an event that arrives
        // while hidden during the load sets it again.
        pendingRefresh = false;
    }

    private void refreshMusicItem(Music music) {
        if (playService == null || music == null) {
            return;
        }
        Long musicId = music.getMusicId();
        // Rows are matched by musicId, or for a song without one by the hashCode of the MD5 of its
        // path, widened to long. The second flag holds only when the song's playlist id equals the
        // playing list's id. The third flag treats preparing as playing.
        musicAdapter.setPlayingState(null == musicId ? FileDownloadUtils.md5(music.getPath()).hashCode() : musicId, TextUtils.equals(music.playListId,
                playingListId), playService.isPlaying() || playService.isPreparing());
        musicAdapter.notifyDataSetChanged();
    }

    private void updateQueueStatus() {
        // The badge is hidden when the manager holds no items. Both texts show the item count; for
        // example, with 4 items the badge reads the downloading text with 4 and the animator runs
        // when isEmpty() returns true, otherwise it shows the pause text with 4 and the animator
        // is cancelled.
        int downloadingCount = MusicLikeManager.getInstance().getItems().size();
        if (downloadingCount == 0) {
            binding.downloadQueue.setVisibility(View.GONE);
        } else {
            binding.downloadQueue.setVisibility(View.VISIBLE);
        }
        if (MusicLikeManager.getInstance().isEmpty()) {
            binding.tvQueueCount.setText(getString(R.string.downloading_music_queue_count, downloadingCount));
            translateAnimator.start();
        } else {
            binding.tvQueueCount.setText(getString(R.string.pause_music_queue_count, downloadingCount));
            translateAnimator.cancel();
        }
    }
}

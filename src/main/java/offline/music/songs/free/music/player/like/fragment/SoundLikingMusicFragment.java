/*
 * Shows the liked songs as a download list and drives their downloads. loadMusic reads the songs
 * through MusicLikeRepository on an io thread and hands them to a LikingAdapter on the main
 * thread. Download events are routed to the visible LikingMusicHolder, found through the song
 * tagged on each task. Like-manager and download-manager callbacks all end in loadLikes, which
 * collapses bursts into one refresh of the list and count through a Handler. Listeners are
 * registered with both singletons in onCreate and removed in onDestroy, and activity results from
 * account picking and authorization are relayed to YouTubeImportManager to run a playlist import.
 */
package offline.music.songs.free.music.player.like.fragment;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.DownloadCallback;
import com.file.downloader.DownloadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.FragmentSoundLikingBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity;
import offline.music.songs.free.music.player.like.adapter.LikingAdapter;
import offline.music.songs.free.music.player.like.holder.LikingMusicHolder;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.like.repository.MusicLikeRepository;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeImportManager;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeRepository;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * One instance serves as the click target for the header buttons and the empty view, the adapter's
 * row and child listener, the MusicLikeManager listener, the download listener and the import
 * listener, so every callback lands on the same adapter and binding.
 */
public class SoundLikingMusicFragment extends BasePlayerFragment<FragmentSoundLikingBinding> implements
        View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        LikeActionListener,
        DownloadListener,
        YouTubeImportManager.ImportListener {

    /**
     * Used both to load all songs for the list and to save a song when it is deleted from the
     * menu.
     */
    private MusicLikeRepository presenter;
    private LikingAdapter adapter;
    private DaoSession daoSession;
    /**
     * Created once per fragment instance in onViewCreated and kept across view recreation; only
     * its listener is set again each time the view is built.
     */
    private YouTubeImportManager youtubeAccountManager;

    /**
     * Message 1000 is the only message handled: loadLikes posts it with a 100 ms delay, and
     * handling it runs updateCount on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                updateCount();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        presenter = new MusicLikeRepository();
        daoSession = DatabaseManager.getInstance().getSession();
        // Each registration here is undone in onDestroy; without the matching removals the
        // singletons would keep calling back into a destroyed fragment.
        MusicLikeManager.getInstance().addStateListener(this);
        MusicLikeManager.getInstance().addListener(this);
        DownloadManager.getInstance().addCallback(downloadListener);

        // Records one tracking event per fragment creation; the three strings are fixed event
        // labels.
        FirebaseTracker.track(getAppContext(),
                "\u4e0b\u8f7d\u4e2d\u5fc3\u5206\u7c7b\u4f7f\u7528",
                "\u70b9\u51fb\u5165\u53e3",
                "\u6b63\u5728\u4e0b\u8f7d\u97f3\u4e50");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before loadMusic, because the load callback writes into the adapter
        // and binding views that initViews sets up.
        initViews();
        loadMusic();
        if (youtubeAccountManager == null) {
            youtubeAccountManager = new YouTubeImportManager(getAppContext());
        }
        youtubeAccountManager.setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicLikeManager.getInstance().removeStateListener(this);
        MusicLikeManager.getInstance().removeListener(this);
        DownloadManager.getInstance().removeCallback(downloadListener);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 1011 is the request code the manager button uses in onClick, and only result 2005 from
        // that screen reloads the list from the repository; any other result leaves the list as it
        // is.
        if (requestCode == 1011 && resultCode == 2005) {
            loadMusic();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 carries the picked account name, while 1001 and 1002 only resume the
        // import on RESULT_OK. Every failed or cancelled branch calls setLoading(false), which
        // lets importYoutubePlaylist start again, since it returns early while loading.
        switch (requestCode) {
            case 1002:
                if (resultCode != Activity.RESULT_OK) {
                    youtubeAccountManager.setLoading(false);
                } else {
                    youtubeAccountManager.startImport(this);
                }
                break;
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        GoogleAccountCredential credential =
                                youtubeAccountManager.getCredential();
                        // The chosen account is set on the credential before setImporting(true)
                        // and startImport, so the import that follows runs under that account; a
                        // missing name leaves the loading flag set.
                        credential.setSelectedAccountName(accountName);
                        youtubeAccountManager.setImporting(true);
                        Logger.verbose(YouTubeRepository.class.getSimpleName(), "setSelectedAccountName " + " " + credential.getSelectedAccountName());
                        youtubeAccountManager.startImport(this);
                    }
                } else {
                    youtubeAccountManager.setLoading(false);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    youtubeAccountManager.startImport(this);
                } else {
                    youtubeAccountManager.setLoading(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on with this fragment, so the helper can call back into
        // its public permission methods.
        LikingMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_liking;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    /**
     * The play service is used only in deleteMusic, which checks it for null, so nothing is needed
     * when it becomes ready.
     */
    @Override
    protected void onPlayServiceReady() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_download:
                downloadAll();
                break;
            case R.id.iv_manager:
                // Argument 0 selects the music section of the manager screen; its result comes
                // back through onFragmentResult under 1011.
                startForResult(SoundLikeManagerActivity.newInstance(false, 0), 1011);
                break;
            case R.id.import_youtube_playlist:
                boolean actionResult = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LikingMusicPermissions.requestAccountsPermission(SoundLikingMusicFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS);
                // The boolean returned by runWithPermission is stored with setActivityFlag;
                // requestAccountPermission repeats this same pattern after its dialog.
                PermissionUtils.setActivityFlag(getActivity(), actionResult);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or past the end of the data list are ignored, so a click outside the loaded
        // songs does nothing.
        if (position < this.adapter.getData().size()) {
            Music music = this.adapter.getItem(position);
            int networkType = NetworkUtils.getNetworkType(getAppContext());
            // The Wi-Fi dialog appears only when the setting is on, getNetworkType returns 4, and
            // the song is not already downloading. Confirming writes false to WIFI_DOWNLOAD_ONLY
            // for good, then restarts the song exactly as the other branch does.
            if (AppSettings.isWifiDownloadOnly()
                    && networkType == 4
                    && !MusicLikeManager.getInstance().isDownloading(music)) {
                DialogHelper.showWifiOnlyDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                        MusicLikeManager.getInstance().restart(music);
                        // Payload 0 asks for a partial rebind of just this row. ivDownload's
                        // selected state is kept equal to MusicLikeManager.isEmpty() after every
                        // change.
                        SoundLikingMusicFragment.this.adapter.notifyItemChanged(position, 0);
                        binding.ivDownload.setSelected(MusicLikeManager.getInstance().isEmpty());
                    }
                });
            } else {
                // Network type 0 only shows the no-network toast; the download is still restarted.
                if (networkType == 0) {
                    Toast.makeText(getAppContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                }
                MusicLikeManager.getInstance().restart(music);
                SoundLikingMusicFragment.this.adapter.notifyItemChanged(position, 0);
                binding.ivDownload.setSelected(MusicLikeManager.getInstance().isEmpty());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < this.adapter.getData().size()) {
            final Music music = this.adapter.getData().get(position);
            BottomMenuDialog dialog = new BottomMenuDialog();
            ArrayList<MenuItem> items = new ArrayList<>();
            items.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                @Override
                public void run() {
                    // Position is checked again when the menu item runs, because the list may have
                    // changed while the dialog was open. Like delete, this item uses the song
                    // captured when the menu opened.
                    if (position < SoundLikingMusicFragment.this.adapter.getData().size()) {
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof SupportFragment) {
                            SupportFragment supportFragment = (SupportFragment) fragment;
                            supportFragment.start(SoundPlayListSelectFragment.newInstance(music));
                        }
                    }
                }
            });

            items.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
                @Override
                public void run() {
                    deleteMusic(music);
                }
            });
            dialog.show(getString(R.string.bottom_sheet_song_title, music.getShowTitle()),
                    items, getFragmentManager());
        }
    }

    /**
     * Used only to show the start-all toast, not a progress view.
     */
    @Override
    public void showLoading() {
        Toast.makeText(getAppContext(), R.string.download_start_all_tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Used only to show the pause-all toast.
     */
    @Override
    public void hideLoading() {
        Toast.makeText(getAppContext(), R.string.download_pause_all_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadLikes() {
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 100);
    }

    @Override
    public void onImportFinished() {
        // Re-reads the import flag so the empty view switches between its image and the import
        // button.
        updateEmptyView();
    }

    @Override
    public void onWaiting(BaseDownloadTask task) {
        // Each per-task callback reaches only a row currently bound on screen; getHolder returns
        // null otherwise, and the event is then dropped for that row.
        LikingMusicHolder holder = getHolder(task);
        if (holder != null) {
            holder.onWaiting(task);
        }
    }

    @Override
    public void onStart(BaseDownloadTask task, String blockName, boolean resumable, int progress, int blockCount) {
        LikingMusicHolder holder = getHolder(task);
        if (holder != null) {
            holder.onStart(task, blockName, resumable, progress, blockCount);
        }
    }

    @Override
    public void onProgress(BaseDownloadTask task, int progress, int controlNum) {
        LikingMusicHolder holder = getHolder(task);
        if (holder != null) {
            holder.onProgress(task, progress, controlNum);
        }
    }

    @Override
    public void onBlockProgress(BaseDownloadTask task, int block, int progress) {
        // Block progress is dropped whenever the list is dragging or settling, so only an idle
        // list gets these updates; onProgress is not filtered this way.
        if (binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        LikingMusicHolder holder = getHolder(task);
        if (holder != null) {
            holder.onBlockProgress(task, block, progress);
        }
    }

    @Override
    public void onBlockComplete(BaseDownloadTask task, int block, int blockSize) {
        // NO-OP
    }

    @Override
    public void onFinish(BaseDownloadTask task) {
        // When the row is visible the song is read from the task's tag; otherwise it is searched
        // for by download id in the adapter data.
        LikingMusicHolder holder = getHolder(task);
        Music music;
        if (holder != null) {
            holder.onFinish(task);
            music = (Music) task.getTag(R.id.download_music_id);
        } else {
            music = findMusicByDownloadId(task);
        }
        if (music == null) {
            return;
        }

        // A refresh of the list and count follows only when removeMusic reports that the finished
        // song was actually in the list.
        if (adapter.removeMusic(music)) {
            loadLikes();
        }
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
    }

    @Override
    public void play(DownloadItem item) {
        // Playing and unliking both just schedule the debounced refresh.
        loadLikes();
    }

    @Override
    public void unlike(DownloadItem item) {
        loadLikes();
    }

    private void updateCount() {
        // The delayed message can arrive after the fragment is detached, so the refresh stops when
        // it is no longer added.
        if (!isAdded()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        binding.ivDownload.setSelected(MusicLikeManager.getInstance().isEmpty());
        // The count comes from the adapter's current data, which reflects rows removed after
        // finishing or deleting, not a fresh repository read.
        int displayCount = adapter.getData().size();
        binding.tvCount.setText(getString(R.string.play_list_local_songs_count, displayCount));
    }

    public void importYoutubePlaylist() {
        // The loading flag blocks a second import while one is running; the cancel branches in
        // onActivityResult clear it.
        if (!youtubeAccountManager.isLoading()) {
            PermissionUtils.setActivityFlag(getActivity(), false);
            youtubeAccountManager.setLoading(true);
            // setImporting(false) starts the flow without a chosen account, whereas the
            // account-picker result sets it to true before calling startImport again.
            youtubeAccountManager.setImporting(false);
            youtubeAccountManager.startImport(this);
            FirebaseTracker.track(getActivity(),
                    "\u5bfc\u5165YouTube\u6b4c\u5355",
                    "\u70b9\u51fb\u5165\u53e3",
                    "\u559c\u6b22\u4e2d\u5fc3\u5bfc\u5165");
        }
    }

    /**
     * Shows the account-permission explanation; declining clears the activity flag, and accepting
     * runs the same permission request as the empty-view button.
     */
    public void requestAccountPermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                boolean actionResult = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        LikingMusicPermissions.requestAccountsPermission(SoundLikingMusicFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS);
                PermissionUtils.setActivityFlag(getActivity(), actionResult);
            }
        }, R.string.permission_dialog_account);
    }

    /**
     * Shown after the permission is refused; accepting clears the activity flag and opens the
     * app's system settings so the permission can be granted there.
     */
    public void denyAccountPermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.setActivityFlag(getActivity(), false);
                AppNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_account);
    }

    private void updateEmptyView() {
        // With the import flag set, the empty view shows its image and hides the import button;
        // with the flag unset or missing it does the opposite.
        if (PrefsUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false)) {
            adapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
            adapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setVisibility(View.GONE);
        } else {
            adapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.GONE);
            adapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setVisibility(View.VISIBLE);
        }
    }

    /**
     * bindToRecyclerView comes before setEmptyView(int), which inflates the layout against the
     * bound RecyclerView. The empty view's lookups at the end must follow setEmptyView, which
     * creates the view they search.
     */
    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
        adapter = new LikingAdapter(R.layout.holder_liking);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setEmptyView(R.layout.liking_empty_view);
        binding.tvCount.setText(getString(R.string.play_list_local_songs_count, 0));
        binding.ivDownload.setOnClickListener(this);
        binding.ivManager.setOnClickListener(this);
        binding.ivDownload.setSelected(MusicLikeManager.getInstance().isEmpty());
        adapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setOnClickListener(this);
        updateEmptyView();
    }

    private void loadMusic() {
        if (!isAdded()) {
            return;
        }

        // The query runs on an io thread and the result is applied on the main thread, where the
        // adapter and views may be touched.
        presenter.loadAll(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> list) {
                        super.onNext(list);
                        // An empty result hides the header, zeroes the count and clears the
                        // adapter's list in place; a non-empty one replaces the data and shows the
                        // header.
                        if (list.size() > 0) {
                            binding.tvCount.setText(getString(R.string.play_list_local_songs_count, list.size()));
                            adapter.replaceData(list);
                            adapter.notifyDataSetChanged();
                            binding.headerView.setVisibility(View.VISIBLE);
                        } else {
                            binding.headerView.setVisibility(View.GONE);
                            binding.tvCount.setText(getString(R.string.play_list_local_songs_count, 0));
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Takes the song out of the play service, then saves it through the repository on an io
     * thread. onNext cancels its download, and onCompleted removes the row, clears the DAO
     * session, updates the count, and broadcasts the song.
     */
    private void deleteMusic(final Music music) {
        if (music == null) {
            return;
        }
        // playService may be null before the service is bound; the database step runs either way.
        if (playService != null) {
            playService.removeMusic(music);
        }
        presenter.save(music).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Music>() {
                    @Override
                    public void onNext(Music result) {
                        super.onNext(result);
                        MusicLikeManager.getInstance().cancel(result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        SoundLikingMusicFragment.this.adapter.removeMusic(music);
                        daoSession.clear();
                        SoundLikingMusicFragment.this.adapter.notifyDataSetChanged();
                        binding.tvCount.setText(getString(R.string.play_list_local_songs_count, SoundLikingMusicFragment.this.adapter.getData().size()));
                        // Other screens learn of the deletion through this event-bus post carrying
                        // the deleted song.
                        EventBusManager.getInstance().postEvent(new MusicModel(music));
                    }
                });
    }

    private void downloadAll() {
        // With no songs loaded there is nothing to download, and no dialog or toast is shown.
        if (adapter.getData().size() <= 0) {
            return;
        }
        int networkType = NetworkUtils.getNetworkType(getAppContext());
        // The Wi-Fi dialog is skipped when ivDownload is selected, which mirrors
        // MusicLikeManager.isEmpty(). Confirming turns WIFI_DOWNLOAD_ONLY off and calls
        // downloadAll again so the checks run afresh.
        if (!binding.ivDownload.isSelected() && AppSettings.isWifiDownloadOnly()
                && networkType == 4) {
            DialogHelper.showWifiOnlyDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    downloadAll();
                }
            });
        } else {
            if (networkType == 0) {
                Toast.makeText(getAppContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
            }
            MusicLikeManager.getInstance().clear();
        }
    }

    /**
     * Maps a task to its on-screen row by the Music tagged on the task: indexOf finds its position
     * in the adapter data, and the RecyclerView returns the holder bound there. A song that is not
     * in the list gives index -1 and so no holder. Any exception is logged and treated as a
     * missing row.
     */
    private LikingMusicHolder getHolder(BaseDownloadTask task) {
        if (task == null) {
            return null;
        }
        LikingMusicHolder holder = null;
        Object music = task.getTag(R.id.download_music_id);
        if (music != null && (music instanceof Music)) {
            // 如果存在，则查找目前的位置
            Music item = (Music) music;
            List<Music> musics = adapter.getData();
            try {
                int index = musics.indexOf(item);
                final RecyclerView.ViewHolder vh =
                        binding.recyclerView.findViewHolderForAdapterPosition(index);
                if (vh != null && (vh instanceof LikingMusicHolder)) {
                    holder = (LikingMusicHolder) vh;
                }
            } catch (Exception e) {
                Logger.debug("TAG", "getCurrentHolder:" + e.toString());
            }
        }
        // When no row is found, the whole list is rebound, so an off-screen song shows its current
        // state once it binds.
        if (holder == null) {
            adapter.notifyDataSetChanged();
        }
        return holder;
    }

    /**
     * Scans the adapter data in order and returns the first song whose download id equals the task
     * id. It returns null for a null task, a missing adapter, an empty list or no match. A refresh
     * that fails leaves the id at 0, so that song can then match only a task whose id is 0.
     */
    private Music findMusicByDownloadId(BaseDownloadTask task) {
        if (task == null) {
            return null;
        }
        if (adapter == null) {
            return null;
        }
        final List<Music> items = adapter.getData();
        if (items.size() > 0) {
            for (Music music : items) {
                if (music == null) {
                    continue;
                }
                int downloadId = music.getDownloadId();
                if (downloadId == 0) {
                    // Reload the entity when no download id is cached
                    try {
                        music.refresh();
                        downloadId = music.getDownloadId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (downloadId == task.getId()) {
                    return music;
                }
            }
        }
        return null;
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroy. A change in the task set
     * schedules the debounced refresh, and clearing is ignored.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onTasksChanged() {
            loadLikes();
        }

        @Override
        public void onTasksCleared() {
        }
    };
}

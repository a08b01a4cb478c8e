/*
 * Shows the library home list of local and online playlists and entry rows, loads it off the main
 * thread, and keeps it in step with playback, preference changes and bus events. onCreate sets up
 * the repository, import manager and preference listener. onViewCreated builds the adapter and
 * starts the first load through onImportFinished, which is also the refresh path reused after
 * imports, bus events and list creation. A load already in flight is not restarted; needsRefresh
 * records the request, and onResume or setUserVisibleHint replays it. Taps on rows and row buttons
 * are routed by item type or view id to creation, import, navigation, survey or per-playlist menu
 * actions, which open child pages through the parent fragment.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.base.DialogBuilder;
import offline.music.songs.free.music.player.binding.SongsListBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.OnlinePlayList;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.dialog.AddPlaylistDialog;
import offline.music.songs.free.music.player.event.Divider;
import offline.music.songs.free.music.player.event.ToggleState;
import offline.music.songs.free.music.player.eventbus.ConditionalEventSubscriber;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.model.ExpandableItem;
import offline.music.songs.free.music.player.musicstore.activity.SoundAddSelectedMusicActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundEditPlayListActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundPlayListManagerActivity;
import offline.music.songs.free.music.player.musicstore.activity.SoundPlayListSortActivity;
import offline.music.songs.free.music.player.musicstore.adapter.PlayListAdapter;
import offline.music.songs.free.music.player.musicstore.repository.HomeSource;
import offline.music.songs.free.music.player.musicstore.repository.MusicStoreHomeRepository;
import offline.music.songs.free.music.player.net.model.QuickSurvey;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeImportManager;
import offline.music.songs.free.music.player.ui.search.interactor.InteractorFactory;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.widget.MaskView;

import org.greenrobot.eventbus.Subscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the preference listener and both adapter click listeners itself, so the adapter and
 * the shared preferences call back into this same instance.
 */
public class SoundPlayListFragment extends BasePlayerFragment<SongsListBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the current home load from onImportFinished. It lets a second load be refused while
     * one runs, and lets onDestroy unsubscribe it.
     */
    private Subscription subscription;
    private PlayListAdapter adapter;
    /**
     * Source of the home rows. getHomeItems is called on an IO thread, and setShowSurvey(false) is
     * called whenever the survey row is dismissed or opened.
     */
    private HomeSource playListRepository;
    /**
     * Created in onCreate. Its loading flag blocks importYouTubePlaylist from starting again, and
     * onActivityResult clears that flag on results that are not OK.
     */
    private YouTubeImportManager youTubeManager;
    /**
     * Stops showFirstEnterGuide from adding a second mask. It works with guideMask, the overlay
     * that onBackPressedSupport can hide.
     */
    private boolean guideShown;
    private MaskView guideMask;
    /**
     * Set when a refresh was asked for but could not run then, because the page was hidden or
     * paused or a load was in flight. Cleared when onImportFinished starts a load.
     */
    private boolean needsRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_play_list;
    }

    @Override
    protected void onPlayServiceReady() {
        // Syncs the list highlight with the service's current track as soon as the service is
        // ready.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so changes arrive even before a view or
        // adapter exists. That is why onSharedPreferenceChanged checks adapter for null.
        PrefsUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
        playListRepository = new MusicStoreHomeRepository();

        if (youTubeManager == null) {
            youTubeManager = new YouTubeImportManager(getAppContext());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A deferred refresh runs once the page becomes visible to the user. While the page stays
        // hidden, the request waits in needsRefresh.
        if (isVisibleToUser && needsRefresh) {
            onImportFinished();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first load, because the load's onNext writes straight
        // into it.
        initRecyclerView();
        onImportFinished();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a refresh that bus events or a busy load deferred while the fragment was not
        // resumed.
        if (needsRefresh) {
            onImportFinished();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // Stops a pending home load so its callback does not write into the adapter after the
        // fragment is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results of flows that the import manager started with this fragment as host.
        switch (requestCode) {
            case 1000:
                // Code 1000 carries an account name under AccountManager.KEY_ACCOUNT_NAME. When
                // present, the name goes onto the credential and the import restarts with
                // importing set true. A result that is not OK or has no extras clears the loading
                // flag so the import can be tapped again.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String authAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (authAccount != null) {
                        youTubeManager.getCredential().setSelectedAccountName(authAccount);
                        youTubeManager.setImporting(true);
                        youTubeManager.startImport(this);
                    }
                } else {
                    youTubeManager.setLoading(false);
                }
                break;
            // For codes 1001 and 1002 an OK result just calls startImport again, and any other
            // result clears the loading flag.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    youTubeManager.startImport(this);
                } else {
                    youTubeManager.setLoading(false);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    youTubeManager.startImport(this);
                } else {
                    youTubeManager.setLoading(false);
                }
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the liking-tips key matters here. It rebinds the single row at position 1 with
        // payload 0 instead of the whole list. onItemClick writes this key false after opening the
        // like page.
        if (adapter != null && TextUtils.equals(key, "PREFS_KEY_LIKING_TIPS")) {
            adapter.notifyItemChanged(1, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops a click whose position is past the end of the current data, for example one that
        // arrives after the list shrank.
        if (this.adapter.getData().size() <= position) {
            return;
        }
        MultiItemEntity item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }

        // Rows are dispatched by item type first. Type -1 opens the create dialog, -3 starts the
        // GET_ACCOUNTS flow, -4 opens local music, and -5 is a survey row. Every other row falls
        // through to the PlayList and OnlinePlayList checks.
        if (item.getItemType() == -1) {
            createPlayList();
        } else if (item.getItemType() == -3) {
            // The boolean returned by runWithPermission is handed to setActivityFlag, the same
            // flag importYouTubePlaylist and the account dialogs set. The Runnable starts the
            // accounts permission request with this fragment as host.
            PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                @Override
                public void run() {
                    PlayListAccountsPermissions.requestAccountsPermission(SoundPlayListFragment.this);
                }
            }, Manifest.permission.GET_ACCOUNTS));
        } else if (item.getItemType() == -4) {
            // Pushed through the parent fragment. startFragment does nothing if the parent is not
            // a SupportFragment.
            startFragment(new SoundLocalMusicActivity());
            FirebaseTracker.track(getAppContext(), "Local Music", "\u70b9\u51fb\u5165\u53e3", "Local Music");

        } else if (item.getItemType() == -5) {
            // Type -5 rows are cast to QuickSurvey without an instanceof check, so the adapter
            // data must only use this type for QuickSurvey items.
            QuickSurvey quickSurvey = (QuickSurvey) item;
            // An empty URL makes the tap do nothing. Otherwise both the saved show flag and the
            // repository are set to stop showing the survey before the URL opens.
            if (!TextUtils.isEmpty(quickSurvey.getQuickSurveyUrl())) {
                PrefsUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                AppNavigator.openUri(getActivity(), Uri.parse(quickSurvey.getQuickSurveyUrl()));
                playListRepository.setShowSurvey(false);
                // The row is removed from the adapter's own list and every row is redrawn. The two
                // analytics events fire only when the row was actually found and removed.
                if (this.adapter.getData().contains(item)) {
                    this.adapter.getData().remove(item);
                    this.adapter.notifyDataSetChanged();
                    FirebaseTracker.track(SoundMusicApplication.getInstance(), "\u95ee\u5377banner", "string", "\u95ee\u5377");
                    AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "\u95ee\u5377banner", "string", "\u95ee\u5377");

                }
            }

        } else if (item instanceof PlayList) {
            PlayList list = (PlayList) item;
            // The DOWNLOAD list opens the like page instead of a playlist page. It also turns off
            // the liking tip and redraws only this row with payload 0.
            if (list.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
                AppNavigator.openLikePage(getActivity());
                PrefsUtils.putBoolean("PREFS_KEY_LIKING_TIPS", false);
                this.adapter.notifyItemChanged(position, 0);
            } else {
                AppNavigator.openPlayList((Activity) getActivity(), (IPlayList) list);
            }
            String label;
            PlayList.PlayListType playListType = list.getPlayListType();
            // A list with no type has already navigated above, but it sends no analytics event.
            if (playListType == null) {
                return;
            }
            // Each list type maps to its own analytics label. Any type not listed, such as CUSTOM,
            // uses the default label.
            switch (playListType) {
                case FAVORITE:
                    label = "\u6536\u85cf\u6b4c\u5355\u6b21\u6570";
                    break;
                case RECENT_ADD:
                    label = "\u6700\u8fd1\u6dfb\u52a0\u6b21\u6570";
                    break;
                case RECENT_PLAY:
                    label = "\u6700\u8fd1\u64ad\u653e\u6b21\u6570";
                    break;
                case DOWNLOAD:
                    label = "\u8fdb\u5165\u559c\u6b22\u4e2d\u5fc3\u7684\u6b21\u6570";
                    break;
                case YOUTUBE:
                    label = "\u5bfc\u5165\u7684YouTube\u6b4c\u5355\u7684\u6b21\u6570";
                    break;
                default:
                    label = "\u8fdb\u5165\u81ea\u5efa\u6b4c\u5355\u7684\u6b21\u6570";
                    break;
            }
            FirebaseTracker.track(getAppContext(), "\u8fdb\u5165\u672c\u5730\u6b4c\u5355", "\u70b9\u51fb\u5165\u53e3", label);

        } else if (item instanceof OnlinePlayList) {
            // Online lists open directly and send no analytics event.
            OnlinePlayList list = (OnlinePlayList) item;
            AppNavigator.openPlayList(getActivity(), list);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Child clicks come from views inside a row, so they are routed by view id rather than by
        // item type.
        switch (view.getId()) {
            case R.id.add_playlist_btn:
                createPlayList();
                break;
            case R.id.playlist_sort_btn:
                // handleSortSelection ignores anything that is not an ExpandableItem, so this
                // button does nothing on rows of other kinds.
                handleSortSelection(adapter.getItem(position));
                break;
            case R.id.iv_play_list_menu:
                // This item variable is declared in this case and reused by the later cases,
                // because every case of a switch shares one scope.
                MultiItemEntity item = this.adapter.getItem(position);
                if (item instanceof PlayList) {
                    showPlayListMenu((PlayList) item);
                } else if (item instanceof OnlinePlayList) {
                    showOnlinePlayListMenu((OnlinePlayList) item);
                }
                break;
            case R.id.quick_survey_close:
                // Closing the survey hides it the same way opening it does, but it opens no URL
                // and sends no analytics.
                if (this.adapter.getData().size() <= position) {
                    return;
                }
                PrefsUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                playListRepository.setShowSurvey(false);
                item = this.adapter.getItem(position);
                if (this.adapter.getData().contains(item)) {
                    this.adapter.getData().remove(item);
                    this.adapter.notifyDataSetChanged();
                }
                break;
            default:
                // The YouTube import card registers itself as a child click; it starts the same
                // import as a tap on its row.
                item = this.adapter.getItem(position);
                if (item != null && item.getItemType() == -3) {
                    onItemClick(adapter, view, position);
                }
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        // Selection mode is on while the service is playing or preparing, so the current list
        // shows as active even before audio starts.
        if (playService != null && adapter != null) {
            adapter.setSelectMode(playService.isPlaying() || playService.isPreparing());
            adapter.highlightCurrentList();
        }
    }

    @Override
    public void onPlayStarted() {
        // Start and pause set selection mode directly, without asking the service, and then
        // re-highlight the current list.
        if (adapter != null) {
            adapter.setSelectMode(true);
            adapter.highlightCurrentList();
        }
    }

    @Override
    public void onPlayPaused() {
        if (adapter != null) {
            adapter.setSelectMode(false);
            adapter.highlightCurrentList();
        }
    }

    @Override
    public void onPlayerFinished() {
        // When playback finishes, every row is redrawn rather than only the highlighted one.
        if (adapter != null) {
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(ToggleState toggleState) {
        // Any ToggleState event redraws every row. Nothing is reloaded from the repository.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(EventSubscriber event) {
        // An add to recent play resets only that list inside the adapter, and a recent-play update
        // is ignored. Any other named event reloads every row right away if the page is resumed
        // and visible, or else marks needsRefresh for a later onResume or setUserVisibleHint.
        if (TextUtils.equals(event.getEventName(), "RECENT_PLAY_ADD_EVENT")) {
            if (adapter != null) {
                adapter.resetRecentPlayList();
            }
        } else if (!TextUtils.equals(event.getEventName(), "RECENT_PLAY_UPDATE_EVENT")) {
            if (isResumed() && getUserVisibleHint()) {
                onImportFinished();
            } else {
                needsRefresh = true;
            }
        }
    }

    @Subscribe
    public void onEvent(Divider divider) {
        // A Divider event never reloads right away. It only marks the list stale for the next
        // resume or visibility change.
        needsRefresh = true;
    }

    public void importYouTubePlaylist() {
        // Returns while an import is loading, so repeated taps cannot start overlapping imports.
        // onActivityResult clears the flag on results that are not OK.
        if (youTubeManager.isLoading()) {
            return;
        }
        PermissionUtils.setActivityFlag(getActivity(), false);
        youTubeManager.setLoading(true);
        // The first start runs with importing false. The restart after an account is picked in
        // onActivityResult runs with it true.
        youTubeManager.setImporting(false);
        youTubeManager.startImport(this);
        FirebaseTracker.track(getActivity(), "\u5bfc\u5165YouTube\u6b4c\u5355", "\u70b9\u51fb\u5165\u53e3", "\u672c\u5730\u6b4c\u5355\u5bfc\u5165");
    }

    public void showAccountPermissionDialog() {
        // Cancel clears the activity flag. Confirm runs the same GET_ACCOUNTS flow as a tap on a
        // type -3 row.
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
                        PlayListAccountsPermissions.requestAccountsPermission(SoundPlayListFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS));
            }
        }, R.string.permission_dialog_account);
    }

    public void showAccountRefreshDialog() {
        // Uses the same dialog text as showAccountPermissionDialog, but confirming opens the app's
        // system settings instead of asking for the permission again.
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
        }, R.string.permission_dialog_account);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is passed on to the accounts helper with this fragment as host,
        // whatever its requestCode.
        PlayListAccountsPermissions.handleAccountsPermissionResult(this, requestCode, grantResults);
    }

    private void initRecyclerView() {
        // The adapter survives view recreation and is only rebound to the new RecyclerView.
        // Listeners are therefore attached once, and the old rows show until the next load
        // replaces them.
        if (adapter == null) {
            adapter = new PlayListAdapter(PlayListAdapter.PlayListMode.LIST);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
        }
        // A new LinearLayoutManager is created each time, because each new view has its own
        // RecyclerView.
        binding.songsRecyclerView.setAdapter(adapter);
        binding.songsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * A new load starts only when there is no earlier subscription or its isUnsubscribed() reports true.
     * Otherwise the call returns early and sets needsRefresh, so the request is reloaded later
     * instead of lost.
     */
    public void onImportFinished() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            needsRefresh = true;
            return;
        }

        // The repository is read on an IO thread, and the rows are applied on the main thread.
        subscription = Observable.create(new Observable.OnSubscribe<List<MultiItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<MultiItemEntity>> subscriber) {
                subscriber.onNext(playListRepository.getHomeItems());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<MultiItemEntity>>() {
            @Override
            public void onNext(List<MultiItemEntity> result) {
                super.onNext(result);
                // A null or empty result leaves the current rows in place instead of clearing the
                // list. expandAll after replaceData opens every group so its children show.
                if (result != null && result.size() > 0) {
                    adapter.replaceData(result);
                    adapter.expandAll();

                }
            }
        });
        // Cleared right after subscribing, before the load completes. A request that arrives while
        // the load runs sets the flag again through the early return above.
        needsRefresh = false;
    }

    /**
     * Shows a one-time mask over the local-music row. Each guard below returns quietly, so the
     * guide just does not appear if the preference is off, it was already shown, there are no
     * rows, or the row view is not laid out yet.
     */
    public void showFirstEnterGuide() {
        if (adapter != null) {
            if (!PrefsUtils.getBoolean("FIRST_ENTER_MY_LIBRARY", true)) {
                return;
            }
            if (guideShown) {
                return;
            }

            // findLocalMusicPosition returns 0 when no type -4 row exists, so with rows present
            // the mask anchors on the first row. Only an empty list gives -1.
            int position = findLocalMusicPosition();
            if (position < 0) {
                return;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.songsRecyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            View view = layoutManager.findViewByPosition(position);
            if (view == null) {
                return;
            }

            // Gets the row's position on screen. location[1], the top y, is passed with the row
            // height to layoutMasks.
            final int[] location = new int[2];
            view.getLocationOnScreen(location);

            // The mask is added over the activity's content view with width and height -1, which
            // is MATCH_PARENT, so it covers the whole content area.
            ViewGroup ViewGroup = (ViewGroup) getActivity().findViewById(android.R.id.content);
            guideMask = new MaskView(getActivity());
            ViewGroup.addView(guideMask, -1, -1);
            guideShown = true;

            guideMask.layoutMasks(location[1], view.getHeight());
            guideMask.setMaskClickListener(new MaskView.MaskClickListener() {
                @Override
                public void onMaskClick() {
                    // A tap hides the mask and writes the first-enter preference false, so later
                    // calls return at the first guard. guideShown stays true here.
                    guideMask.setVisibility(View.GONE);
                    PrefsUtils.putBoolean("FIRST_ENTER_MY_LIBRARY", false);
                }
            });
            guideMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes a visible guide and consumes the press, writing the same preference as
        // a mask tap. Otherwise the default back handling runs.
        if (guideShown && guideMask != null && guideMask.getVisibility() == View.VISIBLE) {
            guideShown = false;
            guideMask.setVisibility(View.GONE);
            PrefsUtils.putBoolean("FIRST_ENTER_MY_LIBRARY", false);
            return true;
        }

        return super.onBackPressedSupport();
    }

    /**
     * Linear scan for the first type -4 row. Rows of types [-1, -4, ...] give 1, rows with no -4
     * give 0, and an empty list gives -1.
     */
    private int findLocalMusicPosition() {
        List<MultiItemEntity> data = adapter.getData();
        if (data.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity item = data.get(i);
            if (item.getItemType() == -4) {
                return i;
            }
        }
        return 0;
    }

    public void createPlayList() {
        Activity activity = getActivity();
        // Returns when the activity is gone or finishing, so the dialog is only shown on a live
        // activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AddPlaylistDialog(getActivity()).setCallback(new DialogBuilder.Callback() {
            @Override
            public void accept(Object object) {
                String data = String.valueOf(object);

                // A name that is empty or only whitespace shows an error toast and creates
                // nothing.
                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(data.trim())) {
                    Toast.makeText(getAppContext(), R.string.play_list_name_null,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Finds a CUSTOM or FAVORITE list with exactly this name; the type conditions
                    // are ORed, then ANDed with the name. unique() returns null when nothing
                    // matches, so a list of another type with the same name does not block
                    // creation.
                    PlayList playList = DatabaseManager.getInstance().getSession().getPlayListDao().queryBuilder().whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).where(PlayListDao.Properties.PlayListName.eq(data)).unique();
                    if (playList != null) {
                        Toast.makeText(getAppContext(), getString(R.string.play_list_already_existed, data),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // New lists are CUSTOM with a null id, so the DAO assigns one. The row id
                        // from insert is written back so the upload and the add-music page see the
                        // stored id.
                        playList = new PlayList(null, data, System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
                        Toast.makeText(getAppContext(), data,
                                Toast.LENGTH_SHORT).show();
                        long row = DatabaseManager.getInstance().getSession().getPlayListDao().insert(playList);
                        playList.setPlayListId(row);

                        // The cloud upload runs on IO and is not waited for. The home reload and
                        // the page start below go ahead at once.
                        PlayListCloudSync.uploadPlayList(playList)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ConditionalEventSubscriber());
                        // The home list reloads so the new row appears, and then the add-music
                        // page opens for the new id.
                        onImportFinished();
                        startAddMusicPage(row);
                    }
                }
            }
        }).setCancelable(true).show(getActivity());
    }

    public void startAddMusicPage(long row) {

        // The counter starts out missing (-1). On the first creation it stores 0 but keeps -1
        // locally, so the result branch runs. The second reads 0 and stores 1, which is odd, so no
        // result. The third stores 2 and takes the result branch, the fourth stores 3, and so on.
        // Logged-in users never take that branch.
        int accountLoginCount = PrefsUtils.getInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", -1);
        if (accountLoginCount == -1) {
            PrefsUtils.putInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", 0);
        } else {
            accountLoginCount += 1;
            PrefsUtils.putInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", accountLoginCount);
        }
        // Logged-out users: wait for a result on the first created list and on every second one after it
        boolean showLoginGuide = !LoginManager.getInstance().isLoggedIn()
                && (accountLoginCount == -1 || (accountLoginCount != 0 && (accountLoginCount % 2 == 0)));

        if (showLoginGuide) {
            // Opens the same page as the else branch, but started for a result with request code
            // 1010.
            startFragmentForResult(SoundAddSelectedMusicActivity.newInstance(row, -1L), 1010);
        } else {
            startFragment(SoundAddSelectedMusicActivity.newInstance(row, -1L));
        }
    }

    public void handleSortSelection(Object item) {
        // Passes true to the sort page only when the header's title resource is the
        // custom-playlist title. Other headers pass false.
        if (item instanceof ExpandableItem) {
            startFragment(SoundPlayListSortActivity.newInstance(((ExpandableItem) item).value == R.string.play_list_custom_title));
        }
    }

    private void showPlayListMenu(final PlayList playList) {
        if (playList == null) {
            return;
        }

        ArrayList<MenuItem> items = new ArrayList<>();

        // The play entry is offered only when shouldUseExternalPlayer returns false.
        if (!MusicUtils.shouldUseExternalPlayer()) {
            items.add(new MenuItem(R.string.common_play, R.mipmap.ic_dialog_play) {
                @Override
                public void run() {
                    // Songs are read on an IO thread, and each one gets playListId set from
                    // getPlayingListId before the list reaches the main thread.
                    Observable.just(playList).map(new Func1<PlayList, List<Music>>() {

                        @Override
                        public List<Music> call(PlayList playList) {
                            List<Music> list = playList.getMusics();
                            if (list != null && list.size() > 0) {
                                for (Music music : list) {
                                    music.playListId = playList.getPlayingListId();
                                }
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            // An empty or null list shows a no-music toast and leaves the service
                            // untouched. If the service is not bound, nothing plays.
                            if (musics != null && musics.size() > 0) {
                                if (playService != null) {
                                    playService.setPlayList(playList.getMusics());
                                }
                            } else {
                                Toast.makeText(getAppContext(), R.string.no_local_music, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        }
        items.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                // Passes all of this list's songs to the playlist picker. The cast needs getMusics
                // to return an ArrayList.
                startFragment(SoundPlayListSelectFragment.newInstance((ArrayList<Music>) playList.getMusics()));
            }
        });
        items.add(new MenuItem(R.string.play_list_add_music, R.mipmap.ic_dialog_add_music) {
            @Override
            public void run() {
                // longValue() needs a stored list, because a null playListId would throw here.
                startFragment(SoundAddSelectedMusicActivity.newInstance(playList.getPlayListId().longValue(), -1L));
            }
        });
        items.add(new MenuItem(R.string.play_list_edit_order, R.mipmap.ic_dialog_change_order) {
            @Override
            public void run() {
                startFragment(SoundPlayListManagerActivity.newInstance(playList));
            }
        });
        // The FAVORITE list gets neither a delete nor an edit entry. Every other type gets both.
        if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
            items.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
                @Override
                public void run() {
                    FragmentActivity activity = getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Deletion asks for confirmation first; only the positive button deletes.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.play_list_delete_title)
                            .setMessage(R.string.playlist_delete_content)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes on IO. onError also calls onCompleted, so the
                                    // subscriber's completion handling runs after a failure too.
                                    MusicUtils.deletePlayLists(new PlayList[]{playList})
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new EventSubscriber<Void>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    onCompleted();
                                                }
                                            });
                                }
                            })
                            .show();
                }
            });
            items.add(new MenuItem(R.string.play_list_edit_info, R.mipmap.ic_dialog_edit) {
                @Override
                public void run() {
                    // Edit info opens a page only for CUSTOM and YOUTUBE lists. For other
                    // non-favorite types the entry is shown but does nothing.
                    if (playList.getPlayListType() == PlayList.PlayListType.CUSTOM
                            || playList.getPlayListType() == PlayList.PlayListType.YOUTUBE) {
                        startFragment(SoundEditPlayListActivity.newInstance(playList));
                    }
                }
            });
        }
        // The title is filled from the list's display name, which takes a context to resolve.
        showMenuDialog(getString(R.string.play_list_dialog_title, playList.getDisPlayName(getAppContext())), items);
    }

    private void showMenuDialog(String title, List<MenuItem> menu) {
        new BottomMenuDialog().show(title, menu, getFragmentManager());
    }

    private void showOnlinePlayListMenu(final OnlinePlayList onlinePlayList) {
        if (onlinePlayList == null) {
            return;
        }

        ArrayList<MenuItem> items = new ArrayList<>();

        if (!MusicUtils.shouldUseExternalPlayer()) {
            items.add(new MenuItem(R.string.common_play, R.mipmap.ic_dialog_play) {
                @Override
                public void run() {
                    if (playService != null) {
                        // Online lists play by building an interactor from the list, with a null
                        // second argument and start index 0.
                        playService.setPlayListFrom(
                                InteractorFactory.create(onlinePlayList),
                                null,
                                0);
                    }
                }
            });
        }

        // Online lists always get a delete entry; unlike local lists, no type is excluded.
        items.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_list_delete_title)
                        .setMessage(R.string.playlist_delete_content)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same confirm-then-delete flow as for local lists, but through
                                // the online-list delete call, with the same
                                // onError-then-onCompleted handling.
                                MusicUtils.deleteOnlinePlayLists(new OnlinePlayList[]{onlinePlayList})
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new EventSubscriber<OnlinePlayList>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                onCompleted();
                                            }
                                        });

                            }
                        })
                        .show();
            }
        });
        showMenuDialog(getString(R.string.play_list_dialog_title, onlinePlayList.getDisPlayName()), items);

    }


    private void startFragment(SupportFragment fragment) {
        // Child pages are pushed onto the parent's stack. If the parent is not a SupportFragment,
        // the call is dropped without notice.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).start(fragment);
        }
    }

    private void startFragmentForResult(SupportFragment fragment, int requestCode) {
        // Works like startFragment, but the parent starts the page with the request code so the
        // result can be matched to it.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).startForResult(fragment, requestCode);
        }
    }

}

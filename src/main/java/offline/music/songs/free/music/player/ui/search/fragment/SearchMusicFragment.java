/*
 * Runs a music search screen in two modes: a local search (loadData) that returns one whole list,
 * and a paged online search (onSearch) that refreshes or appends pages. Both take the presenter's
 * current query. onViewCreated must run first, because it builds the interactor and adapter from
 * the presenter's search type that every other method uses. Taps on a result turn it into a stored
 * Music record, saving it through the interactor when it is not one yet, and then play it, queue
 * it, add it to a playlist or open it in a browser. Download taps go through a storage-permission
 * flow handled by SearchMusicPermissions and finish in onImportFinished. The local and online
 * requests are held as Subscriptions and cancelled before they are replaced.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.FragmentMusicSearchBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.event.MusicModel;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.musicstore.fragment.SoundPlayListSelectFragment;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.search.SearchFactory;
import offline.music.songs.free.music.player.ui.search.interactor.SearchableMusicInteractor;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.SpanTipCache;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fields shared by the search callbacks are declared at the bottom of the class; adapter and
 * searchInteractor stay null until onViewCreated runs.
 */
public class SearchMusicFragment extends BaseSearchFragment {

    /**
     * Created in onViewCreated; both searches, saving and downloads all go through it, so none of
     * them may run before the view exists.
     */
    private SearchableMusicInteractor searchInteractor;
    /**
     * Set only for the SOUND_CLOUD type and null otherwise, which is why both onCompleted
     * callbacks check headerText before touching the header.
     */
    private TextView headerText;
    private ImageView headerIcon;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to SOUND_CLOUD when no presenter is attached, so the header branch below is
        // taken in that case.
        SearchFactory.SearchType searchType = SearchFactory.SearchType.SOUND_CLOUD;
        if (presenter != null) {
            searchType = presenter.getSearchType();
        }
        // Interactor and adapter come from the same search type, so the rows the adapter shows
        // match what the interactor returns and saves.
        searchInteractor = SearchFactory.createKeywordInteractor(searchType);
        adapter = SearchFactory.createSearchAdapter(searchType);

        View headerView = null;
        if (searchType == SearchFactory.SearchType.SOUND_CLOUD) {
            headerView = View.inflate(getContext(), R.layout.header_search_sound_cloud, null);
            headerText = headerView.findViewById(R.id.tv_header);
            headerIcon = headerView.findViewById(R.id.iv_header);
            // With a SOUND_CLOUD search, a pending non-empty query is handed back to the presenter
            // rather than searched here directly.
            if (presenter != null && presenter.isPending() && !TextUtils.isEmpty(presenter.getQuery())) {
                presenter.setInputVisible(false);
            }
        } else {
            // Other types start an online refresh at once; adapter is already assigned above,
            // which onSearch needs before setupAdapter runs.
            onSearch(true);
        }

        setupAdapter(adapter, headerView);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Two view ids lead to the menu and two lead to the download flow, so both sets of item
        // layouts behave the same.
        switch (view.getId()) {
            case R.id.ivMenu:
            case R.id.yt_item_menu:
                showItemMenu(adapter, position);
                break;
            case R.id.yt_item_download:
            case R.id.iv_anim:
                // The row is recorded before the permission request because the grant arrives
                // later, and onImportFinished then reads this index to find the track.
                pendingPosition = position;
                // The boolean returned by runWithPermission is stored as an activity flag;
                // onImportFinished and the dialog buttons later reset it to false.
                PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        SearchMusicPermissions.requestStoragePermission(SearchMusicFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks do nothing until the play service is bound.
        if (playService != null) {
            Object obj = adapter.getItem(position);
            if (!(obj instanceof MusicEntity)) {
                return;
            }

            final MusicEntity musicEntity = (MusicEntity) obj;

            // An entity that is already a Music record is played or opened without saving. A
            // playable one opens the player and is inserted before the current track; any other
            // one opens a web watch page built from its path.
            if (musicEntity instanceof Music) {
                Music music = (Music) obj;
                if (MusicUtils.isPlayable((MusicEntity) music)) {
                    SoundPlayActivity.launch(getActivity());
                    playService.insertBeforeCurrent(music);
                } else {
                    AppNavigator.openBrowseActivity(getContext(),
                            "https://m.youtube.com/watch?v=" + music.getPath());
                }
            } else {
                // Any other entity is saved first, and the stored Music arrives in onNext; every
                // playback decision is made there.
                searchInteractor.saveMusic(musicEntity, new EventSubscriber<Music>() {
                    @Override
                    public void onNext(Music music) {
                        super.onNext(music);
                        List<Music> data = playService.getPlayList();

                        // If the saved track is already in the play list, playback jumps to its
                        // index instead of inserting a second copy.
                        if (data != null && data.size() > 0 && data.contains(music)) {
                            int pos = playService.indexOfMusic(data, music);
                            playService.playAt(pos);
                            SoundPlayActivity.launch(SearchMusicFragment.this.getActivity());
                            return;
                        }

                        if (MusicUtils.isPlayable((MusicEntity) music)) {
                            playService.insertBeforeCurrent(music);
                            SoundPlayActivity.launch(SearchMusicFragment.this.getActivity());
                        } else {
                            AppNavigator.openBrowseActivity(getContext(),
                                    "https://m.youtube.com/watch?v=" + music.getPath());
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Load-more calls the online search without refresh, so the interactor continues paging
        // and the results are appended.
        onSearch(false);
    }

    @Override
    protected void onSearch(final boolean refresh) {
        // Network callbacks and presenter calls can arrive after the fragment is detached, when
        // binding and resources are no longer usable.
        if (!isAdded()) {
            return;
        }
        if (presenter == null) {
            return;
        }

        if (refresh) {
            // Offline and the same keyword again: flash the loading view, then show the network error
            if (!NetworkUtils.isNetworkAvailable(getAppContext()) && TextUtils.equals(lastQuery, presenter.getQuery())) {
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
                // The 100 ms delay makes the loading view visible briefly before the error shows;
                // lastQuery already equals the query here, so repeated offline taps on the same
                // keyword keep taking this branch.
                binding.loadingLayout.loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        showNetworkError();
                    }
                }, 100);
                return;
            }

            // lastQuery changes only on refreshes that get past the offline check. Example: search
            // "a", go offline, search "a" again → flash and error; search "b" offline → the
            // request is still sent.
            lastQuery = presenter.getQuery();
        }

        binding.emptyLayout.emptyContainer.setVisibility(View.GONE);

        if (refresh) {
            // On refresh the old rows are cleared at once, so stale results never stay under the
            // loading view.
            query = presenter.getQuery();
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // Load-more is turned back on here because a local search with hits (loadData) turns it
        // off.
        adapter.setEnableLoadMore(true);
        // A new keyword drops the online request that is still running for the previous one
        if (refresh && onlineRequest != null && !onlineRequest.isUnsubscribed()) {
            onlineRequest.unsubscribe();
        }
        // The refresh flag tells the interactor whether to start paging over or fetch the next
        // page; only refreshes cancel a running request above.
        onlineRequest = searchInteractor.refresh(refresh, presenter.getQuery())
                .subscribe(new BaseObserver<List<MusicEntity>>() {
                    @Override
                    public void onNext(List<MusicEntity> data) {

                        // A non-empty page replaces the list on refresh or is appended on
                        // load-more, and any load-more spinner in progress is finished.
                        if (data != null && data.size() > 0) {
                            if (refresh) {
                                adapter.replaceData(data);
                            } else {
                                adapter.addData(data);
                            }

                            if (adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty refresh shows the empty container with a type-specific
                            // message that includes the query; an empty load-more marks the end of
                            // the results.
                            if (refresh) {
                                binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                                binding.loadingLayout.loadingView.setVisibility(View.GONE);
                                boolean isSoundCloud = presenter.getSearchType() == SearchFactory.SearchType.SOUND_CLOUD;
                                showMessage(getString(isSoundCloud ? R.string.search_sound_cloud_empty_content
                                        : R.string.search_youtube_empty_content, presenter.getQuery()));
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        if (headerText != null) {
                            headerText.setText(R.string.play_list_soundcloud_result);
                            headerIcon.setImageResource(R.mipmap.ic_soundcloud);
                        }

                        if (refresh && PrefsUtils.getBoolean("first_search", true)) {
                            DialogHelper.showSearchTipsDialog(getActivity());
                            PrefsUtils.putBoolean("first_search", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isAdded()) {
                            return;
                        }

                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }

                        if (refresh) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                            binding.loadingLayout.loadingView.setVisibility(View.GONE);
                            if (AppSettings.isDownloadEnabled()) {
                                binding.emptyLayout.emptyText.setText(SpanTipCache.getInstance()
                                        .getTipSpan(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                            } else {
                                showNetworkError();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // onCompleted is called by hand, so the loading view is hidden, the header
                        // is set and the first-search tips dialog can also appear after a failed
                        // refresh.
                        onCompleted();
                    }

                });
    }

    @Override
    public void setInputVisible(boolean force) {
        if (force) {
            loadData();
        } else {
            onSearch(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Only the online request is cancelled here; its callbacks touch binding, which the view
        // teardown releases.
        if (onlineRequest != null && !onlineRequest.isUnsubscribed()) {
            onlineRequest.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void clearInput() {
        // Clears only the shown rows; adapter is null before onViewCreated, hence the check.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        if (!isAdded()) {
            return;
        }

        if (adapter == null || presenter == null) {
            return;
        }

        // Drop the previous local search that is still running
        if (searchRequest != null && !searchRequest.isUnsubscribed()) {
            searchRequest.unsubscribe();
        }

        searchRequest = searchInteractor.search(presenter.getQuery())
                .subscribe(new BaseObserver<List<MusicEntity>>() {

                    @Override
                    public void onNext(List<MusicEntity> data) {
                        super.onNext(data);
                        if (data != null && data.size() > 0) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
                            presenter.onSearch(false);
                            adapter.replaceData(data);
                            adapter.setEnableLoadMore(false);
                        } else {
                            presenter.onSearch(true);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onCompleted runs first so the loading view hides and the header shows
                        // the local-result label before the presenter is told there are no hits.
                        onCompleted();
                        presenter.onSearch(true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);
                        if (headerText != null) {
                            headerText.setText(R.string.play_list_local_result);
                            headerIcon.setImageResource(R.mipmap.ic_local_search);
                        }
                    }
                });
    }

    @Subscribe
    public void onEvent(MusicModel event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the permission flag and logs a Firebase group event tagged with the install-day
     * label. An AppsFlyer event is sent only in the first three install days: days = 2 sends it,
     * days = 4 does not.
     */
    public void onImportFinished() {
        PermissionUtils.setActivityFlag(getActivity(), false);

        HashMap<String, String> map = new HashMap<>();
        map.put("点击入口", "SC搜索喜欢次数");
        map.put("day", DeviceUtils.getInstallDayLabel(getContext()));
        FirebaseTracker.trackGroup(getContext(), "喜欢", map);

        int maxDays = 3;
        int days = DeviceUtils.getInstallDays(getContext());
        if (days <= maxDays) {
            HashMap<String, Object> mapz = new HashMap<>();
            mapz.put("点击入口", getString(R.string.download_sc_search, days));
            AppsFlyerLib.getInstance().trackEvent(getContext(),
                    getString(R.string.download_sc_search, days), mapz);
        }

        // The list may have been cleared or replaced since the tap (a refresh empties it), so the
        // stored index must still fall within 0..size-1.
        if (pendingPosition >= 0 && pendingPosition < adapter.getData().size()) {
            Object obj = adapter.getItem(pendingPosition);
            if (obj instanceof MusicEntity) {
                final MusicEntity musicEntity = (MusicEntity) obj;
                // Already-downloaded tracks are skipped. Others are saved first, and the download
                // starts with the stored Music record.
                if (!LikeUtils.isDownloaded2(musicEntity)) {
                    searchInteractor.saveMusic(musicEntity, new EventSubscriber<Music>() {
                        @Override
                        public void onNext(Music music) {
                            super.onNext(music);
                            MusicLikeManager.getInstance().startDownload(getActivity(), music);
                        }
                    });
                }
            }
        }
    }

    /**
     * Cancelling the explanation dialog clears the flag; confirming repeats the same permission
     * request as a download tap.
     */
    public void requestStoragePermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
            @Override
            public void onResult(Object result) {
                PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(),
                        new Runnable() {
                            @Override
                            public void run() {
                                SearchMusicPermissions.requestStoragePermission(SearchMusicFragment.this);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Both buttons clear the flag; confirming also opens the app's system settings so the user can
     * grant the permission there.
     */
    public void onStoragePermissionDenied() {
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
        }, R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so SearchMusicPermissions can call back into this fragment's grant
        // or denial methods.
        SearchMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds the bottom menu for one row. "Next song" appears only when downloads are enabled or
     * the entity is playable; "add to play list" always appears. Both save a non-Music entity
     * before acting on it.
     */
    private void showItemMenu(BaseQuickAdapter adapter, int position) {
        Object obj = adapter.getItem(position);
        if (!(obj instanceof MusicEntity)) {
            return;
        }
        final MusicEntity musicEntity = (MusicEntity) obj;

        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();

        if (AppSettings.isDownloadEnabled() || MusicUtils.isPlayable(musicEntity)) {
            menuList.add(new MenuItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                @Override
                public void run() {
                    if (playService != null) {
                        if (musicEntity instanceof Music) {
                            playService.insertAfterCurrent((Music) musicEntity);
                        } else {
                            searchInteractor.saveMusic(musicEntity, new EventSubscriber<Music>() {
                                @Override
                                public void onNext(Music music) {
                                    super.onNext(music);
                                    playService.insertAfterCurrent(music);
                                }
                            });
                        }
                    }
                }
            });
        }

        menuList.add(new MenuItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                if (musicEntity instanceof Music) {
                    FragmentActivity activity = getActivity();
                    // The playlist picker opens only when the host activity is SoundMainActivity;
                    // otherwise the action does nothing.
                    if (activity instanceof SoundMainActivity) {
                        ((SoundMainActivity)activity).start(SoundPlayListSelectFragment.newInstance((Music)musicEntity));
                    }
                } else {
                    searchInteractor.saveMusic(musicEntity, new EventSubscriber<Music>() {
                        @Override
                        public void onNext(Music music) {
                            super.onNext(music);
                            FragmentActivity activity = getActivity();
                            if (activity instanceof SoundMainActivity) {
                                ((SoundMainActivity) activity).start(SoundPlayListSelectFragment.newInstance(music));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
                }
            }
        });

        // The sheet title is formatted with the entity's display title.
        dialog.show(getString(R.string.bottom_sheet_song_title, musicEntity.getShowTitle()), menuList, getFragmentManager());
    }

    /**
     * Local-search request from loadData; onlineRequest below belongs to onSearch.
     */
    private Subscription searchRequest;
    private Subscription onlineRequest;
    /**
     * Query of the last refresh that passed the offline check, compared in onSearch.
     */
    private String lastQuery;
    /**
     * Row index for the download flow; it starts at 0 until a download tap sets it.
     */
    private int pendingPosition;
    /**
     * Assigned in onViewCreated; the adapter parameters of onItemChildClick and showItemMenu hide
     * this field inside those methods.
     */
    private BaseQuickAdapter adapter;
}

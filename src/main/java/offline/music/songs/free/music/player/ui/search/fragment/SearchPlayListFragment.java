/*
 * Shows playlist search results in a list whose interactor and adapter come from SearchFactory for
 * the presenter's search type, with SOUND_CLOUD used when no presenter is set. setInputVisible
 * picks one of two queries. True runs loadData, which lists stored playlists matching the query.
 * False runs onSearch, which fetches results remotely, and onLoadMoreRequested appends further
 * pages. Both paths share one subscription and cancel the earlier request before starting their
 * own. Tapping a row opens the playlist, and the row's menu icon hands the playlist to the
 * interactor, asking for confirmation first when it is already stored.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.observer.BaseObserver;

import rx.Subscription;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.search.SearchFactory;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListSearchInteractor;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.SpanTipCache;

import org.greenrobot.eventbus.Subscribe;

public class SearchPlayListFragment extends BaseSearchFragment {

    private BaseQuickAdapter adapter;
    private PlayListSearchInteractor interactor;
    /**
     * The header views exist only for SOUND_CLOUD and stay null otherwise, so every later use
     * checks headerTitle first.
     */
    private TextView headerTitle;
    private ImageView headerIcon;
    /**
     * Holds the query of the last refresh that actually went ahead, so an offline repeat of that
     * same query can skip the request.
     */
    private String lastQuery;
    /**
     * The one in-flight request shared by loadData and onSearch. Each of them cancels it before
     * subscribing again, and onDestroyView cancels it as well.
     */
    private Subscription subscription;

    public SearchPlayListFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is the fallback type when no presenter has been set; the interactor and adapter
        // below are built for it.
        SearchFactory.SearchType searchType = SearchFactory.SearchType.SOUND_CLOUD;
        if (presenter != null) {
            searchType = presenter.getSearchType();
        }

        interactor = SearchFactory.createInteractor(searchType);
        adapter = SearchFactory.createPlayListAdapter(searchType);

        View header = null;
        // Only SOUND_CLOUD gets a header, so for other types setupAdapter receives a null header.
        if (searchType == SearchFactory.SearchType.SOUND_CLOUD) {
            header = View.inflate(getContext(), R.layout.header_search_sound_cloud, null);
            headerTitle = header.findViewById(R.id.tv_header);
            headerIcon = header.findViewById(R.id.iv_header);
        }

        // A pending non-empty query makes the presenter hide its input as soon as the view exists.
        if (presenter != null && presenter.isPending() && !TextUtils.isEmpty(presenter.getQuery())) {
            presenter.setInputVisible(false);
        }

        setupAdapter(adapter, header);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's menu icon is handled here; taps on any other child view are ignored.
        if (view.getId() != R.id.iv_menu) {
            return;
        }

        Object obj = adapter.getItem(position);
        if (obj instanceof IOnlinePlayList) {
            if (presenter == null) {
                return;
            }

            final IOnlinePlayList playList = (IOnlinePlayList) obj;

            // A playlist already stored needs a confirmation dialog before onPlayListReady runs.
            // One not yet stored goes straight to the interactor.
            if (DatabaseManager.getInstance().containsOnlinePlaylist(playList)) {
                // The dialog is skipped entirely when the activity is no longer alive, so nothing
                // reaches the interactor in that case.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.cancel_favorite_list_title)
                        .setMessage(R.string.cancel_favorite_list_des)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                interactor.onPlayListReady(playList);
                            }
                        })
                        .show();
            } else {
                interactor.onPlayListReady(playList);
            }
            // The tap is tracked as soon as the icon is pressed, whether or not the dialog is
            // later confirmed. The label depends on the search type.
            FirebaseTracker.track(
                    getActivity(), "歌单搜索", "点击入口", presenter.getSearchType() == SearchFactory.SearchType.SOUND_CLOUD ? "SC歌单收藏" : "YT歌单收藏");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // Items that are not IPlayList are ignored, and a null presenter stops the tap because the
        // tracking label needs the search type.
        if (item instanceof IPlayList) {
            if (presenter == null) {
                return;
            }

            IPlayList playList = (IPlayList) item;

            AppNavigator.openPlayList(getActivity(), playList);
            // Only non-local playlists are tracked, while every IPlayList is opened.
            if (!playList.isLocalPlayList()) {
                FirebaseTracker.track(
                        getActivity(), "歌单搜索", "点击入口", presenter.getSearchType() == SearchFactory.SearchType.SOUND_CLOUD ? "SC歌单点击" : "YT歌单点击");
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more always continues the remote path with refresh false, so new pages are appended
        // rather than replacing the list.
        onSearch(false);
    }

    @Override
    public void clearInput() {
        // The adapter is null until onViewCreated has run, so clearing before then does nothing.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setInputVisible(boolean button) {
        // True lists stored playlists through loadData, and false starts a fresh remote search
        // through onSearch(true).
        if (button) {
            loadData();
        } else {
            onSearch(true);
        }
    }

    @Override
    protected void loadData() {
        // Nothing runs while the fragment is detached or before the adapter and presenter exist.
        if (!isAdded() || adapter == null || presenter == null) {
            return;
        }

        // Cancelling the earlier request means only the latest query's result reaches the list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = interactor.searchPlayLists(presenter.getQuery()).subscribe(new BaseObserver<List<PlayList>>() {
            @Override
            public void onNext(List<PlayList> playLists) {
                super.onNext(playLists);

                // Stored matches arrive in one page, so load-more is turned off. The presenter
                // hears onSearch(false) when matches exist, and onSearch(true) with the list
                // emptied when none do.
                if (playLists != null && playLists.size() > 0) {
                    presenter.onSearch(false);
                    adapter.replaceData(playLists);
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
                // Rx never calls onCompleted after onError, so it is called here to hide the
                // loading view and set the header. The presenter is then told the result is empty.
                onCompleted();
                presenter.onSearch(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                binding.loadingLayout.loadingView.setVisibility(View.GONE);

                // A completed local search relabels the header with the local result text and
                // icon.
                if (headerTitle != null) {
                    headerTitle.setText(R.string.play_list_local_result);
                    headerIcon.setImageResource(R.mipmap.ic_local_search);
                }
            }
        });
    }

    @Override
    protected void onSearch(boolean refresh) {
        if (!isAdded() || presenter == null) {
            return;
        }

        if (refresh) {
            // A refresh that repeats the last query while offline skips the request. The loading
            // view shows for 100 ms, then the network error appears. For example, after "rock" was
            // searched, going offline and searching "rock" again shows the error. Searching "jazz"
            // still tries the request and becomes lastQuery.
            if (!NetworkUtils.isNetworkAvailable(getAppContext()) && TextUtils.equals(lastQuery, presenter.getQuery())) {
                binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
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
            // lastQuery changes only when a refresh goes ahead, never on load-more or on the
            // offline shortcut above.
            lastQuery = presenter.getQuery();
        }

        binding.emptyLayout.emptyContainer.setVisibility(View.GONE);

        // A refresh stores the query, shows the loading view and empties the list before new
        // results arrive.
        if (refresh) {
            query = presenter.getQuery();
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // Load-more is re-enabled for every remote request, undoing the switch-off done by
        // loadData.
        adapter.setEnableLoadMore(true);

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = interactor.refresh(refresh, presenter.getQuery())
                .subscribe(new BaseObserver<List<IPlayList>>() {
                    @Override
                    public void onNext(List<IPlayList> results) {
                        // Non-empty results replace the list on refresh and are appended on
                        // load-more. loadMoreComplete is called only when the adapter is actually
                        // in its loading state.
                        if (results != null && results.size() > 0) {
                            if (refresh) {
                                adapter.replaceData(results);
                            } else {
                                adapter.addData(results);
                            }
                            if (adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }
                        } else if (refresh) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                            binding.loadingLayout.loadingView.setVisibility(View.GONE);

                            boolean sc = presenter.getSearchType() == SearchFactory.SearchType.SOUND_CLOUD;
                            showMessage(getString(sc ? R.string.search_sound_cloud_empty_content : R.string.search_youtube_empty_content, presenter.getQuery()));
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty later page ends paging, so the adapter stops asking for
                            // more.
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);

                        // A completed remote search relabels the header with the remote result
                        // text and icon.
                        if (headerTitle != null) {
                            headerTitle.setText(R.string.play_list_soundcloud_result);
                            headerIcon.setImageResource(R.mipmap.ic_soundcloud);
                        }

                        // 第一次搜索时，提示搜索方法
                        if (refresh && PrefsUtils.getBoolean("first_search", true)) {
                            // The flag flips after the first refresh completes, including a failed
                            // one because onError calls onCompleted, so the tips dialog appears
                            // only once.
                            DialogHelper.showSearchTipsDialog(getActivity());
                            PrefsUtils.putBoolean("first_search", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A detached fragment stops here before touching views or context.
                        if (!isAdded()) {
                            return;
                        }
                        // A failed load-more is reported to the adapter so its footer shows the
                        // failure.
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                        if (refresh) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);
                            binding.loadingLayout.loadingView.setVisibility(View.GONE);

                            // When downloads are enabled, the empty text shows a tip span instead
                            // of the standard network error.
                            if (AppSettings.isDownloadEnabled()) {
                                binding.emptyLayout.emptyText.setText(SpanTipCache.getInstance().getTipSpan(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                            } else {
                                showNetworkError();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // This calls onCompleted by hand because Rx will not after an error. It
                        // hides the loading view, sets the header, and may show the first-search
                        // tips.
                        onCompleted();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before super tears down the view, so a late result cannot reach
        // the binding.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(EventSubscriber event) {
        // A playlist favorite event rebinds every row so each row redraws from current data.
        if (TextUtils.equals(event.getEventName(), "PLAY_LIST_FAVORITE_EVENT")) {
            adapter.notifyDataSetChanged();
        }
    }

}

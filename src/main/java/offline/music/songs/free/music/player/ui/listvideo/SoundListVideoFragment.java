/*
 * Shows one video category as a list fed by a presenter created in onCreate. The fragment requests
 * an initial page, a pull-to-refresh page or a load-more page, and the presenter answers through
 * the view callbacks, which add items to the adapter and end the spinner or the load-more footer.
 * A Handler keyed by the codes 4096 to 4100 runs delayed steps: banner texts, a banner slide 2.5 s
 * later, and an adapter auto-play call after 1 s. Becoming visible or hidden starts or stops a
 * session whose start time and page counts go to the presenter. EventBus events and the shared
 * ListVideoPlayerManager singleton drive playback state.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.uikit.widget.pickerview.refresh.RecyclerRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.binding.EmptyViewBinding;
import offline.music.songs.free.music.player.binding.VideoListBinding;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.event.ShortVideoLikeChangeModel;
import offline.music.songs.free.music.player.event.ShortVideoLikeModel;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.ui.listvideo.adapter.SoundListVideoAdapter;
import offline.music.songs.free.music.player.ui.listvideo.base.SoundListVideoBaseFragment;
import offline.music.songs.free.music.player.ui.listvideo.state.ListVideoFlags;
import offline.music.songs.free.music.player.ui.listvideo.state.VideosLoadedEvent;
import offline.music.songs.free.music.player.ui.listvideo.state.VolumeKeyEvent;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.locker.anim.AdModel;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.ToastUtils;
import offline.music.songs.free.music.player.widget.VideoRefreshHeader;

public class SoundListVideoFragment extends SoundListVideoBaseFragment<VideoListBinding> implements BaseQuickAdapter.RequestLoadMoreListener,
        RecyclerRefreshLayout.OnRefreshListener, SoundListVideoAdapter.OnVideoClickListener, SoundListVideoAdapter.OnVideoIdListener,
        ListVideoPlayerContract.ListVideoPlayerView {
    private static final String CATEGORY_KEY = "CATEGORY_KEY";
    /**
     * Static, so it is shared by every instance; onActivityCreated restores saved state only while
     * it is true and the bundle is non-null.
     */
    private static boolean restoreState = true;
    public String categoryName;
    private ListVideoPlayerContract.ListVideoPlayerPresenter presenter;
    /**
     * Starts at 1 and goes up by one on each pull refresh. requestPage hands it to the presenter
     * and then sets it back to 1, so a session that had two refreshes reports 3.
     */
    private int refreshPage = 1;
    private boolean isVisibleToUser;
    private boolean otherScreenShowing;
    private boolean sessionActive;
    /**
     * Set when a session starts; reportSession passes it to presenter.jumpTo and then zeroes it.
     */
    private long loadStartTime;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    /**
     * Stays -1 until onCreate reads a category from the arguments; setUserVisibleHint ignores
     * visibility changes while it is still negative.
     */
    public int categoryId = -1;
    private boolean isActiveTab;
    private int loadMorePage = 1;
    /**
     * Created without a Looper, so the Handler binds to the thread that builds the fragment.
     * Senders remove a pending code before they queue it again, so at most one delayed copy of
     * each code waits at a time.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The 1 s delayed step: it changes the adapter's auto-play setting only if the
                // fragment is still attached, resumed and visible when the delay runs out.
                case 4100:
                    if (isAdded() && isResumed() && getUserVisibleHint()) {
                        adapter.setAutoPlayEnabled(false);
                    }
                    break;
                // Queued 2.5 s after each status text and runs showTipBanner.
                case 4099:
                    if (binding2.refreshTxt != null) {
                        showTipBanner();
                    }
                    break;
                // Each status code first runs hideTipBanner and then sets its text; 4098 is the
                // one queued by onPlayStarted.
                case 4098:
                    if (binding2.refreshTxt != null) {
                        hideTipBanner();
                        binding2.refreshTxt.setText(R.string.load_error_try_later);
                    }
                    break;
                case 4097:
                    if (binding2.refreshTxt != null) {
                        hideTipBanner();
                        binding2.refreshTxt.setText(R.string.load_more_end);

                    }
                    break;
                case 4096:
                    if (binding2.refreshTxt != null) {
                        hideTipBanner();
                        binding2.refreshTxt.setText(R.string.refresh_complete);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static SoundListVideoFragment newInstance(ListVideoCategory listVideoCategory) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CATEGORY_KEY, listVideoCategory);
        SoundListVideoFragment listVideoFragment = new SoundListVideoFragment();
        listVideoFragment.setArguments(bundle);
        return listVideoFragment;
    }

    private void hideTipBanner() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        // Cancelling a running animation first keeps two animations from driving translationY at
        // once. This method passes -44 dp and 0 in the opposite order from showTipBanner.
        hideAnimator = AdModel.translationY(binding2.refreshTxt, 300L, 0L, -DisplayUtils.dpToPx(44.0F), 0.0F, new AccelerateDecelerateInterpolator());
        hideAnimator.start();
    }

    private void showTipBanner() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        // Uses the same 300 ms duration and 44 dp offset as hideTipBanner, with the two end values
        // swapped.
        showAnimator = AdModel.translationY(binding2.refreshTxt, 300L, 0L, 0.0F, -DisplayUtils.dpToPx(44.0F), new AccelerateInterpolator());
        showAnimator.start();
    }

    /**
     * The presenter is built only when none is set yet; its constructor gets this fragment as the
     * view and a model tied to the activity.
     */
    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ListVideoCategory listVideoCategory = bundle.getParcelable(CATEGORY_KEY);
            if (listVideoCategory != null) {
                categoryId = listVideoCategory.getCatId();
                categoryName = listVideoCategory.getTitle();
            }
        }
        // A category missing from the arguments leaves categoryId at -1, and the load calls still
        // pass that value on.
        if (presenter == null) {
            accept(new ListVideoPresenter(this, new ListVideoModelImpl(getActivity())));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding2.recyclerView;
    }

    @Override
    public EmptyViewBinding getBinding() {
        return binding2.emptyView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_video;
    }

    @Override
    public void onReload() {
        // Repeats the initial load with both flags false; pull refresh passes true as the first
        // flag and load more passes true as the second.
        presenter.loadVideos(false, false, categoryId);
    }

    @Override
    public void onLikeClick() {
        StoragePermissionHelper.requestStoragePermission(this);
    }

    /**
     * Needs the presenter from onCreate; without it the hosting activity is finished instead of
     * leaving a list that cannot load.
     */
    private void setupViews() {
        if (presenter == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // The adapter is created before any of the lines below that set its listeners.
        setupAdapter(false);
        showLoadError();
        this.binding2.refreshLayout.setNestedScrollingEnabled(true);
        this.binding2.refreshLayout.setOnRefreshListener(this);
        this.binding2.refreshLayout.setAnimateToStartDuration(700);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.binding2.refreshLayout.setRefreshView(new VideoRefreshHeader(getActivity()), layoutParams);
        // Registers this fragment with the shared player; onOtherShow and onDestroy remove it
        // again.
        ListVideoPlayerManager.getInstance().addListener(this);
        // The listener removes itself on its first call, so the -44 dp start offset is applied
        // once, after the banner has been laid out.
        binding2.refreshTxt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                binding2.refreshTxt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                binding2.refreshTxt.setTranslationY(-DisplayUtils.dpToPx(44.0F));
            }
        });
        ListVideoPlayerManager.getInstance().resetPlayMode();
        adapter.setRefreshListener(new SoundListVideoAdapter.OnRefreshListener() {

            @Override
            public void onRefresh() {
                binding2.recyclerView.scrollToPosition(0);
                binding2.refreshLayout.setRefreshing(true);
                onPullRefresh();
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "刷新banner", "string", "刷新banner");
                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "刷新banner", "string", "刷新banner");
            }
        });
        presenter.setCategoryName(categoryName);
        // Loads only when the list is empty, so a recreated view that still has its items does not
        // fetch them twice.
        if (videos.isEmpty()) {
            presenter.loadVideos(false, false, categoryId);
        }
        adapter.setVideoIdListener(this);
        adapter.setVideoClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback keeps going while the video is in full screen; otherwise the player is stopped
        // so nothing plays behind a paused fragment.
        if (!ListVideoPlayerManager.getInstance().isFullScreen()) {
            ListVideoPlayerManager.getInstance().stopAndReset();
        }
        adapter.getPresenter().setPaused(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from full screen, with no other screen covering this one: the full-screen
        // flag is cleared and the adapter's presenter is told to move on and apply the current
        // playback.
        if (ListVideoPlayerManager.getInstance().isFullScreen() && !otherScreenShowing) {
            ListVideoPlayerManager.getInstance().setFullScreen(false);
            adapter.getPresenter().playNext();
            adapter.getPresenter().applyCurrentPlayback();
        }
        adapter.getPresenter().setPaused(false);
    }

    /**
     * The current position can be negative or past the end after items are removed, so only an
     * index inside the list is redrawn.
     */
    private void refreshCurrentItem() {
        int itemPosition = adapter.getPresenter().getCurrentPosition();
        if (itemPosition >= 0 && itemPosition < videos.size()) {
            adapter.notifyItemChanged(itemPosition);
        }

    }

    @Subscribe
    public void onLikedDelete(ShortVideoLikeModel shortVideoDeleteModel) {
        updateLikeState(shortVideoDeleteModel.data.getListVideo(), false);
    }

    @Subscribe
    public void onItemLiked(ShortVideoLikeChangeModel shortVideoClickModel) {
        updateLikeState(shortVideoClickModel.data.getListVideo(), false);
    }

    /**
     * EventBus delivers every posted String to both this method and onOtherHide, so each one
     * checks for its own event name.
     */
    @Subscribe
    public void onOtherShow(String event) {
        if ("EVENT_OTHER_SHOW".equals(event) && adapter != null) {
            otherScreenShowing = true;
            // Stops receiving player callbacks while another screen is on top; onResume also
            // checks the flag set here before it resumes full-screen playback.
            ListVideoPlayerManager.getInstance().removeListener(this);
            refreshCurrentItem();
        }

    }

    @Subscribe
    public void onOtherHide(String event) {
        if ("EVENT_OTHER_HIDE".equals(event) && adapter != null) {
            otherScreenShowing = false;
            ListVideoPlayerManager.getInstance().addListener(this);
        }
    }

    public void setActiveTab(boolean enabled) {
        this.isActiveTab = enabled;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.categoryId < 0) {
            return;
        }
        updateVisibility(isVisibleToUser, true);
    }

    @Subscribe
    public void onEvent(ListVideoFlags listVideoFlags) {
        // Only a disabled flag has an effect: it hides the list and passes the flag's selected
        // state as the second argument.
        if (!listVideoFlags.getEnabled()) {
            updateVisibility(listVideoFlags.getEnabled(), listVideoFlags.getSelected());
        }
    }

    /**
     * booleanValue is the new visibility, and z lets a session start or stop. On show, isActiveTab
     * is set just before it is checked, so a session starts whenever z is true. On hide, the check
     * runs before the tab is cleared, so only a tab that was active ends its session. Either way
     * the adapter's presenter ends up paused exactly when the list is hidden.
     */
    public void updateVisibility(boolean booleanValue, boolean z) {
        this.isVisibleToUser = booleanValue;
        if (booleanValue) {
            setActiveTab(true);
            ListVideoPlayerManager.getInstance().resetCounters();
            messageHandler.removeMessages(4100);
            // Queues the auto-play step 1 s after the list becomes visible, replacing any step
            // already pending.
            messageHandler.sendEmptyMessageDelayed(4100, 1000L);
            if (z && isActiveTab) {
                startSession();
            }
        } else {
            ListVideoPlayerManager.getInstance().stopAndReset();
            messageHandler.removeMessages(4100);
            if (z && isActiveTab) {
                stopSession();
            }
            setActiveTab(false);
        }
        if (adapter != null && adapter.getPresenter() != null) {
            adapter.getPresenter().setPaused(!booleanValue);
        }
    }

    /**
     * The order matters: pending loading is paused first, then the start time and the two page
     * counters are reported and reset, and the presenter is released last.
     */
    private void stopSession() {
        sessionActive = false;
        cancelPendingLoad();
        reportSession();
        requestPage();
        releasePresenterLoading();
    }

    private void startSession() {
        this.sessionActive = true;
        this.loadStartTime = System.currentTimeMillis();
        ListVideoPlayerManager.getInstance().resetSkipCount();
        this.refreshPage = 1;
        this.loadMorePage = 1;
    }

    /**
     * The presenter gets playNext before release; each call has its own null check.
     */
    private void releasePresenterLoading() {
        if (presenter != null) {
            presenter.playNext();
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Reports the counters before resetting them; in the other order the presenter would always
     * get 1 and 1.
     */
    private void requestPage() {
        if (presenter != null) {
            presenter.updateProgress(this.refreshPage, this.loadMorePage);
        }
        this.loadMorePage = 1;
        this.refreshPage = 1;
    }

    private void reportSession() {
        if (presenter != null) {
            presenter.jumpTo(this.loadStartTime);
        }
        this.loadStartTime = 0;
    }

    private void cancelPendingLoad() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    /**
     * Ends an open session so its counts are reported, then cancels pending adapter work.
     * removeCallbacksAndMessages(null) drops every queued code, so no delayed step can touch the
     * binding after the fragment is destroyed. Unregistering from the singleton player keeps it
     * from holding this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionActive && isActiveTab) {
            stopSession();
        }
        if (presenter != null) {
            presenter.play();
        }
        if (adapter != null && adapter.getPresenter() != null) {
            adapter.getPresenter().cancelPending();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        AdModel.cancel(hideAnimator);
        AdModel.cancel(showAnimator);
        ListVideoPlayerManager.getInstance().removeListener(this);
    }

    @Override
    public void accept(ListVideoPlayerContract.ListVideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showVideos(List<ListVideo> list) {
        adapter.addData(list);
        EventBus.getDefault().post(new VideosLoadedEvent());
    }

    @Override
    public void setLiked(boolean b) {
        binding2.loadingLayout.loadingView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(boolean b) {
        binding2.emptyView.rootLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends the refresh spinner, shows the load-error text right away, and queues the banner slide
     * 2.5 s later.
     */
    @Override
    public void onPlayStarted() {
        binding2.refreshLayout.setRefreshing(false);
        messageHandler.removeMessages(4099);
        messageHandler.sendEmptyMessage(4098);
        messageHandler.sendEmptyMessageDelayed(4099, 2500L);
    }

    @Override
    public void showEmpty() {
        binding2.refreshLayout.setRefreshing(false);
        messageHandler.removeMessages(4099);
        messageHandler.sendEmptyMessage(4097);
        messageHandler.sendEmptyMessageDelayed(4099, 2500L);
    }

    @Override
    public void onPullRefresh() {
        presenter.loadVideos(true, false, categoryId);
        String rootName = "Short_Video_Buttons";
        String contentString = "点击入口";
        String action = "下拉刷新";
        FirebaseTracker.track(SoundMusicApplication.getInstance(), rootName, contentString, action);
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), rootName, contentString, action);
        this.refreshPage++;
    }

    @Override
    public void appendVideos(List<ListVideo> page) {
        // This runs before the new page is inserted at index 0, so the ITEM_TYPE_HISTORY card ends
        // up directly after the new items.
        updateTopCard();
        // Putting the page at index 0 pushes every older item down by the page size plus one for
        // the history card.
        adapter.addData(0, page);
        adapter.notifyDataSetChanged();
        // The positions have changed, so the player is stopped and reset rather than left tied to
        // an earlier index.
        ListVideoPlayerManager.getInstance().stopAndReset();
        SoundListVideoFragment.this.binding2.refreshLayout.setRefreshing(false);
        SoundListVideoFragment.this.messageHandler.removeMessages(4099);
        SoundListVideoFragment.this.messageHandler.removeMessages(4096);
        // Timeline after a refresh: at 0.5 s the refresh-complete text, at 1 s the auto-play step,
        // at 2.5 s the banner slide. Stale copies of all three codes are removed first.
        SoundListVideoFragment.this.messageHandler.sendEmptyMessageDelayed(4096, 500L);
        SoundListVideoFragment.this.messageHandler.sendEmptyMessageDelayed(4099, 2500L);
        SoundListVideoFragment.this.messageHandler.removeMessages(4100);
        SoundListVideoFragment.this.messageHandler.sendEmptyMessageDelayed(4100, 1000L);
    }

    // Keeps a single item of type ITEM_TYPE_HISTORY at the top of the list
    private void updateTopCard() {
        int i = -1;
        // The loop keeps the last match, so only the highest-index ITEM_TYPE_HISTORY item is
        // removed.
        for (int index = 0; index < videos.size(); index++) {
            if (videos.get(index).getType() == ListVideo.ITEM_TYPE_HISTORY) {
                i = index;
            }
        }
        if (i >= 0) {
            adapter.remove(i);
        }
        // Example: [a, history, b] becomes [a, b], and the new card is then put at the front,
        // giving [history, a, b].
        ListVideo video = new ListVideo();
        video.setType(ListVideo.ITEM_TYPE_HISTORY);
        adapter.addData(0, video);
    }

    @Override
    public void showRecommended(List<ListVideo> page) {
        // Appends at the end and restarts the 1 s auto-play delay, because new rows can change
        // which item should play.
        adapter.addData(page);
        messageHandler.removeMessages(4100);
        messageHandler.sendEmptyMessageDelayed(4100, 1000L);
    }

    @Override
    public void hideLoading() {
        // In BaseQuickAdapter, loadMoreEnd marks that there is no more data; the next two
        // callbacks map to loadMoreFail and loadMoreComplete.
        adapter.loadMoreEnd();
    }

    @Override
    public void onPlayStopped() {
        adapter.loadMoreFail();
    }

    @Override
    public void showError() {
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.getData();
        presenter.loadVideos(false, true, categoryId);
        String rootName = "Short_Video_Buttons";
        String contentString = "点击入口";
        String action = "上拉加载";
        FirebaseTracker.track(SoundMusicApplication.getInstance(), rootName, contentString, action);
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), rootName, contentString, action);
        // Counted after the request, in the same way as refreshPage.
        this.loadMorePage++;
    }

    @Override
    public void notifyServiceChanged() {
        if (getActivity() == null) {
            return;
        }
        // Acts only with a network connection and outside full screen. List mode turns auto-play
        // back on; otherwise the video id at the current position, if that position is in range,
        // is sent through onVideoId to the presenter.
        if (NetworkUtils.isNetworkAvailable(getActivity()) && !ListVideoPlayerManager.getInstance().isFullScreen()) {
            if (ListVideoPlayerManager.getInstance().isListMode()) {
                adapter.setAutoPlayEnabled(true);
            } else {
                int currentPlayPosition = adapter.getPresenter().getCurrentPosition();
                if (currentPlayPosition >= 0 && currentPlayPosition < videos.size()) {
                    onVideoId(((ListVideo) adapter.getItem(currentPlayPosition)).getVideoId());
                }
            }
        }
    }

    @Subscribe
    public void onVolumeChange(VolumeKeyEvent msg) {
        // A volume key stops playback only while this list is visible and the player is in
        // auto-play.
        if (isVisibleToUser && ListVideoPlayerManager.getInstance().isAutoPlay()) {
            ListVideoPlayerManager.getInstance().stopPlayback();
        }
    }

    @Override
    public void onShare() {
        String contentString = "https://share.example/video";
        // The link goes into the share_list_video_content resource string, and the result is
        // shared as plain text.
        ShareUtils.shareText(getActivity(), getString(R.string.share_list_video_content, contentString));
        String rootName = "Short_Video_Buttons";
        String entry = "点击入口";
        String action = "分享";
        FirebaseTracker.track(SoundMusicApplication.getInstance(), rootName, entry, action);
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), rootName, entry, action);
    }

    @Override
    public void onUnlike(ListVideo video, int i) {
        // Slides the row left by its own width over 150 ms before removing it.
        View childView = adapter.getViewByPosition(i, R.id.list_video_root);
        childView.animate().translationX(-childView.getWidth()).setInterpolator(new AccelerateInterpolator()).setDuration(150L)
                .setListener(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animator) {
                        if (adapter != null && adapter.getData() != null) {
                            // The list can change while the animation runs, so the video is looked
                            // up again by value instead of using the earlier index i; nothing
                            // happens if it is already gone.
                            if (adapter.getData().contains(video)) {
                                adapter.remove(adapter.getData().indexOf(video));
                                // The unliked id is saved to preferences, and auto-play is
                                // rescheduled because the rows below move up.
                                PrefsUtils.saveUnlikeId(video.getVideoId());
                                messageHandler.removeMessages(4100);
                                messageHandler.sendEmptyMessageDelayed(4100, 1000L);
                                ToastUtils.showRes(R.string.listvideo_unlike_toast);
                                String rootName = "Short_Video_Buttons";
                                String contentString = "点击入口";
                                String action = "不感兴趣";
                                FirebaseTracker.track(SoundMusicApplication.getInstance(), rootName, contentString, action);
                                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), rootName, contentString, action);
                            }
                        }
                    }
                }).start();
    }

    public void downloadVideo() {
        String rootName = "Short_Video_Buttons";
        String contentString = "点击入口";
        String action = "下载";
        FirebaseTracker.track(getAppContext(), rootName, contentString, action);
        AppsFlyerTracker.trackWithValue(getAppContext(), rootName, contentString, action);
        PermissionUtils.setActivityFlag(getActivity(), false);
        // Downloads only when a current video exists and is not already liked; the new
        // LikeShortVideo record wraps that video together with its id.
        if (currentVideo != null && !currentVideo.isLiked()) {
            ShortVideoLikeManager.getInstance().startDownload(getActivity(), new LikeShortVideo(null, currentVideo.getVideoId(), 0, 0L, currentVideo, null, false));
        }
    }

    public void requestWritePermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {

            public void onResult(Object object) {
                // The activity flag is set to whatever runWithPermission returns for the
                // write-storage permission; the dialog's other button only clears the flag.
                PermissionUtils.setActivityFlag(SoundListVideoFragment.this.getActivity(), PermissionUtils.runWithPermission(
                        SoundListVideoFragment.this.getActivity(), new Runnable() {

                            public void run() {
                                StoragePermissionHelper.requestStoragePermission(SoundListVideoFragment.this);
                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE"));
            }
        }, R.string.permission_dialog_storage_content);
    }

    public void onStorageDenied() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PermissionUtils.setActivityFlag(getActivity(), false);
            }
        }, new DialogHelper.Callback() {

            public void onResult(Object object) {
                // Confirming clears the flag and opens the app's system settings, where the
                // permission can be granted.
                PermissionUtils.setActivityFlag(SoundListVideoFragment.this.getActivity(), false);
                AppNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // The superclass runs first, then StoragePermissionHelper gets the request code and the
        // results.
        StoragePermissionHelper.handlePermissionResult(this, i, grantResults);
    }

    @Override
    public void onVideoId(String str) {
        if (presenter != null) {
            presenter.setCoverUrl(str);
        }
    }

    @Override
    public void onVideoClick(long j) {
        if (presenter != null) {
            presenter.seekTo(j);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // State is restored before super.onActivityCreated, and only when a saved bundle exists.
        if (restoreState && savedInstanceState != null) {
            FragmentStateHelper.restoreState(this, savedInstanceState);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Fragment state is written to the bundle before the superclass saves its own.
        FragmentStateHelper.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }
}

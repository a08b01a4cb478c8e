/*
 * Shared base for fragments that show a scrolling list of ListVideo items. It inflates the
 * subclass's data-binding layout and wires a SoundListVideoAdapter over the videos list with a
 * linear layout manager and a load-more footer. It also reacts to taps on each row's more, YouTube
 * and like views. Subclasses supply the RecyclerView, the empty-view binding, and reload and like
 * handling, and must call setupAdapter before a preference change or row click arrives, since
 * those paths use adapter without a null check. A preference listener, registered in onViewCreated
 * and removed in onDestroy, toggles like buttons when the download setting changes.
 */
package offline.music.songs.free.music.player.ui.listvideo.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.log.Logger;
import com.raldeza.music.player.PlayerEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.EmptyViewBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.like.store.DownloadManager;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.ui.listvideo.ListVideoServiceCallback;
import offline.music.songs.free.music.player.ui.listvideo.adapter.SoundListVideoAdapter;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.listvideo.state.ShowYoutubeDialogEvent;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.ListVideoPopup;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.widget.SoundSpeedyLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Fragment for all videos list.
 */

public abstract class SoundListVideoBaseFragment<T extends ViewDataBinding> extends BaseFragment
        implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ListVideoServiceCallback,
        ListVideoPopup.PopupListener {

    /**
     * Holds at most one YouTube confirmation dialog at a time; it is dismissed and cleared in
     * onDestroy.
     */
    private AlertDialog alertDialog;

    /**
     * Set in onCreateView from getLayoutId(), and null before that.
     */
    protected T binding2;

    protected SoundListVideoAdapter adapter;

    /**
     * Backing list handed to the adapter in setupAdapter and searched by video id in
     * updateLikeState.
     */
    protected List<ListVideo> videos = new ArrayList<>();

    /**
     * Row whose like view was tapped last. onLikeClick has no parameters, so this field is how it
     * learns which row was tapped.
     */
    protected ListVideo currentVideo;

    public abstract RecyclerView getRecyclerView();

    public abstract EmptyViewBinding getBinding();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root view is attached by the fragment
        // framework.
        this.binding2 = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // On KITKAT and later, subclasses that ask for it get top padding on getPaddingView()
        // equal to the status bar height.
        if (usesStatusBarPadding() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getPaddingView().setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        }
        Logger.info(getLogTag(), "LifeCycle onCreateView");
        return binding2.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PrefsUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is dismissed so its window does not outlive the fragment, and
        // the field is cleared in every case.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        this.alertDialog = null;

        PrefsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Builds the adapter over videos with the given multi-select flag and sets a
     * SoundSpeedyLinearLayoutManager. It registers this fragment for child clicks and load-more,
     * and sets like visibility from AppSettings.isDownloadEnabled().
     */
    protected void setupAdapter(boolean multiSelect) {
        this.adapter = new SoundListVideoAdapter(getRecyclerView(), videos, multiSelect);
        getRecyclerView().setLayoutManager(new SoundSpeedyLinearLayoutManager(getContext()));
        this.adapter.bindToRecyclerView(getRecyclerView());
        this.adapter.setOnItemChildClickListener(this);
        this.adapter.disableLoadMoreIfNotFullPage();
        this.adapter.setLoadMoreView(new LoadMoreView());
        this.adapter.setOnLoadMoreListener(this, getRecyclerView());
        this.adapter.setShowLike(AppSettings.isDownloadEnabled());
        getRecyclerView().setAdapter(this.adapter);
    }

    protected void showLoadError() {
        // Switches the empty view to an error state: reload label, network-error image, error
        // text, hidden hint, and a button that calls the subclass's onReload.
        getBinding().addMusicButton.setText(R.string.common_reload);
        getBinding().emptyImage.setBackground(null);
        getBinding().emptyImage.setImageResource(R.mipmap.img_network_error);
        getBinding().emptyText.setText(R.string.load_error_try_later);
        getBinding().emptyHint.setVisibility(View.GONE);
        getBinding().addMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundListVideoBaseFragment.this.onReload();
            }
        });
    }

    /**
     * Does nothing for an empty value, a dead activity or a dialog already showing. The value may
     * be a bare video id, as onItemChildClick passes one, and it reaches AppNavigator unchanged.
     */
    protected void showYoutubeDialog(String url) {
        if (TextUtils.isEmpty(url))
            return;
        if (!DialogHelper.isActivityAlive(getActivity()))
            return;

        if (this.alertDialog != null && this.alertDialog.isShowing())
            return;

        // Each dialog shown records the same event with both trackers.
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "YouTube按钮");
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口", "YouTube按钮");
        this.alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_goto_youtube)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppNavigator.openYoutubeVideo(SoundListVideoBaseFragment.this.getActivity(), url);
                    }
                }).create();

        Window dialogWindow = this.alertDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is 80% of the screen width (1080 px gives 864 px) and offset vertically
            // by 150 dp.
            int width = DisplayUtils.getScreenWidth();
            lp.width = (int) (width * 0.8);
            lp.y = DisplayUtils.dpToPx(150.0F);
            alertDialog.getWindow().setAttributes(lp);
        }
        this.alertDialog.show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the DOWN_ENABLE key is handled. The new value goes to the adapter's setShowLike and
        // to its presenter's updateLikeButtons.
        if ("DOWN_ENABLE".equals(key)) {
            boolean isShowLike = AppSettings.isDownloadEnabled();
            SoundListVideoBaseFragment.this.adapter.setShowLike(isShowLike);
            SoundListVideoBaseFragment.this.adapter.getPresenter().updateLikeButtons(isShowLike);
        }
    }

    /**
     * Runs on the main thread for each posted ShowYoutubeDialogEvent and offers the player
     * manager's current path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowYoutubeDialogEvent event) {
        this.showYoutubeDialog(ListVideoPlayerManager.getInstance().getCurrentPath());
    }

    /**
     * Finds the row with the same video id, taking the last match if ids repeat, and recomputes
     * its liked flag. The flag is true only when the matching like manager reports the id
     * downloaded and the file exists; subscription true selects the channel manager, false the
     * short-video one. Nothing happens when no row matches.
     */
    protected void updateLikeState(ListVideo video, boolean subscription) {
        int pos = -1;
        ListVideo listVideo = null;
        for (int i = 0; i < this.videos.size(); i++) {
            ListVideo item = this.videos.get(i);
            if (item.getVideoId().equals(video.getVideoId())) {
                pos = i;
                listVideo = item;
            }
        }
        if (pos >= 0 && listVideo != null) {
            if (subscription) {
                // The file path comes from the passed video, not the list item. It is checked only
                // when the id counts as downloaded, and must then be non-null, since new
                // File(null) throws NullPointerException.
                listVideo.setLiked(((DownloadManager) ChannelVideoLikeManager.getInstance()).isKeyDownloaded(video.getVideoId()) &&
                        new File(video.getFilePath()).exists());
            } else {
                listVideo.setLiked(((DownloadManager) ShortVideoLikeManager.getInstance()).isKeyDownloaded(video.getVideoId()) &&
                        new File(video.getFilePath()).exists());
            }
            // Passes the row position and the list's own item, not the argument, to the presenter.
            this.adapter.getPresenter().refreshItem(pos, listVideo);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The more view opens an 82 x 124 dp popup anchored on itself, reporting back to this
        // fragment with the row position.
        if (view.getId() == R.id.list_video_item_more_img) {
            ListVideoPopup.showPopup(new ListVideoPopup.PopupOptions()
                    .setVideo((ListVideo) adapter.getData().get(position))
                    .setHeight(DisplayUtils.dpToPx(124.0F))
                    .setWidth(DisplayUtils.dpToPx(82.0F))
                    .setLayoutId(R.layout.listvideo_pop_window)
                    .setAnchorView(view.findViewById(R.id.list_video_item_more_img))//anchor view
                    .setListener(this)
                    .setPosition(position)
                    .setUnlikeText(getString(R.string.subscriptions_pop_hide))
            );
        } else if (view.getId() == R.id.list_video_item_youtube_click_img) {
            // The YouTube icon passes the row's video id as the dialog value.
            this.showYoutubeDialog(((ListVideo) adapter.getData().get(position)).getVideoId());
        } else if (view.getId() == R.id.list_video_item_like_img) {
            // currentVideo is set first because onLikeClick reads it. The click then runs through
            // PermissionUtils with WRITE_EXTERNAL_STORAGE, and the result goes to setActivityFlag.
            this.currentVideo = (ListVideo) this.adapter.getData().get(position);
            PermissionUtils.setActivityFlag(getActivity(),
                    PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            SoundListVideoBaseFragment.this.onLikeClick();
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * The callbacks from here down do nothing in this class; subclasses override the ones they
     * use.
     */
    public void onServiceBound() {

    }

    public void onServiceUnbound() {

    }

    @Override
    public void onReady() {

    }

    public void onPlayNext() {

    }

    @Override
    public void onProgressChanged(int playingTime) {

    }

    @Override
    public void onInfo(PlayerEvent event, int completeTime, int duration) {

    }

    public void onMusicChanged(Music music) {

    }

    public void onPlayModeChanged(PlayMode playMode) {

    }

    @Override
    public void onBufferingChanged(int state) {

    }


    @Override
    public void onStarted() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPlayFailed() {

    }

    /**
     * Registered as the load-more listener in setupAdapter; nothing loads unless a subclass
     * overrides it.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Invoked by the reload button that showLoadError sets up.
     */
    public abstract void onReload();

    /**
     * Passed as the runnable to PermissionUtils.runWithPermission in onItemChildClick, with
     * currentVideo already holding the tapped row.
     */
    public abstract void onLikeClick();


}

/*
 * Stacks two full-size layers in this FrameLayout: an inflated player layout, whose
 * player_container and loading_container children are used, and an extra container added above it.
 * A CoverPlayerController is created as the first extra view and given the loading container, and
 * most public methods forward to it. onAttached and onDetached add and remove that controller with
 * the list-video player manager and the locker observable, so callers should call them in pairs.
 */
package offline.music.songs.free.music.player.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.listvideo.view.BaseListVideoView;
import offline.music.songs.free.music.player.ui.listvideo.view.CoverPlayerController;
import offline.music.songs.free.music.player.ui.locker.receiver.LockerObservable;

/**
 * 视频播放的布局，包含 播放器容器，加载容器，扩展容器
 */
public class VideoPlayerLayout extends FrameLayout {

    private FrameLayout playerContainer;
    private FrameLayout extraContainer;
    private CoverPlayerController coverController;
    private FrameLayout loadingContainer;

    public VideoPlayerLayout(Context context) {
        this(context, null);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {

        // Inflated with the Context from SoundMusicApplication.getInstance() rather than
        // getContext(), and with no parent. Its root params are therefore dropped, and addView
        // supplies MATCH_PARENT instead.
        View playerContainerLayout = View.inflate(SoundMusicApplication.getInstance(),
                R.layout.list_video_player_container, null);

        playerContainer = (FrameLayout) playerContainerLayout.findViewById(R.id.player_container);
        extraContainer = new FrameLayout(getContext());

        // The order matters: the extra container is added second, so the FrameLayout draws it
        // above the player layer.
        addView(playerContainerLayout, createLayoutParams());
        addView(extraContainer, createLayoutParams());

        coverController = new CoverPlayerController(getContext());

        // addExtraView needs extraContainer, so this call must come after the container is
        // created.
        addExtraView(coverController);
        // The loading container is looked up in the inflated player layout and handed to the
        // controller as its cover layout.
        loadingContainer = (FrameLayout) playerContainerLayout.findViewById(R.id.loading_container);
        coverController.setCoverLayout(loadingContainer);
    }

    public void bindVideo(ListVideo video) {
        coverController.bindVideo(video);
    }

    public void onResume() {
        coverController.onResume();
    }

    /**
     * 是否可以展示音量
     */
    public void setVolumeVisible(boolean visible) {
        coverController.setVolumeVisible(visible);
    }

    public void showWifiTips() {
        coverController.showWifiTips();
    }

    /**
     * 注册播放和锁屏监听
     */
    public void onAttached() {
        // The constructor always creates coverController, so this check passes for any constructed
        // layout; the same controller object is added both as a player listener and as a locker
        // observer.
        if (coverController != null) {
            ListVideoPlayerManager.getInstance().addListener(coverController);
            LockerObservable.getManager(SoundMusicApplication.getInstance()).addObserver(coverController);
        }
    }

    /**
     * 注销播放和锁屏监听
     */
    public void onDetached() {
        if (coverController != null) {
            // Removes exactly what onAttached added, from both the player manager and the locker
            // observable.
            ListVideoPlayerManager.getInstance().removeListener(coverController);
            LockerObservable.getManager(SoundMusicApplication.getInstance()).deleteObserver(coverController);
        }
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置额外扩展的布局是否隐藏
     */
    public void setExtraHidden(boolean hidden) {
        // GONE hides the controller and every other extra view together while the player layer
        // stays visible.
        extraContainer.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * 获取播放器布局
     */
    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    /**
     * 添加扩展布局
     *
     * @param view view
     */
    public void addExtraView(BaseListVideoView view) {
        // Each extra view fills the extra container, and views added later are drawn above earlier
        // ones, including the controller.
        extraContainer.addView(view.getView(), createLayoutParams());
    }

    /**
     * 控制自行现实隐藏
     */
    public void setControllerFirstShow(boolean isFirstShow) {
        coverController.setAutoHide(isFirstShow);
    }
}

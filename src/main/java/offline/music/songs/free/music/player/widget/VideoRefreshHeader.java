/*
 * A pull-to-refresh header that implements the RefreshHeader callbacks for pull, release,
 * refreshing, reset and complete. Each callback updates the arrow, the spinner and the status
 * text, and records the step in state. The arrow flips with short rotate animations. The spinner
 * is a frame animation taken from refreshingImage's drawable; it runs from onRefreshing and stops
 * on detach.
 */
package offline.music.songs.free.music.player.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeza.music.uikit.widget.pickerview.refresh.RefreshHeader;

import offline.music.songs.free.music.player.R;

/**
 * 视频列表下拉header头部View
 */

public class VideoRefreshHeader extends FrameLayout implements RefreshHeader {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_REFRESH_COMPLETE = 4;

    private FrameLayout headerView;
    /* 刷新状态 */
    private int state = STATE_NORMAL;
    /* 向下转180度向上转180度动画*/
    private Animation pullDownAnimation;
    private Animation pullUpAnimation;
    /* 刷新箭头 */
    private ImageView arrowImage;
    /* 刷新加载图片 */
    private ImageView refreshingImage;
    /* 刷新加载 */
    private AnimationDrawable loadingDrawable;
    /* 刷新状态文字 */
    private TextView statusText;

    public VideoRefreshHeader(final Context context) {
        super(context);
        initView();
    }

    private void initView() {
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
        setPadding(0, 0, 0, 0);
        // Inflated with a null root, so the XML root's layout params are dropped and the ones
        // given to addView apply.
        headerView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_video_refresh_view, null);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These lookups find views inside the inflated header, since it is now a child of this
        // view.
        arrowImage = findViewById(R.id.list_video_arrow_img);
        statusText = findViewById(R.id.list_video_refresh_txt);
        refreshingImage = findViewById(R.id.list_video_refreshing_img);
        // The cast needs the spinner image's drawable to be an AnimationDrawable; it is kept so
        // startLoading and stopLoading can control the frames.
        loadingDrawable = (AnimationDrawable) refreshingImage.getDrawable();

        // Rotates about the image centre over 180 ms. fillAfter keeps the arrow at its end angle
        // instead of snapping back.
        pullDownAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pullDownAnimation.setDuration(180);
        pullDownAnimation.setFillAfter(true);
        pullUpAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pullUpAnimation.setDuration(180);
        pullUpAnimation.setFillAfter(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation so it does not keep running once the header leaves the window.
        stopLoading();
    }

    @Override
    public void onReleaseToRefresh() {
        state = STATE_RELEASE_TO_REFRESH;
        arrowImage.clearAnimation();
        arrowImage.startAnimation(pullDownAnimation);
        statusText.setText(R.string.refresh_release_refresh);
    }

    @Override
    public void onPullToRefresh() {
        // The arrow is turned back only when coming from release-to-refresh, where it was left at
        // -180 degrees.
        if (state == STATE_RELEASE_TO_REFRESH) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(pullUpAnimation);
        }
        state = STATE_PULL_TO_REFRESH;
        statusText.setText(R.string.refresh_pull_refresh);
        refreshingImage.setVisibility(View.INVISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReset() {
        refreshingImage.setVisibility(View.INVISIBLE);
        state = STATE_NORMAL;
    }

    @Override
    public void onRefreshing() {
        // Clearing the animation drops the kept rotation, so the arrow is at its original angle
        // when next shown.
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        refreshingImage.setVisibility(View.VISIBLE);
        statusText.setText(R.string.refresh_refreshing);
        startLoading();
        state = STATE_REFRESHING;
    }

    @Override
    public void onRefreshComplete() {
        state = STATE_REFRESH_COMPLETE;
        //在这里不需要额外操作了
    }

    /**
     * 停止刷新动画
     */
    private void stopLoading() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    /**
     * 开始刷新动画
     */
    private void startLoading() {
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    @Override
    public void onPullOffset(float scaleOfLayout, float offset) {

    }
}

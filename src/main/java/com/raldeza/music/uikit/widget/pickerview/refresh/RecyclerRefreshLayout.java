/*
 * Touch events and animations change one shared value, offset, through moveTo, which asks for a
 * new layout; onLayout then shifts the content down by offset and sets the refresh view's bottom
 * edge at the content's top. onInterceptTouchEvent claims a gesture only when the content is at
 * its top and the finger moves down past the touch slop; onTouchEvent then turns the finger
 * movement into offset. On release, animateTo moves offset either to the refresh view's height,
 * starting a refresh, or back to 0. The header is told each stage through header(), which returns
 * a do-nothing header when the refresh view is not a RefreshHeader, so callers never check for
 * one.
 */
package com.raldeza.music.uikit.widget.pickerview.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull-to-refresh container: its content (the first child that is not the refresh view) is pulled
 * down when it cannot scroll further up, which uncovers the refresh view above it. Released
 * beyond the refresh view's height it refreshes and calls the OnRefreshListener; setRefreshing
 * (false) moves the content back.
 */
public class RecyclerRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onPullRefresh();
    }

    /**
     * Finger movement is scaled by this before it moves the content: a 100 px drag moves the
     * content 50 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private View refreshView;
    private View target;
    private OnRefreshListener listener;

    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private float lastY;
    /**
     * Pixels the content is shifted down: 0 at rest, the refresh view's height while refreshing.
     */
    private int offset;
    private int touchSlop;
    /**
     * Both durations are in milliseconds; a value of 0 or less makes animateTo jump to the end
     * without animating.
     */
    private int animateToStartDuration = 300;
    private int animateToRefreshDuration = 300;
    private ValueAnimator animator;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setAnimateToStartDuration(int duration) {
        this.animateToStartDuration = duration;
    }

    public void setAnimateToRefreshDuration(int duration) {
        this.animateToRefreshDuration = duration;
    }

    /** Puts the refresh view (a RefreshHeader) above the content. */
    public void setRefreshView(View view, ViewGroup.LayoutParams layoutParams) {
        // Only one refresh view is kept, so an earlier one is removed before the new one is added.
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        addView(view, layoutParams);
        if (view instanceof RefreshHeader) {
            ((RefreshHeader) view).onReset();
        }
    }

    /** Starts (without calling the listener) or ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        // Repeated calls with the same value do nothing, so the header never gets onRefreshing or
        // onRefreshComplete twice in a row.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            header().onRefreshing();
            animateTo(refreshDistance(), animateToRefreshDuration);
        } else {
            header().onRefreshComplete();
            animateTo(0, animateToStartDuration);
        }
    }

    private RefreshHeader header() {
        if (refreshView instanceof RefreshHeader) {
            return (RefreshHeader) refreshView;
        }
        return NO_HEADER;
    }

    /**
     * This is 0 until the refresh view has been measured, and a release then never starts a
     * refresh because of the check in onTouchEvent.
     */
    private int refreshDistance() {
        return refreshView == null ? 0 : refreshView.getMeasuredHeight();
    }

    private View getTarget() {
        // The cached content is found again if it was removed from this layout; it is the first
        // child that is not the refresh view.
        if (target == null || target.getParent() != this) {
            target = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != refreshView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured exactly to this layout's size less padding, while the refresh
        // view is measured from its own layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = getTarget();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (refreshView != null) {
            measureChild(refreshView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getTarget();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(),
                    top + offset + content.getMeasuredHeight());
        }
        if (refreshView != null) {
            // The refresh view sits just above the content, so at offset 0 it lies wholly above
            // the top padding edge and each pixel of offset uncovers one more pixel of it.
            int headerHeight = refreshView.getMeasuredHeight();
            refreshView.layout(left, top + offset - headerHeight, left + refreshView.getMeasuredWidth(),
                    top + offset);
        }
    }

    private boolean canChildScrollUp() {
        View content = getTarget();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Upward drags and drags that start while the content can still scroll up go to the
        // content.
        if (!isEnabled() || refreshing || canChildScrollUp() || refreshView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a touch slop of 16 px, a finger 20 px below its down point starts the drag;
                // lastY is reset here so the slop is not added to the pull.
                if (event.getY() - initialY > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || refreshView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the movement since the previous event counts, and the clamp at 0 keeps a
                // push upward from moving the content above its rest position.
                float dy = (event.getY() - lastY) * DRAG_RATE;
                lastY = event.getY();
                moveTo(Math.max(0, offset + (int) dy));
                // With a 120 px refresh view, an offset of 130 tells the header a release will
                // refresh, an offset of 60 that it will not.
                if (offset >= refreshDistance()) {
                    header().onReleaseToRefresh();
                } else {
                    header().onPullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The flag is set here directly instead of through setRefreshing, because only a
                // pull by the user calls the listener.
                if (offset >= refreshDistance() && refreshDistance() > 0) {
                    refreshing = true;
                    header().onRefreshing();
                    animateTo(refreshDistance(), animateToRefreshDuration);
                    if (listener != null) {
                        listener.onPullRefresh();
                    }
                } else {
                    animateTo(0, animateToStartDuration);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        int distance = refreshDistance();
        // The header gets the pull as a fraction of the refresh distance, for example 60 / 120 =
        // 0.5, and 0 when that distance is 0.
        header().onPullOffset(distance == 0 ? 0 : (float) offset / distance, offset);
        requestLayout();
    }

    private void animateTo(int to, int duration) {
        // A running animation is cancelled first so two animators never set offset at the same
        // time.
        if (animator != null) {
            animator.cancel();
        }
        // Nothing to animate: the offset is set at once, and the header is reset when it is back
        // at rest.
        if (duration <= 0 || offset == to) {
            moveTo(to);
            if (to == 0) {
                header().onReset();
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        final int end = to;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
                // The header is reset only when an animation heading to 0 has actually reached it,
                // not on every frame.
                if (end == 0 && offset == 0) {
                    header().onReset();
                }
            }
        });
        animator.start();
    }

    /**
     * Used by header() when the refresh view does not implement RefreshHeader; every call is
     * ignored.
     */
    private static final RefreshHeader NO_HEADER = new RefreshHeader() {
        @Override
        public void onReset() {
        }

        @Override
        public void onPullToRefresh() {
        }

        @Override
        public void onReleaseToRefresh() {
        }

        @Override
        public void onRefreshing() {
        }

        @Override
        public void onRefreshComplete() {
        }

        @Override
        public void onPullOffset(float pullProgress, float offset) {
        }
    };
}

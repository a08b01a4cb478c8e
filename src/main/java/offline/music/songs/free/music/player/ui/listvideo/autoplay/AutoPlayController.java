/*
 * Drives auto-play for a RecyclerView of list-video rows. It measures the list's on-screen span
 * once, then on each scroll stops playback when the playing row falls too far out of view. When
 * scrolling settles to idle, it plays the first visible row that is at least 74% on screen, but
 * only if the ListVideoPlayerManager singleton reports Wi-Fi auto-play readiness and list mode.
 * The playing row's index lives in currentPosition (-1 for none); playAt, playNext and
 * setCurrentPosition change it, and playItem hands that row's container and video to the manager.
 * Visibility comes from each row's list_video_root view against the measured bounds, so only rows
 * with a laid-out holder count as visible.
 */
package offline.music.songs.free.music.player.ui.listvideo.autoplay;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.listvideo.adapter.SoundListVideoAdapter;
import offline.music.songs.free.music.player.ui.listvideo.like.LikedVideoStore;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

/**
 * Short Video Auto-Play Controller
 * 短视频自动播放的控制器
 */

public class AutoPlayController {

    private RecyclerView recyclerView;
    private SoundListVideoAdapter adapter;
    /**
     * Both bounds are 0 until the first layout pass. After it, bottomBound holds the screen y of
     * the list's top edge and topBound holds that y plus the list's height, which is its bottom
     * edge.
     */
    private int topBound;
    private int bottomBound;

    /**
     * Adapter position of the row being played or last chosen for play. -1 means none, and
     * notifyCurrentChanged, refreshLikeState and the second stop check in onScrolled skip work in
     * that case.
     */
    private int currentPosition = -1;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this controller. It only ever carries the delayed start from playNext.
     */
    private Handler handler = new Handler();

    /**
     * While false, reaching the idle scroll state does not call autoPlayNext.
     */
    private boolean scrolling = false;

    public AutoPlayController(final RecyclerView recyclerView, final SoundListVideoAdapter adapter) {
        super();
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        registerScrollListeners();
    }

    private void registerScrollListeners() {
        // Runs once, because the listener removes itself on its first call. The bounds are not
        // remeasured if the list later moves or resizes.
        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] recyclerViewLoc = new int[2];
                        AutoPlayController.this.recyclerView.getLocationOnScreen(recyclerViewLoc);
                        AutoPlayController.this.bottomBound = recyclerViewLoc[1];
                        AutoPlayController.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        AutoPlayController.this.topBound = AutoPlayController.this.bottomBound + AutoPlayController.this.recyclerView.getHeight();
                    }
                });

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (AutoPlayController.this.scrolling) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !AutoPlayController.this.adapter.isMultiSelect()) {
                        autoPlayNext(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) AutoPlayController.this.recyclerView.getLayoutManager();
                int visibleHeight = AutoPlayController.this.getVisibleHeight(AutoPlayController.this.currentPosition);

                // There are two ways to stop. In offline mode, the current row must be the first
                // visible one and have lost at least half the like container's height from view
                // (row 600 px, container 200 px: stop at 500 px visible or less). Otherwise,
                // playback stops whenever 60% or less of the current row is visible, which
                // includes a recycled row whose ratio reads 0.
                if (layoutManager != null &&
                        ListVideoPlayerManager.getInstance().isOfflineMode() &&
                        layoutManager.findFirstVisibleItemPosition() == AutoPlayController.this.currentPosition &&
                        visibleHeight <= AutoPlayController.this.getItemHeight(AutoPlayController.this.currentPosition) - AutoPlayController.this.getLikeHeight(AutoPlayController.this.currentPosition) / 2
                        ) {
                    ListVideoPlayerManager.getInstance().stopAndReset();
                } else if (AutoPlayController.this.getVisibleRatio(AutoPlayController.this.currentPosition) <= 0.6f &&
                        AutoPlayController.this.adapter.getData() != null &&
                        AutoPlayController.this.currentPosition < AutoPlayController.this.adapter.getData().size() &&
                        AutoPlayController.this.currentPosition != -1) {
                    ListVideoPlayerManager.getInstance().stopAndReset();
                }
            }
        });
    }


    /**
     * Cached height of list_video_root, null until a laid-out holder reports a non-zero height.
     */
    private Integer itemHeight;

    /**
     * Returns 0 without caching while the holder at pos is missing or not yet measured. After the
     * first non-zero reading, the cached value is returned whatever pos is passed.
     */
    public int getItemHeight(int pos) {
        if (itemHeight == null) {

            BaseViewHolder viewHolder = getHolder(pos);
            if (viewHolder == null) {
                return 0;
            }

            View root = viewHolder.getView(R.id.list_video_root);
            if (root == null) {
                return 0;
            }
            if (root.getHeight() == 0) {
                return 0;
            }

            itemHeight = root.getHeight();
        }
        return itemHeight;
    }


    /**
     * Same caching rule as itemHeight, but measured on list_video_layoutContainer.
     */
    private Integer likeHeight;

    public int getLikeHeight(int pos) {
        if (likeHeight == null) {

            BaseViewHolder viewHolder = getHolder(pos);
            if (viewHolder == null) {
                return 0;
            }

            View like = viewHolder.getView(R.id.list_video_layoutContainer);
            if (like == null) {
                return 0;
            }
            if (like.getHeight() == 0) {
                return 0;
            }

            likeHeight = like.getHeight();
        }
        return likeHeight;
    }

    /**
     * Only holders currently on screen are touched: each one shows or hides
     * list_video_item_like_img, and the adapter adjusts the margin of its list_video_like_img
     * button.
     */
    public void updateLikeButtons(boolean isShow) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (first < 0 || last < 0) {
            return;
        }

        for (int pos = first; pos <= last; pos++) {
            BaseViewHolder holder = getHolder(pos);
            if (holder != null) {
                holder.getView(R.id.list_video_item_like_img).setVisibility(isShow ? View.VISIBLE : View.GONE);
                this.adapter.applyLikeMargin((LikeButton) holder.getView(R.id.list_video_like_img), isShow);
            }
        }
    }


    /**
     * Returns without playing unless the manager reports Wi-Fi auto-play readiness and list mode
     * and the list has visible rows. userInitiated is passed on through playAt.
     */
    public void autoPlayNext(boolean userInitiated) {
        if (!ListVideoPlayerManager.getInstance().isWifiAutoPlayReady()) {
            return;
        }
        if (!ListVideoPlayerManager.getInstance().isListMode()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (first < 0 || last < 0) {
            return;
        }

        // first visible item that is at least 74% on screen
        int candid = -1;
        for (int pos = first; pos <= last; pos++) {
            if (getVisibleRatio(pos) >= 0.74) {
                candid = pos;
                break;
            }
        }
        // If no visible row reaches the threshold, nothing starts and currentPosition stays as it
        // was.
        if (candid >= 0) {
            playAt(candid, userInitiated);
        }
    }


    public int getCurrentPosition() {
        return currentPosition;
    }


    /**
     * Advances only while currentPosition is below getItemCount() - 2. With 10 items, 7 moves to
     * 8, while 8 returns -1 and stays put. The return value is the new position, or -1 when
     * nothing advanced.
     */
    public int playNext() {
        if (currentPosition < this.adapter.getItemCount() - 2) {
            setCurrentPosition(currentPosition + 1);
            scrollToCurrent();
            // Playback starts 250 ms later. The runnable reads currentPosition when it runs, so a
            // later position change redirects it, and playItem does nothing if that row is not
            // laid out by then. cancelPending removes it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AutoPlayController.this.playItem(AutoPlayController.this.currentPosition, 1, false);
                }
            }, 250);
            return currentPosition;
        } else {
            return -1;
        }
    }


    /**
     * notifyCurrentChanged runs before the field changes, so it rebinds the previously current
     * row, not the new one. Passing the current position only reassigns the field.
     */
    public void setCurrentPosition(int pos) {
        if (pos != currentPosition) {
            notifyCurrentChanged();
        }
        this.currentPosition = pos;
    }


    /**
     * Any other position is rebound through the adapter. For the current row, only the selected
     * state of list_video_item_like_img is set from video, and the row itself is not rebound.
     * Nothing happens if the current item or its holder is missing.
     */
    public void refreshItem(int pos, ListVideo video) {
        if (pos != currentPosition) {
            this.adapter.notifyItemChanged(pos);
            return;
        }

        ListVideo list = getVideo(currentPosition);
        if (list == null) {
            return;
        }
        BaseViewHolder viewHolder = getHolder(currentPosition);
        if (viewHolder == null) {
            return;
        }

        View thumb = viewHolder.getView(R.id.list_video_item_like_img);
        if (thumb == null) {
            return;
        }

        thumb.setSelected(video.isLiked());
    }


    /**
     * Reloads the liked flag for the current video's id from LikedVideoStore and stores it in the
     * model. It then sets the LikeButton if the row is on screen; the model is updated even when
     * the holder is missing.
     */
    public void refreshLikeState() {
        if (currentPosition < 0 || currentPosition > this.adapter.getData().size()) return;
        ListVideo video = getVideo(currentPosition);
        if (video == null) {
            return;
        }

        video.setLike(LikedVideoStore.getInstance().isLiked(video.getVideoId()));

        BaseViewHolder viewHolder = getHolder(currentPosition);
        if (viewHolder == null) {
            return;
        }

        LikeButton thumb = (LikeButton) viewHolder.getView(R.id.list_video_like_img);
        if (thumb == null) {
            return;
        }
        setLiked(thumb, video.isLike());
    }


    public void setLiked(LikeButton thumb, boolean isLiked) {
        thumb.setLiked(isLiked);
    }


    public void scrollToCurrent() {
        recyclerView.smoothScrollToPosition(currentPosition);
    }


    private void notifyCurrentChanged() {
        if (currentPosition >= 0) {
            this.adapter.notifyItemChanged(currentPosition);
        }
    }


    /**
     * Gives the manager the current row's container with no video or path and the manager's own
     * current play mode. Returns quietly if the row is not laid out.
     */
    public void applyCurrentPlayback() {
        BaseViewHolder holder = getHolder(currentPosition);
        if (holder == null) {
            return;
        }
        ViewGroup container = (ViewGroup) holder.getView(R.id.list_video_layoutContainer);
        if (container == null) {
            return;
        }
        ListVideoPlayerManager.getInstance().play(
                new ListVideoPlayerManager.PlayParams()
                        .withContainer(container)
                        .withVideo((ListVideo) null)
                        .withPath((String) null)
                        .withPlayMode(ListVideoPlayerManager.getInstance().getPlayMode())
        );
    }


    /**
     * Marks pos as current, then plays it in view mode 2. userInitiated arrives as playItem's
     * isLandscape and becomes the fullscreen flag.
     */
    public void playAt(int pos, boolean userInitiated) {
        setCurrentPosition(pos);
        playItem(pos, 2, userInitiated);
    }

    /**
     * Plays the item at pos inside that row's list_video_layoutContainer, using the video id as
     * the path. Returns without playing when the item, holder or container is missing, and never
     * changes currentPosition.
     */
    public void playItem(int pos, int viewMode, boolean isLandscape) {
        // Multi-select mode replaces whatever view mode was requested with 4.
        if (this.adapter.isMultiSelect()) {
            viewMode = 4;
        }
        ListVideo video = getVideo(pos);
        BaseViewHolder viewHolder = getHolder(pos);

        if (video == null || viewHolder == null) {
            return;
        }

        ViewGroup container = (ViewGroup) viewHolder.getView(R.id.list_video_layoutContainer);
        if (container == null) {
            return;
        }
        if (viewHolder != null) {
            ListVideoPlayerManager.getInstance().play(
                    new ListVideoPlayerManager.PlayParams()
                            .withContainer(container)
                            .withPath(video.getVideoId())
                            .withVideo(video)
                            .withPlayMode(viewMode)
                            .withFullScreen(isLandscape)
            );
        }
    }


    private ListVideo getVideo(int pos) {
        return (ListVideo) this.adapter.getItem(pos);
    }


    /**
     * Returns null when no holder is laid out at pos (off-screen positions included) or when the
     * holder is not a BaseViewHolder.
     */
    private BaseViewHolder getHolder(int pos) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos);
        if (holder == null || !(holder instanceof BaseViewHolder)) {
            return null;
        }
        return (BaseViewHolder) holder;
    }

    /**
     * Pixels of list_video_root that lie between the measured bounds, or 0 when the row or its
     * root view is absent.
     */
    public int getVisibleHeight(int pos) {
        BaseViewHolder holder = getHolder(pos);
        if (holder == null) {
            return 0;
        }

        View root = holder.getView(R.id.list_video_root);
        if (root == null) {
            return 0;
        }

        int[] point = new int[2];
        root.getLocationOnScreen(point);

        int height = root.getHeight();
        // Clipped at the top: with the list top at y=200, a row top at y=50 and height 600, the
        // result is 600 + (50 - 200) = 450. Clipped at the bottom: with the list bottom at 1800
        // and a row top at 1500, the result is 1800 - 1500 = 300. Only one edge is applied, so a
        // row taller than the list is measured against the top edge alone.
        if (point[1] <= bottomBound) {
            height += point[1] - bottomBound;
        } else if (point[1] + height >= topBound) {
            height = topBound - point[1];
        }

        return height;
    }


    /**
     * Fraction of list_video_root on screen, from 0 for a missing holder to 1 for a fully visible
     * row. autoPlayNext starts playback at 0.74 or more, and onScrolled stops it at 0.6 or less.
     */
    private float getVisibleRatio(int pos) {
        BaseViewHolder holder = getHolder(pos);
        if (holder == null) {
            return 0.0f;
        }

        View root = holder.getView(R.id.list_video_root);
        if (root == null) {
            return 0.0f;
        }

        int visibleHeight = getVisibleHeight(pos);
        return visibleHeight * 1.0f / root.getHeight();
    }


    /**
     * Drops every pending message and callback on the handler, which here means the delayed start
     * from playNext.
     */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * setPaused(false) lets auto-play run when scrolling settles, and setPaused(true) blocks it.
     */
    public void setPaused(boolean isPaused) {
        this.scrolling = !isPaused;
    }


}

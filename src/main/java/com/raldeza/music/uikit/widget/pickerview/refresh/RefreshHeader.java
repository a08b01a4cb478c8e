package com.raldeza.music.uikit.widget.pickerview.refresh;

/**
 * The view shown above the list while it is pulled down; RecyclerRefreshLayout tells it the
 * stages of a pull.
 */
public interface RefreshHeader {

    /** Back at rest. */
    void onReset();

    /** Pulled, but not far enough to refresh on release. */
    void onPullToRefresh();

    /** Pulled far enough: releasing starts a refresh. */
    void onReleaseToRefresh();

    void onRefreshing();

    void onRefreshComplete();

    /**
     * @param pullProgress how far it is pulled, 1 at the refresh distance
     * @param offset       the pull in pixels
     */
    void onPullOffset(float pullProgress, float offset);
}

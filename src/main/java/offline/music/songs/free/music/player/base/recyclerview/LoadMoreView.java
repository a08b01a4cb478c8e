package offline.music.songs.free.music.player.base.recyclerview;

import offline.music.songs.free.music.player.R;

/**
 * The app's load-more row for BaseQuickAdapter lists: a progress view while loading, a retry
 * text after a failure and an end text when all is loaded.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

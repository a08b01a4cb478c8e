/*
 * Shows the current YouTube play queue in a bottom dialog and keeps it in step with the
 * YouTubePlaylistManager singleton. initViews copies the manager's songs into a PlayingAdapter.
 * Removing or clearing rows changes the adapter and the manager at the same position, and
 * load-more asks the manager for the next page and appends it. Tapping a song passes a mobile
 * YouTube watch URL to the UrlCallback and moves the manager's current index; updatePlayListCount
 * refreshes the playing highlight and the count after each change.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseBottomDialog;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.PlayingListBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.play.adapter.PlayingAdapter;
import offline.music.songs.free.music.player.ui.onlinemusic.holder.YouTubePlaylistManager;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.raldeza.music.business.observer.BaseObserver;

public class SoundOnlineBottomFragment extends BaseBottomDialog<PlayingListBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Keeps the same order as the manager's list, so positions can be passed straight to it.
     */
    private PlayingAdapter<MusicEntity> adapter;
    /**
     * Set through setListener; while it is null, taps on songs do nothing.
     */
    private UrlCallback listener;

    public static SoundOnlineBottomFragment newInstance() {
        return new SoundOnlineBottomFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // The manager's source is reset too, keeping it matched with the now empty
                // adapter.
                YouTubePlaylistManager.getInstance().setSource(0, (PlayListInteractor) null);
                updatePlayListCount();
                break;
        }
    }

    @Override
    public void initViews() {

        binding.clearButton.setOnClickListener(this);
        // Height is 257/640 of the screen height, multiplied first so integer division loses
        // little: a 1920 px screen gives 493440 / 640 = 771 px.
        binding.contentContainer.getLayoutParams().height = DisplayUtils.getScreenHeight() * 257 / 640;

        adapter = new PlayingAdapter<>(R.layout.holder_playing, null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // A view can have only one parent, so the empty and header views are taken out of the
        // layout before the adapter adopts them.
        binding.contentContainer.removeView(binding.emptyView);
        binding.contentContainer.removeView(binding.headerView);
        adapter.setEmptyView(binding.emptyView);
        adapter.addHeaderView(binding.headerView);
        adapter.setOnLoadMoreListener(this, binding.recyclerView);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // When the manager holds no songs, the adapter shows its empty view and the count text is
        // left unset.
        List<MusicEntity> songs = YouTubePlaylistManager.getInstance().getSongs();
        if (songs != null && songs.size() > 0) {
            adapter.replaceData(songs);
            adapter.notifyDataSetChanged();
            updatePlayListCount();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicEntity item = this.adapter.getItem(position);
        if (item == null)
            return;
        if ((item instanceof Music || item instanceof YouTubeVideo) && listener != null) {
            // The item's path is appended as the v parameter of the watch URL.
            String path = "https://m.youtube.com/watch?v=" + item.getPath();
            listener.onUrlSelected(path);
            // The clicked position becomes the current index, and updatePlayListCount then moves
            // the playing highlight to it.
            YouTubePlaylistManager.getInstance().setCurrentIndex(position);
            updatePlayListCount();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_remove) {
            // The same position is removed from the manager, so both lists stay aligned.
            this.adapter.remove(position);
            YouTubePlaylistManager.getInstance().removeSong(position);
            updatePlayListCount();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_online_bottom;
    }

    @Override
    public void onLoadMoreRequested() {
        if (YouTubePlaylistManager.getInstance().hasMore())
            loadMoreData();
        else {
            // With no more pages, load-more is switched off and ended, so the footer stops asking
            // for more.
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }

    private void loadMoreData() {
        YouTubePlaylistManager.getInstance().loadMore(new BaseObserver<List<MusicEntity>>() {
            @Override
            public void onNext(List<MusicEntity> objects) {
                super.onNext(objects);
                if (objects != null && objects.size() > 0) {
                    adapter.addData(objects);
                    adapter.notifyDataSetChanged();
                    updatePlayListCount();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Finishes the load-more state only while the adapter still reports loading;
                // onError below does the same with loadMoreFail.
                if (adapter.isLoading())
                    adapter.loadMoreComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (adapter.isLoading())
                    adapter.loadMoreFail();
            }
        });
    }

    private void updatePlayListCount() {
        // Highlights the manager's current index, redraws the list and puts the adapter's row
        // count into playingText.
        adapter.setPlayingState(YouTubePlaylistManager.getInstance().getCurrentIndex(), false);
        adapter.notifyDataSetChanged();
        binding.playingText.setText(getString(R.string.play_list_count, adapter.getData().size()));
    }

    public void setListener(UrlCallback listener) {
        this.listener = listener;
    }

    public interface UrlCallback {
        void onUrlSelected(String url);
    }
}

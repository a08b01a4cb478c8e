/*
 * Base class for search result pages. It shows results from a BaseQuickAdapter in the fragment's
 * RecyclerView and reuses the empty layout as a load-error panel whose button retries an online
 * search. Subclasses supply loadData and onSearch. The shared input presenter arrives through
 * accept and is reattached as its view whenever the page becomes visible, so the presenter drives
 * whichever page is showing.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.FragmentMusicSearchBinding;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.ui.search.presenter.SearchInputContract;

public abstract class BaseSearchFragment extends BasePlayerFragment<FragmentMusicSearchBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SearchInputContract.View2 {
    protected String query;
    protected SearchInputContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switches the empty layout from its scan-audio role to a network-error state: reload
        // label, error image and text, with the tip hidden.
        binding.emptyLayout.scanAudioBtn.setOnClickListener(this);
        binding.emptyLayout.scanAudioBtn.setText(R.string.common_reload);
        binding.emptyLayout.emptyImage.setBackground(null);
        binding.emptyLayout.emptyImage.setImageResource(R.mipmap.img_network_error);
        binding.emptyLayout.emptyText.setText(R.string.load_error_try_later);
        binding.emptyLayout.tipView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Until accept has delivered a presenter, becoming visible does nothing here.
        if (isVisibleToUser && presenter != null) {
            presenter.setView(this);
            // Hides the input when this page's query differs from the presenter's. For example,
            // page query "rock" against presenter query "jazz" hides it, while equal strings leave
            // it alone. TextUtils.equals treats two nulls as equal but null and "" as different,
            // and isAdded keeps this from running before the fragment is attached.
            if (isAdded() && !TextUtils.equals(query, presenter.getQuery())) {
                presenter.setInputVisible(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_search;
    }


    @Override
    protected void onPlayServiceReady() {
    }

    @Override
    public void onClick(View v) {
        // The reload button retries the search as an online search.
        if (v.getId() == R.id.scan_audio_btn) {
            onSearch(true);
        }
    }

    @Override
    public void accept(SearchInputContract.Presenter value) {
        presenter = value;
    }

    protected void setupAdapter(BaseQuickAdapter adapter, @Nullable View headerView) {
        // With a null header view the adapter gets no header.
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }

        adapter.bindToRecyclerView(binding.recyclerView);
        // BaseQuickAdapter checks its bound RecyclerView in this call, so it must come after
        // bindToRecyclerView; load-more then stays off while the first page does not fill the
        // screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        // Load-more requests come back to this fragment's RequestLoadMoreListener, and item and
        // child clicks to its other listener methods, so subclasses handle them.
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(),
                DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
    }

    protected abstract void loadData();

    protected abstract void onSearch(boolean isOnline);

    protected void showMessage(String message) {
        // A plain message hides the reload button; showNetworkError shows it again.
        binding.emptyLayout.scanAudioBtn.setVisibility(View.GONE);
        binding.emptyLayout.emptyText.setText(message);
    }

    protected void showNetworkError() {
        binding.emptyLayout.scanAudioBtn.setVisibility(View.VISIBLE);
        binding.emptyLayout.emptyText.setText(R.string.load_error_try_later);
    }
}

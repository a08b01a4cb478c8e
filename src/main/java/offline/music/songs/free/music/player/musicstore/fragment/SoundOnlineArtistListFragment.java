/*
 * Shows online artists as a paged two-column grid. Each card has a play/pause button that plays
 * that artist's tracks through the shared play service. ArtistListPresenter loads the pages and
 * reports back through showArtists, setLoadMoreVisible and hideLoading. The playback callbacks
 * from BasePlayerFragment keep the adapter's selected and highlighted state in line with the
 * player. The playing-list id stored in PrefsUtils decides whether a button press resumes the
 * current artist or starts a new one.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.ToolbarListBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.musicstore.adapter.OnlineArtistListAdapter;
import offline.music.songs.free.music.player.musicstore.presenter.ArtistListContract;
import offline.music.songs.free.music.player.musicstore.presenter.ArtistListPresenter;
import offline.music.songs.free.music.player.musicstore.repository.ArtistVideoSearchInteractor;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * 在线艺术家 列表
 */
public class SoundOnlineArtistListFragment extends BasePlayerFragment<ToolbarListBinding>
    implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
    ArtistListContract.ArtistListView {
  private OnlineArtistListAdapter adapter;
  private ArtistListPresenter presenter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
    presenter = new ArtistListPresenter(getAppContext(), this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupToolbar();
    setupEmptyView();
    // This call builds the adapter and the list. It must run before presenter.run, because the
    // presenter's callbacks use the adapter.
    onImportFinished();
    binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
    binding.emptyView.rootLayout.setVisibility(View.GONE);
    presenter.run();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_sound_online_artist_list;
  }

  @Override public void onClick(View v) {
    // Only the retry button in the empty view is wired to this listener. It shows the loading view
    // again and restarts loading.
    if (v.getId() == R.id.scan_audio_btn) {
      binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
      binding.emptyView.rootLayout.setVisibility(View.GONE);
      presenter.run();
    }
  }

  @Override public void onLoadMoreRequested() {
    presenter.loadArtists(false);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The fragment's own adapter field is used rather than the adapter parameter, so that getItem
    // returns an Artist2 for the detail page.
    start(SoundOnlineArtistFragment.newInstance(this.adapter.getItem(position)));
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.playlist_play_pause) {
      // A selected button means this card is marked as playing, so pressing it pauses. Otherwise
      // playback starts only when a network is available, and without one a long toast is shown.
      if (view.isSelected()) {
        pausePlayback();
      } else {
        if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
              Toast.makeText(getAppContext(), getAppContext().getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
        } else {
          playArtist(this.adapter.getItem(position));
        }
      }
    }
  }

  @Override public void showArtists(List<Artist2> artistList) {
    if (null != artistList && artistList.size() > 0) {
      adapter.addData(artistList);
      if (adapter.isLoading()) {
        adapter.loadMoreComplete();
      }
    } else {
      // An empty page while the presenter still reports more data leaves load-more pending. Only
      // the true end calls loadMoreEnd.
      if (presenter.isHasMore()) return;

      // The argument hides the end footer when 8 or fewer items are loaded. For example, with 6
      // items the footer is hidden, and with 20 items it is shown.
      adapter.loadMoreEnd(adapter.getItemCount() <= 8);
    }
  }

  @Override public void setLoadMoreVisible(boolean visible) {
    // When visible is true, the loading view is replaced by the empty view with its retry button.
    // In every case, a load-more in progress is marked as failed.
    if (visible) {
      binding.loadingLayout.loadingView.setVisibility(View.GONE);
      binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
    }

    if (adapter.isLoading()) {
      adapter.loadMoreFail();
    }
  }

  @Override
  public void accept(ArtistListContract.ArtistListBaseView artistListBaseView) {

  }

  @Override public void hideLoading() {
    showEmptyView(adapter.getItemCount() <= 0);
    binding.loadingLayout.loadingView.setVisibility(View.GONE);
  }

  /**
   * Once the service is available, the card highlight is set from whether it is already playing.
   */
  @Override protected void onPlayServiceReady() {
    if (null != playService) {
      setLoadingState(playService.isPlaying());
    }
  }

  @Override public void onMusicChanged(Music music) {
    if (null != playService && null != adapter) {
      // Selection mode stays on while the service is either playing or preparing the new track.
      adapter.setSelectMode(playService.isPlaying() || playService.isPreparing());
    }
  }

  @Override public void onPlayStarted() {
    setLoadingState(true);
  }

  @Override public void onPlayPaused() {
    setLoadingState(false);
  }

  /**
   * When playback finishes, selection is cleared and every row is redrawn, so no card stays
   * highlighted.
   */
  @Override public void onPlayerFinished() {
    if (null != adapter) {
      adapter.setSelectMode(false);
      adapter.notifyDataSetChanged();
    }
  }

  private void setupToolbar() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        pop();
      }
    });
  }

  private void setupEmptyView() {
    binding.emptyView.addMusicButton.setText(R.string.play_list_add_music);
    binding.emptyView.addMusicButton.setOnClickListener(this);
    binding.emptyView.rootLayout.setVisibility(View.GONE);
    binding.emptyView.emptyImage.setBackground(null);
    binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty);
    ((LinearLayout.LayoutParams) binding.emptyView.emptyText.getLayoutParams()).setMargins(0, 0, 0, 0);
    binding.emptyView.emptyText.setText(R.string.play_list_is_empty);
    binding.emptyView.emptyHint.setVisibility(View.GONE);
    binding.emptyView.addMusicButton.setText(R.string.retry);
  }

  private void onImportFinished() {
    adapter = new OnlineArtistListAdapter(R.layout.item_content_music);
    adapter.bindToRecyclerView(binding.recyclerView);
    adapter.disableLoadMoreIfNotFullPage();
    adapter.setLoadMoreView(new LoadMoreView());
    adapter.setOnLoadMoreListener(this, binding.recyclerView);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    // Two columns per row; each artist is one cell.
    binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL));
    binding.recyclerView.setAdapter(adapter);
    adapter.setEnableLoadMore(true);
  }

  private void showEmptyView(boolean visible) {
    binding.emptyView.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void playArtist(Artist2 artist2) {
    // The stored playing-list id is compared with the artist's online key. A match resumes the
    // current list. Anything else replaces the service's list with an ArtistVideoSearchInteractor
    // for this artist starting at index 0, then stores the new key.
    String key = PrefsUtils.getPlayingListId();
    if (artist2 != null) {
      if (TextUtils.equals(key, artist2.getOnlineArtistKey())) {
        if (playService != null) {
          // Nothing happens while playService is null, so the button press is ignored until the
          // service is connected.
          playService.playOrResume(false);
        }
      } else {
        if (playService != null) {
          playService.setPlayListFrom(new ArtistVideoSearchInteractor(artist2), null, 0);
          PrefsUtils.setPlayingListId(artist2.getOnlineArtistKey());
          // The highlight stays on until onMusicChanged or onPlayPaused updates it.
          setLoadingState(true);
        }
      }
    }
  }

  private void pausePlayback() {
    if (playService != null) {
      playService.pause();
    }
  }

  /**
   * Does nothing when no adapter has been built yet. Otherwise it sets selection mode and then
   * asks the adapter to highlight the playing card.
   */
  private void setLoadingState(boolean isLoading) {
    if (null != adapter) {
      adapter.setSelectMode(isLoading);
      adapter.highlightPlaying();
    }
  }
}

/*
 * Binds a home-page section that previews videos from one playlist in a vertical list. On bind it
 * builds a fresh presenter and preview adapter, then asks the presenter for the first playlist of
 * the section's last content type. The presenter answers through the PlaylistView callbacks:
 * showVideos fills the shared video list and hides the refresh controls, and showLoading brings up
 * a refresh button. Tapping refresh requests the stored playlist again, and tapping the title
 * opens the full list for that same last type.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.DailyLayoutBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.OnlinePreviewAdapter;
import offline.music.songs.free.music.player.ui.onlinemusic.base.PlaylistContract;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlayListPresenter;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlaylistRepository;
import offline.music.songs.free.music.player.utils.AppNavigator;
import com.raldeza.music.business.tracking.FirebaseTracker;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;

/**
 * Online music type with sub items to show YouTube videos
 */
public class OnlineMusicTypeHolder extends BaseViewHolder2<OnlineMusicBean.OnlineTypeData, DailyLayoutBinding>
    implements View.OnClickListener, PlaylistContract.PlaylistView {
  /**
   * Read only in setupRecyclerView, so setAdapter must be called before bind for the preview
   * adapter to receive it.
   */
  private OnVideoClickListener listener;
  private PlaylistContract.PlaylistModel presenter;

  /**
   * The playlist last requested, kept so the refresh button can request it again.
   */
  private PlayListData playlist;

  private int columnCount;
  private OnlinePreviewAdapter previewAdapter;
  /**
   * The same list instance is handed to the preview adapter; showVideos refills it in place.
   */
  private List<YouTubeVideo> videos = new ArrayList<>();

  public OnlineMusicTypeHolder(DailyLayoutBinding binding) {
    super(binding);
  }

  @Override
  public void bind(OnlineMusicBean.OnlineTypeData data) {
    super.bind(data);
    // Passed to the preview adapter when setupRecyclerView builds it, so it must be set first.
    columnCount = 5;
    OnlinePlaylistRepository model = new OnlinePlaylistRepository(context);
    // A new repository and presenter are created on each bind, replacing the previous ones.
    presenter = new OnlinePlayListPresenter(this, model, false);
    setupRecyclerView();
    loadFirstPlaylist();
  }

  private void loadFirstPlaylist() {
    // Returns early when no data is bound or videos already holds items, so a rebind keeps the
    // earlier preview.
    if (data == null || videos.size() > 0) {
      return;
    }
    //load the last type's first playlist only while no videos have been loaded.
    List<OnlineSecondType> types = data.getContents();
    if (types != null && types.size() > 0) {
      // Takes the last content type and its first playlist; the title tap in onClick opens this
      // same last type.
      OnlineSecondType type = types.get(types.size() - 1);
      if (type != null) {
        if (type.getPlayListData() != null && type.getPlayListData().size() > 0) {
          playlist = type.getPlayListData().get(0);
          if(type.getTitle() != null) {
            binding.typeText.setText(type.getTitle());
          }
          presenter.showPlaylist(playlist);
        }
      }
    }
  }

  private void setupRecyclerView() {
    previewAdapter = new OnlinePreviewAdapter(columnCount);
    previewAdapter.setListener(listener);
    previewAdapter.setItems(videos);

    LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
        false);
    // Auto-measure lets the nested list size itself to its content.
    manager.setAutoMeasureEnabled(true);
    binding.itemList.setLayoutManager(manager);
    binding.itemList.setAdapter(previewAdapter);
    binding.typeText.setOnClickListener(this);
    binding.refreshImage.setOnClickListener(this);
  }

  @Override
  public void showMusics(int id, List<Music> musics) {
  }

  @Override
  public void showMusicAt(Music music, int index) {
  }

  @Override
  public void showVideos(List<YouTubeVideo> videos) {
    // Clears and refills instead of reassigning, so the adapter keeps the list reference it was
    // given.
    if (this.videos == null) {
      this.videos = new ArrayList<YouTubeVideo>();
    } else {
      this.videos.clear();
    }
    this.videos.addAll(videos);
    if (previewAdapter != null) {
      previewAdapter.setItems(this.videos);
      previewAdapter.notifyDataSetChanged();
    }

    // Once videos arrive, the refresh controls are hidden and the refresh tap is detached;
    // setupRecyclerView attaches it again on the next bind.
    binding.refreshLayout.setVisibility(View.GONE);
    binding.refreshImage.setVisibility(View.GONE);
    binding.refreshProgress.setVisibility(View.GONE);
    binding.refreshImage.setOnClickListener(null);
  }

  @Override
  public void showError(int message) {

  }

  /**
   * Shows the refresh button, after a short delay if the progress is still visible.
   */
  @Override
  public void showLoading() {
    binding.refreshLayout.setVisibility(View.VISIBLE);
    // Progress is visible after a refresh tap; the 1000 ms delay keeps the spinner on screen for a
    // second before the refresh button replaces it.
    if(binding.refreshProgress.getVisibility() == View.VISIBLE) {
      binding.refreshImage.postDelayed(new Runnable() {
        @Override
        public void run() {
          binding.refreshImage.setVisibility(View.VISIBLE);
          binding.refreshProgress.setVisibility(View.GONE);
        }
      },1000);
    } else {
      binding.refreshImage.setVisibility(View.VISIBLE);
      binding.refreshProgress.setVisibility(View.GONE);
    }
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.music_type_tv:
        if (data != null && data.getContents() != null && data.getContents().size() > 0) {
          // Passes 0 and 1 as they stand and uses the same last content type that
          // loadFirstPlaylist loaded.
          AppNavigator.openYoutubePlayList(binding.getRoot().getContext(),data.getContents().get(data.getContents().size() - 1),0, 1);
          FirebaseTracker.track(context.getApplicationContext(), "首页Daily Songs",
              "点击入口", "see all点击次数");
        }
        break;
      case R.id.refresh_img:
        if(presenter != null) {
          // Requests the stored playlist again; the progress shown next is later swapped back by
          // showLoading or hidden by showVideos.
          presenter.showPlaylist(playlist);
        }
        binding.refreshImage.setVisibility(View.GONE);
        binding.refreshProgress.setVisibility(View.VISIBLE);
        break;
      default:
    }
  }

  public void setAdapter(final OnVideoClickListener listener) {
    this.listener = listener;
  }

  /**
   * Callbacks for a tap on a single video and a tap on a whole video list, each given the tapped
   * view and a playlist index.
   */
  public interface OnVideoClickListener {
    void onVideoClick(YouTubeVideo video,View view, int playlistIndex);
    void onVideoListClick(List<YouTubeVideo> videos, View view, int playlistIndex);
  }
}

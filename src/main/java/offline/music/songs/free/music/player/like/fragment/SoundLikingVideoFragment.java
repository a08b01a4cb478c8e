/*
 * Shows the liked videos held by a LikeStore that a subclass supplies, and passes download events
 * to the row holders that are on screen. onCreate builds the repository and store through the
 * abstract factories and registers this fragment as a like, state and download callback; onDestroy
 * unregisters the same three. The list is fully reloaded in onViewCreated and after certain
 * fragment results. Most other events call loadLikes, which goes through the Handler to
 * refreshView. Row taps restart one download, the toolbar download icon acts on the whole store,
 * and the row menu deletes through the repository off the main thread.
 */
package offline.music.songs.free.music.player.like.fragment;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.DownloadCallback;
import com.file.downloader.DownloadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.FragmentSoundLikingShortVideoBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.like.adapter.LikingVideoAdapter;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;
import offline.music.songs.free.music.player.like.holder.LikingVideoHolder;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;

/**
 * Subclasses supply the store, the repository, the manager-button action and a hook run after a
 * delete.
 */
public abstract class SoundLikingVideoFragment<D extends IDownloadableVideo>
    extends BaseFragment<FragmentSoundLikingShortVideoBinding> implements
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, LikeActionListener, DownloadListener {

  /**
   * Source of the liked items and download state; it is read in setupViews, so it must exist
   * before the view is built.
   */
  private LikeStore<D> likingManager;
  /**
   * Repository whose save() stream drives deletion in deleteVideo.
   */
  private VideoLikeRepository<D> videoDeleter;
  private DaoSession daoSession;
  /**
   * Created in setupViews, so it is null until onViewCreated runs.
   */
  private LikingVideoAdapter<D> adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
    // Both factories run before the view exists, so setupViews and reloadLikedVideos can rely on
    // likingManager being set.
    videoDeleter = createDeleter();
    likingManager = createLikingManager();
    daoSession = DatabaseManager.getInstance().getSession();
    // The casts pick which listener interface this fragment is registered as, since it implements
    // both.
    likingManager.addStateListener((DownloadListener) this);
    likingManager.addListener((LikeActionListener) this);
    // The field initializer for downloadListener has already run, so a live callback object is
    // registered here.
    DownloadManager.getInstance().addCallback(downloadListener);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_sound_liking_short_video;
  }

  @Override
  protected boolean usesStatusBarPadding() {
    return true;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setupViews must run first because reloadLikedVideos fills the adapter it creates.
    setupViews();
    reloadLikedVideos();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_download:
        downloadAllVideos();
        break;
      case R.id.iv_manager:
        onManagerClick();
        break;
    }
  }

  protected abstract void onManagerClick();

  @Override
  public void onDestroy() {
    super.onDestroy();
    likingManager.removeStateListener((DownloadListener) this);
    likingManager.removeListener((LikeActionListener) this);
    DownloadManager.getInstance().removeCallback(downloadListener);
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    super.onFragmentResult(requestCode, resultCode, result);
    // Only these request and result code pairs trigger a full reload; other results leave the list
    // as it is.
    if ((requestCode == 1012 || requestCode == 1013)
        && resultCode == 2005) {
      reloadLikedVideos();
    }
  }


  @Override
  public void onWaiting(BaseDownloadTask task) {
    // findHolder returns null when the task's video has no bound row, so the event is then dropped
    // for that row.
    LikingVideoHolder<D> holder = findHolder(task);
    if (holder != null) {
      holder.onWaiting(task);
    }
  }

  @Override
  public void onStart(BaseDownloadTask task, String realFileName, boolean supportBreakpoint,
      int threads, int fileSize) {
    LikingVideoHolder<D> holder = findHolder(task);
    if (holder != null) {
      holder.onStart(task, realFileName, supportBreakpoint, threads, fileSize);
    }
  }

  @Override
  public void onProgress(BaseDownloadTask task, int downloaded, int total) {
    LikingVideoHolder<D> holder = findHolder(task);
    if (holder != null) {
      holder.onProgress(task, downloaded, total);
    }
  }

  @Override
  public void onBlockProgress(BaseDownloadTask task, int threadId, int progress) {
    // Per-thread progress is skipped while the list scrolls, which avoids the lookup and the
    // possible full rebind inside findHolder during a scroll.
    if (binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
      return;
    }
    LikingVideoHolder<D> holder = findHolder(task);
    if (holder != null) {
      holder.onBlockProgress(task, threadId, progress);
    }
  }

  @Override
  public void onError(BaseDownloadTask task, Throwable e) {
  }

  @Override
  public void onFinish(BaseDownloadTask task) {
    D video;
    LikingVideoHolder<D> holder = findHolder(task);
    if (holder != null) {
      holder.onFinish(task);
      // With a bound row the video comes from the task tag; without one, findVideo matches it by
      // download id.
      video = (D) task.getTag(R.id.download_music_id);
    } else {
      video = findVideo(task);
    }
    if (video == null) {
      return;
    }
    // A finished video leaves the list, and the debounced refresh is scheduled only if it was
    // actually present.
    boolean contains = adapter.removeVideo(video);
    if (contains) {
      loadLikes();
    }
  }

  @Override
  public void onBlockComplete(BaseDownloadTask task, int threadId, int threads) {

  }

  /**
   * Schedules a view refresh, collapsing calls that arrive within 300 ms.
   */
  @Override
  public void loadLikes() {
    // Calls at 0, 100 and 200 ms end with one message due at 500 ms, so refreshView runs once.
    handler.removeMessages(MSG_REFRESH_VIEW);
    handler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 300);
  }

  @Override
  public void showLoading() {
    // The store calls these hooks when all downloads start or pause, and the fragment shows them
    // as toasts.
    Toast.makeText(getAppContext(), R.string.download_start_all_tips, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void hideLoading() {
    Toast.makeText(getAppContext(), R.string.download_pause_all_tips, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void play(DownloadItem downloadItem) {
    loadLikes();
  }

  @Override
  public void unlike(DownloadItem downloadItem) {
    loadLikes();
  }


  private static final int MSG_REFRESH_VIEW = 1000;

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == MSG_REFRESH_VIEW) {
        refreshView();
      }
    }
  };

  private void refreshView() {
    // The delayed message can arrive after the fragment is detached, when binding and getString
    // should not be used.
    if (!isAdded()) {
      return;
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    // The download icon's selected state mirrors whether the store is empty; downloadAllVideos
    // reads that state back.
    binding.ivDownload.setSelected(likingManager.isEmpty());
    int count = adapter.getData().size();
    binding.tvTitle
        .setText(getString(R.string.like_liking_videos, count));
  }

  private DownloadCallback downloadListener = new DownloadCallback() {
    @Override
    public void onTasksChanged() {
      loadLikes();
    }

    @Override
    public void onTasksCleared() {

    }
  };

  @Override
  protected View getPaddingView() {
    return binding.toolbar;
  }


// =======================================Liking Video Click Listener==================================

  @Override
  public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
    // Taps at positions at or beyond the data size are ignored.
    if (position < adapter.getData().size()) {
      IDownloadableVideo item = adapter.getItem(position);

      int networkType = NetworkUtils.getNetworkType(getAppContext());
      // The Wi-Fi-only dialog appears only when the setting is on, the network type is 4 and the
      // item is not already downloading.
      if (AppSettings.isWifiDownloadOnly() && networkType == 4 && !((LikeStore) likingManager)
          .isDownloading((DownloadItem) item)) {
        //仅允许WiFi下下载
        DialogHelper.showWifiOnlyDialog(getActivity(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Accepting turns the Wi-Fi-only preference off and then restarts the item, so later
            // taps skip the dialog.
            PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
            ((LikeStore) likingManager).restart((DownloadItem) item);
            SoundLikingVideoFragment.this.adapter.notifyDataSetChanged();
            binding.ivDownload.setSelected(likingManager.isEmpty());
          }
        });
        return;
      }
      // With no network a toast is shown, but the restart below still runs.
      if (networkType == 0) {
        Toast.makeText(getAppContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
      }
      ((LikeStore) likingManager).restart((DownloadItem) item);
      // Only the tapped row is rebound here, unlike the full refresh used in the dialog path.
      this.adapter.notifyItemChanged(position);
      binding.ivDownload.setSelected(likingManager.isEmpty());
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
    // Reads from the fragment's own adapter field, not from the adapter passed in.
    List<D> data = adapter.getData();
    D video = data.get(position);
    BottomMenuDialog dialog = new BottomMenuDialog();
    ArrayList<MenuItem> menuItems = new ArrayList<>();
    menuItems.add(
        new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
          @Override
          public void run() {
            deleteVideo(video);
          }
        }
    );
    menuItems.add(
        new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
          @Override
          public void run() {
            ShareUtils.shareText(getActivity(), getString(R.string.share_list_video_content, "https://app.example/download"));
          }
        }
    );
    // The menu is titled with the video's title; the delete entry defers to deleteVideo.
    dialog.show(video.getTitle(), menuItems, getFragmentManager());
  }


  private void setupViews() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popOrBack();
      }
    });
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The divider decoration is given the constant 1.
    binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
    adapter = new LikingVideoAdapter<>(R.layout.holder_liking);
    adapter.bindToRecyclerView(binding.recyclerView);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    adapter.setEmptyView(R.layout.liking_empty_view);

    binding.tvTitle
        .setText(getString(R.string.like_liking_videos, 0));
    binding.ivDownload.setOnClickListener(this);
    binding.ivManager.setOnClickListener(this);
    binding.ivDownload.setSelected(likingManager.isEmpty());
    adapter.getEmptyView().findViewById(R.id.import_youtube_playlist).setOnClickListener(this);
  }

  private void reloadLikedVideos() {


    // The store is read before the isAdded check, so a detached fragment still queries it but
    // changes no views.
    Set<D> likesSet = likingManager.getItems();
    if (!isAdded()) {
      return;
    }
    if (likesSet.size() > 0) {
      binding.tvTitle.setText(getString(R.string.like_liking_videos,
              likesSet.size()));
      // With items, the set replaces the adapter data and the action bar is shown; with none, the
      // data is cleared in place and the bar is hidden.
      adapter.replaceData(likesSet);
      adapter.notifyDataSetChanged();
      binding.layoutActions.setVisibility(View.VISIBLE);
    } else {
      binding.tvTitle.setText(getString(R.string.like_liking_videos, 0));
      binding.layoutActions.setVisibility(View.GONE);
      adapter.getData().clear();
      adapter.notifyDataSetChanged();
    }
  }

  private void deleteVideo(D video) {
    if (video == null) {
      return;
    }

    // save() runs on the io scheduler, and the completion handler runs on the main thread because
    // it touches views.
    videoDeleter.save(video)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<D>() {

              @Override
              public void onCompleted() {
                super.onCompleted();
                // On completion the store cancels the video, the subclass hook runs, the row is
                // removed, the DAO session is cleared and the title is recounted from the adapter.
                likingManager.cancel(video);
                onVideoDeleted(video);
                adapter.removeVideo(video);
                daoSession.clear();
                adapter.notifyDataSetChanged();
                binding.tvTitle.setText(getString(R.string.like_liking_videos,
                    adapter.getData().size()));
              }
            });
  }


  protected abstract void onVideoDeleted(D video);

  private void downloadAllVideos() {
    // An empty list makes the download icon do nothing.
    if (adapter.getData().size() <= 0) {
      return;
    }
    int networkType = NetworkUtils.getNetworkType(getAppContext());
    // The dialog is shown only while the icon is unselected, which refreshView sets when the store
    // is not empty.
    if (!binding.ivDownload.isSelected() && AppSettings.isWifiDownloadOnly()
        && networkType == 4) {
      DialogHelper.showWifiOnlyDialog(getActivity(), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
          // After the preference is written, the method calls itself so that every check runs
          // again.
          downloadAllVideos();
        }
      });
      return;
    }
    // As in onItemClick, no network only shows a toast; execution continues.
    if (networkType == 0) {
      Toast.makeText(getAppContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
    }
    likingManager.clear();
  }

  /**
   * Maps a task to its on-screen row: the task tag gives the video, indexOf gives its adapter
   * position, and RecyclerView gives the bound holder.
   */
  private LikingVideoHolder<D> findHolder(BaseDownloadTask task) {
    LikingVideoHolder<D> holder = null;
    if (task == null) {
      return null;
    }
    Object tag = task.getTag(R.id.download_music_id);
    if (tag != null && tag instanceof IDownloadableVideo) {
      IDownloadableVideo taskItem = (IDownloadableVideo) tag;
      List<D> videoList = adapter.getData();
      try {
        // indexOf relies on the video's equals; an item not in the list gives -1, and no holder is
        // found for that position.
        int position = videoList.indexOf(taskItem);
        RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof LikingVideoHolder) {
          holder = (LikingVideoHolder<D>) viewHolder;
        }
      } catch (Exception e) {
        Logger.debug("TAG","getCurrentHolder:"+e.toString());
      }
    }
    if (holder == null) {
      // Whenever no holder is found, the whole list is rebound, so progress events for off-screen
      // or untagged tasks each cause a full notifyDataSetChanged.
      adapter.notifyDataSetChanged();
    }
    return holder;
  }

  @SuppressWarnings("unchecked")
  private D findVideo(BaseDownloadTask task) {
    if (task == null) {
      return null;
    }
    if (null == adapter) {
      return null;
    }
    List<D> videoList = adapter.getData();
    if (videoList.size() <= 0) {
      return null;
    } else {
      for (D video : videoList) {
        if (video == null) {
          continue;
        }
        int downloadId = 0;
        downloadId = video.getDownloadId();
        if (downloadId == 0) {
          try {
            downloadId = video.getDownloadId();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (downloadId == task.getDownloadId()) {
          return video;
        }
      }
    }
    return null;
  }

  /**
   * Called once, from onCreate.
   */
  protected abstract VideoLikeRepository<D> createDeleter();

  /**
   * Called once, from onCreate; the returned store receives this fragment's listeners there.
   */
  protected abstract LikeStore<D> createLikingManager();

}

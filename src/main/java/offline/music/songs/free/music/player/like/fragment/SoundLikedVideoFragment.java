/*
 * Shows the liked videos of one kind in a list, with a header for the like queue and a manager
 * button. Subclasses choose the kind by supplying the repository, the queue and the two screens
 * those controls open. onCreate creates the repository and queue and registers with the queue;
 * onViewCreated builds the list once, then loads data and sets up the queue header. A load runs
 * repository.loadAll on an io thread and delivers the result on the main thread; a refresh
 * requested while the page is hidden is held in pendingRefresh and done on the next onStart or
 * when the page becomes visible. Tapping a row stores its position and starts the
 * storage-permission flow in LikedVideoPermissions.
 */
package offline.music.songs.free.music.player.like.fragment;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.BottomMenuDialog;
import offline.music.songs.free.music.player.binding.FragmentSoundLikedShortVideoBinding;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.dao.entity.LikeShortVideo;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.data.DownloadItem;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.event.ChannelVideoLikeModel;
import offline.music.songs.free.music.player.event.ShortVideoLikeModel;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.like.listener.LikeActionListener;
import offline.music.songs.free.music.player.like.repository.VideoLikeRepository;
import offline.music.songs.free.music.player.like.store.LikeStore;
import offline.music.songs.free.music.player.like.activity.SoundLikeManagerActivity;
import offline.music.songs.free.music.player.like.adapter.LikedVideoAdapter;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.ui.listvideo.SoundListVideoFullScreenActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.business.observer.BaseObserver;

import org.greenrobot.eventbus.Subscribe;

public abstract class SoundLikedVideoFragment<D extends IDownloadableVideo>
    extends BaseFragment<FragmentSoundLikedShortVideoBinding>
    implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, LikeActionListener {

  /**
   * Created in onCreate and used for both loading and the delete path; it is null before then.
   */
  private VideoLikeRepository<D> repository;
  /**
   * This fragment registers with the queue in onCreate and unregisters in onDestroy, and those two
   * calls must stay paired.
   */
  private LikeStore<D> downloadQueue;

  /**
   * Holds the current load. Each new load unsubscribes the previous one, so only the latest result
   * reaches the adapter.
   */
  private Subscription subscription;
  private LikedVideoAdapter<D> adapter;

  /**
   * Set by onItemClick and read by openFullScreenVideo. It is an index into the adapter data at
   * tap time, so a reload in between can shift it.
   */
  private int selectedPosition;
  /**
   * True when an event arrived while the page was hidden; loadVideos clears it.
   */
  private boolean pendingRefresh = false;
  /**
   * Rebuilt on every onViewCreated; it repeats without end until it is cancelled.
   */
  private ObjectAnimator bounceAnimator;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    repository = createRepository();
    downloadQueue = createDownloadQueue();
    // Registering here rather than in onViewCreated keeps the listener across view recreation; it
    // is removed only in onDestroy.
    downloadQueue.addListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_sound_liked_short_video;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The list setup runs only while the adapter is null, that is, on the first view creation.
    if (adapter == null) {
      adapter = new LikedVideoAdapter<>(R.layout.item_like_short_video);
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      binding.recyclerView
          .addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
      binding.recyclerView.setAdapter(adapter);
      // bindToRecyclerView lets setEmptyView take a layout id and inflate it against the list. The
      // empty view's action button is then wired to onClick, which subclasses override.
      adapter.bindToRecyclerView(binding.recyclerView);
      adapter.setEmptyView(R.layout.like_video_empty_view);
      binding.managerButton.setOnClickListener(this);
      // Shows a placeholder count of 0 until the first load replaces it.
      binding.quantityText.setText(getString(R.string.download_quantity, 0));
      adapter.setOnItemClickListener(this);
      adapter.setOnItemChildClickListener(this);
      adapter.getEmptyView().findViewById(R.id.btn_action).setOnClickListener(this);
      binding.queueHeader.setOnClickListener(this);
    }

    // Order matters: initBounceAnimator must run before refreshQueueStatus, because
    // refreshQueueStatus starts or cancels the animator.
    loadVideos();
    initBounceAnimator();
    refreshQueueStatus();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Catches up on a refresh that onEvent deferred because the page was hidden.
    if (isVisibleToUser && pendingRefresh) {
      loadVideos();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (pendingRefresh) {
      loadVideos();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters from the shared queue so it stops calling back into this destroyed fragment.
    downloadQueue.removeListener(this);
    if (null != subscription) {
      subscription.unsubscribe();
    }
    if (bounceAnimator != null) {
      // Listeners are removed before cancel so the cancel listener does not touch the view
      // binding.
      bounceAnimator.removeAllListeners();
      bounceAnimator.cancel();
    }
  }

  /**
   * ------------------------------Runtime Permission handling------------------------------------
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results go to LikedVideoPermissions, which pairs with the permission requests made below.
    LikedVideoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  public void openFullScreenVideo() {
    // selectedPosition comes from the last onItemClick.
    D likedVideo = adapter.getData().get(selectedPosition);
    likedVideo.getListVideo();
    likedVideo.getDownloadPath();

    Intent intent = new Intent(getActivity(), SoundListVideoFullScreenActivity.class);
    // Tells the player to use a local file and passes the liked item itself as an extra.
    intent.putExtra("KEY_LOCAL", true);
    intent.putExtra("KEY_LIKED_VIDEO", likedVideo);
    startActivity(intent);
  }

  public void requestStoragePermission() {
    // Shows an explanation dialog first. Cancelling clears the activity flag; confirming hands
    // runWithPermission a callback for READ_EXTERNAL_STORAGE and stores its return value as the
    // flag, and that callback requests the permission through LikedVideoPermissions.
    DialogHelper.showConfirmDialog(getActivity(), v -> {
      PermissionUtils.setActivityFlag(getActivity(), false);
    }, o -> {
      PermissionUtils.setActivityFlag(getActivity(),
          PermissionUtils.runWithPermission(getActivity(), () -> {

            LikedVideoPermissions.requestStoragePermission(SoundLikedVideoFragment.this);
          }, Manifest.permission.READ_EXTERNAL_STORAGE));
    }, R.string.permission_dialog_storage_content);
  }

  public void onStoragePermissionDenied() {
    // Shown after a denial. Both buttons clear the flag, and confirming also opens the app
    // settings screen, where the permission can be granted by hand.
    DialogHelper.showConfirmDialog(getActivity(), v -> {
      PermissionUtils.setActivityFlag(getActivity(), false);
    }, o -> {
      PermissionUtils.setActivityFlag(getActivity(), false);
      AppNavigator.openAppSettings();
    }, R.string.permission_dialog_storage_content);
  }

  /**
   * --------------------------------------Click Interaction-------------------------------------
   */
  @Override
  public void onClick(View v) {
    // The header and the manager button each open a subclass-chosen screen in the parent's stack.
    // Any other id is ignored here; subclasses handle the empty-view button before delegating.
    if (v.getId() == R.id.queue_header) {
      showInParent(createLikingFragment());
      return;
    }

    if (v.getId() == R.id.manager_button) {
      showInParent(createManagerActivity());
      return;
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // The item is captured now, so the delete action later finds it with an equals lookup instead
    // of reusing this position, which may be stale by then.
    D data = this.adapter.getData().get(position);
    BottomMenuDialog dialog = new BottomMenuDialog();
    ArrayList<MenuItem> menuItems = new ArrayList<>();
    menuItems.add(new MenuItem(R.string.delete, R.mipmap.ic_dialog_delete) {
      @Override
      public void run() {
        // The menu action can run after the activity is gone, so the dialog is only built while
        // the activity is alive.
        if (!DialogHelper.isActivityAlive(getActivity())) {
          return;
        }

        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.video_delete_downloaded_title)
            .setMessage(R.string.video_delete_downloaded_message)
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .setPositiveButton(R.string.delete,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // The row is removed at once, before the repository call finishes. It is
                    // looked up by the item captured when the menu opened.
                    int index = SoundLikedVideoFragment.this.adapter.getData().indexOf(data);
                    if (index >= 0) {
                      SoundLikedVideoFragment.this.adapter.remove(index);
                    }
                    deleteVideo(data);
                  }
                })
            .show();
      }
    });
    menuItems.add(new MenuItem(R.string.share, R.mipmap.ic_dialog_share) {
      @Override
      public void run() {
        ShareUtils.shareText(getActivity(),
            getString(R.string.share_list_video_content, "https://share.example/app"));
        trackShareEvent();
      }
    });

    // The bottom sheet's title is the video's title.
    dialog.show(data.getTitle(), menuItems, getFragmentManager());
  }

  protected abstract void trackShareEvent();

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Only the position is stored here; opening the video waits on the permission flow.
    selectedPosition = position;

    LikedVideoPermissions.requestStoragePermission(this);
  }

  /**
   * ---------------------------------Indicator Animation--------------------------------------------
   */

  private void initBounceAnimator() {
    // This runs on each onViewCreated, so any earlier animator, tied to an older view, is stopped
    // first.
    if (bounceAnimator != null) {
      bounceAnimator.removeAllListeners();
      bounceAnimator.cancel();
    }
    bounceAnimator =
        ObjectAnimator.ofFloat(binding.queueIndicator, "translationY", -72, 0, 0, 72);
    bounceAnimator.setRepeatMode(ValueAnimator.RESTART);
    bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
    bounceAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // On cancel the indicator returns to its resting offset of 0.
        binding.queueIndicator.setTranslationY(0);
      }
    });
    bounceAnimator.setDuration(1500);
  }

  private void showInParent(SupportFragment child) {
    Fragment parent = getParentFragment();
    // Nothing opens when the parent is not a SupportFragment, for example when an activity hosts
    // this fragment directly.
    if (parent instanceof SupportFragment) {
      ((SupportFragment) parent).start(child);
    }
  }

  /**
   * -------------------------------Delete the downloaded video-----------------------------------
   */
  private void deleteVideo(final D video) {
    if (video == null) {
      return;
    }

    // The item goes to repository.save on an io thread. When it is emitted on the main thread, an
    // event of the matching like-model type is posted on the event bus and the item is cancelled
    // in the queue; an item of neither type posts no event but is still cancelled.
    repository.save(video).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber<D>() {
      @Override
      public void onNext(D s) {
        super.onNext(s);
        if (s instanceof LikeShortVideo) {
          EventBusManager.getInstance().postEvent((new ShortVideoLikeModel((LikeShortVideo) s)));
        } else if (s instanceof LikeChannelVideo) {
          EventBusManager.getInstance().postEvent((new ChannelVideoLikeModel((LikeChannelVideo) s)));
        }
        downloadQueue.cancel(s);
      }
    });
  }

  @Subscribe
  public void onEvent(EventSubscriber eventSubscriber) {
    // Loading touches the view, so while hidden this only sets the flag that onStart or
    // setUserVisibleHint acts on.
    if (getUserVisibleHint()) {
      loadVideos();
    } else {
      pendingRefresh = true;
    }
  }

  private void loadVideos() {
    binding.loadingLayout.progressBar.setVisibility(View.VISIBLE);
    // Cancels any load still in flight so an older result cannot overwrite a newer one.
    if (null != subscription) {
      subscription.unsubscribe();
    }
    subscription = repository.loadAll(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<D>>() {
          @Override
          public void onNext(List<D> s) {
            super.onNext(s);
            binding.quantityText.setText(getString(R.string.download_quantity, s.size()));
            // With an empty list the header views are removed and the content header is hidden, so
            // the adapter shows its empty view with the action button.
            if (s.size() <= 0) {
              adapter.removeAllHeaderView();
              binding.contentHeader.setVisibility(View.GONE);
            } else {
              binding.contentHeader.setVisibility(View.VISIBLE);
            }
            adapter.replaceData(s);
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            binding.loadingLayout.progressBar.setVisibility(View.GONE);
          }
        });
    // The flag clears when the load starts, not when it finishes.
    pendingRefresh = false;
  }

  /**
   * -------------------------------------UI State Updates------------------------------------------------
   */

  // Hides the queue header when the queue is empty and starts or stops the indicator animation.
  private void refreshQueueStatus() {
    int count = downloadQueue.getItems().size();
    if (count == 0) {
      binding.queueHeader.setVisibility(View.GONE);
    } else {
      binding.queueHeader.setVisibility(View.VISIBLE);
    }
    if (downloadQueue.isEmpty()) {
      binding.queueCountText.setText(getString(R.string.downloading_video_queue_count, count));
      bounceAnimator.start();
    } else {
      binding.queueCountText.setText(getString(R.string.pause_video_queue_count, count));
      bounceAnimator.cancel();
    }
  }

  /**
   * -------------------------------LikeActionListener---------------------------------------
   */

  @Override
  public void loadLikes() {
    loadVideos();
  }

  @Override
  public void play(DownloadItem item) {
    // Queue changes only update the header; the list itself is not reloaded.
    refreshQueueStatus();
  }

  @Override
  public void unlike(DownloadItem item) {
    refreshQueueStatus();
  }

  /**
   * Loading callbacks are ignored; the list shows its own progress bar in loadVideos.
   */
  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }

  /**
   * Called once from onCreate; the result serves both loading and the delete path.
   */
  protected abstract VideoLikeRepository<D> createRepository();

  protected abstract LikeStore<D> createDownloadQueue();

  /**
   * Called on every header tap, so each tap builds a fresh screen.
   */
  protected abstract SoundLikingVideoFragment<D> createLikingFragment();

  /**
   * Called on every manager-button tap, so each tap builds a fresh screen.
   */
  protected abstract SoundLikeManagerActivity createManagerActivity();

}

/*
 * Shows an autoplaying list of videos from the user's subscribed channels and runs the import of
 * those subscriptions through a presenter. The presenter arrives through accept() and must be set
 * before the view is created. The fragment registers with the shared ListVideoPlayerManager on
 * setup and unregisters in onDestroy, where it also reports time on screen and skip count to the
 * presenter. An import starts at the import button, passes the GET_ACCOUNTS check in
 * SubscriptionsPermissions, then reaches importSubscriptions and presenter.requestImport. Activity
 * results either retry that request or clear the importing flag. Load-more requests use the count
 * of videos already shown as the offset.
 */
package offline.music.songs.free.music.player.subscriptions;

import android.Manifest;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.api.client.util.DateTime;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.SubscriptionsBinding;
import offline.music.songs.free.music.player.binding.EmptyViewBinding;
import offline.music.songs.free.music.player.dao.entity.LikeChannelVideo;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.event.ChannelVideoLikeChangeModel;
import offline.music.songs.free.music.player.event.ChannelVideoLikeModel;
import offline.music.songs.free.music.player.like.store.ChannelVideoLikeManager;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.base.SoundListVideoBaseFragment;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ShareUtils;
import offline.music.songs.free.music.player.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class SoundSubscriptionsFragment extends SoundListVideoBaseFragment<SubscriptionsBinding> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SubscriptionsContract.SubscriptionsView {
  /**
   * Set only through accept(); onViewCreated treats a null value as a screen that cannot work.
   */
  private SubscriptionsContract.SubscriptionsPresenter presenter;
  /**
   * Millisecond timestamp set in startImport and subtracted in onDestroy, e.g. start 10000 and
   * destroy 70000 reports 60000 ms elapsed.
   */
  private long startTime;

  public static SoundSubscriptionsFragment newInstance() {
    return new SoundSubscriptionsFragment();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without a presenter nothing can load, so the host activity is closed and setup and loading
    // are skipped.
    if (presenter == null) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        activity.finish();
      }
      return;
    }
    // The adapter and player listener are set up before loading so that results have somewhere to
    // go.
    setupViews();
    startImport();
  }

  @Override
  public void onResume() {
    super.onResume();
    // On return from fullscreen the flag is cleared and list playback resumes through the
    // adapter's presenter.
    if (ListVideoPlayerManager.getInstance().isFullScreen()) {
      ListVideoPlayerManager.getInstance().setFullScreen(false);
      adapter.getPresenter().playNext();
      adapter.getPresenter().applyCurrentPlayback();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Playback that has gone fullscreen keeps running; otherwise togglePlay is called on the
    // shared player when the fragment pauses.
    if (!ListVideoPlayerManager.getInstance().isFullScreen()) {
      ListVideoPlayerManager.getInstance().togglePlay();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      // Statistics are handed over before release() so the presenter still has them when it shuts
      // down.
      presenter.setElapsedTime(System.currentTimeMillis() - startTime);
      presenter.setSkipCount(ListVideoPlayerManager.getInstance().getSkipCount());
      presenter.release();
    }

    // The manager is a singleton that outlives this fragment, so the listener and current item
    // must be cleared here.
    ListVideoPlayerManager.getInstance().removeListener(this);
    ListVideoPlayerManager.getInstance().clearCurrent();
    EventBusManager.getInstance().postEvent("EVENT_OTHER_HIDE");

    if (adapter != null && adapter.getPresenter() != null) {
      adapter.getPresenter().cancelPending();
    }

  }

  @Override
  public void onRequestPermissionsResult(int request, @NonNull String[] permissions,
                                         @NonNull int[] results) {
    super.onRequestPermissionsResult(request, permissions, results);
    SubscriptionsPermissions.handlePermissionResult(this, request, results);
  }

  @Override
  public void onActivityResult(int request, int result, Intent data) {
    super.onActivityResult(request, result, data);
    // Each case ends in one of two ways: import is retried, or the importing flag is cleared so
    // that importSubscriptions, which returns early while the flag is set, can run again.
    switch (request) {
      // account picker result
      case 1000:
        // The picked account name goes into the presenter's credential and is marked as picked
        // before import is retried.
        if (result == Activity.RESULT_OK && data != null && data.getExtras() != null) {
          String account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
          if (account != null) {
            presenter.getCredential().setSelectedAccountName(account);
            presenter.setAccountPicked(true);
            presenter.requestImport(this);
          }
          break;
        }
        presenter.setImporting(false);
        break;
      // Requests 1001 and 1002 act alike: retry on RESULT_OK, otherwise stop importing.
      case 1001:
        if (result == Activity.RESULT_OK) {
          presenter.requestImport(this);
        } else {
          presenter.setImporting(false);
        }
        break;
      case 1002:
        if (result != Activity.RESULT_OK) {
          presenter.setImporting(false);
        } else {
          presenter.requestImport(this);
        }
        break;
      default:
        break;
    }
  }

  private void startImport() {
    // Starts the timing and the skip counting that onDestroy reports.
    startTime = System.currentTimeMillis();
    ListVideoPlayerManager.getInstance().resetSkipCount();
    presenter.loadSubscriptions();
  }

  private void setupViews() {
    setupAdapter(true);
    // Paired with removeListener in onDestroy.
    ListVideoPlayerManager.getInstance().addListener(this);
    ListVideoPlayerManager.getInstance().setPlayMode(4);
    showLoadError();
    // The prompt text depends on whether downloads are enabled in AppSettings.
    binding2.subscriptionsImportLayout.contentText.setText(AppSettings.isDownloadEnabled() ? R.string.subscriptions_import_like_content : R.string.subscriptions_import_content);
    binding2.subscriptionsImportLayout.importBtn.setOnClickListener(this);
    binding2.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popOrBack();
      }
    });
  }

  @Override
  public void showVideos(List<ListVideo> videos) {
    for (ListVideo v : videos) {
      // Logs each video's title with its publish date as an RFC 3339 string.
      Logger.info("SUBSCRIPTIONS_TAG", "title " + v.getTitle() + "time " + new DateTime(v.getPublishDate()).toStringRfc3339().toString());
    }
    binding2.listVideoRecycler.setVisibility(View.VISIBLE);
    binding2.emptyView.rootLayout.setVisibility(View.GONE);
    // The success toast appears only when this batch finishes an import the user started, and the
    // flag is cleared afterwards.
    if (presenter.isImporting()) {
      ToastUtils.showRes(R.string.subscriptions_import_success);
      presenter.setImporting(false);
    }
    // Rows are appended, not replaced, so pages build up and videos.size() grows into the next
    // offset.
    adapter.addData(videos);
  }

  @Override
  public void setLoadingVisible(boolean visible) {
    binding2.commonLoadingLayout.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showImportResult(boolean failed) {
    binding2.listVideoRecycler.setVisibility(View.GONE);
    // The list is hidden in both cases, but the import prompt shows only when failed is true.
    binding2.subscriptionsImportLayout.rootLayout.setVisibility(failed ? View.VISIBLE : View.GONE);
    // The failure toast appears only while an import is in progress.
    if (presenter.isImporting() && failed) {
      onImportFailure();
    }
  }

  @Override
  public void onImportFailure() {
    ToastUtils.showRes(R.string.subscriptions_import_failure);
    presenter.setImporting(false);
  }


  @Override
  public void onImportEmpty() {
    ToastUtils.showRes(R.string.subscriptions_import_empty);
    presenter.setImporting(false);
  }

  @Override
  public boolean hasNoVideos() {
    return videos.isEmpty();
  }

  @Override
  public void onLoadMoreRequested() {
    Logger.info("SUBSCRIPTIONS_TAG", "onLoadMoreRequested");
    // The offset is the number of rows loaded so far; with 20 rows, the next page starts at 20.
    presenter.loadVideos(videos.size(), true);
  }

  @Override
  public void onVideosUpdated() {
    Logger.info("SUBSCRIPTIONS_TAG", "onVideosUpdate");
    // The adapter's loading state is passed as the loadMore flag.
    presenter.loadVideos(videos.size(), adapter.isLoading());
  }

  @Override
  public void onLoadMoreEnd() {
    adapter.loadMoreEnd();
  }

  @Override
  public void loadMoreFail() {
    adapter.loadMoreFail();
  }

  @Override
  public void loadMoreComplete() {
    adapter.loadMoreComplete();
  }

  @Override
  public void onReload() {
    presenter.reload();
  }

  @Override
  public void onLikeClick() {
    // Liking needs storage permission; SubscriptionsPermissions calls likeChannel once it is held.
    SubscriptionsPermissions.requestStoragePermission(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.subscriptions_import_btn) {
      PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
        @Override
        public void run() {
          // Runs once GET_ACCOUNTS is held and goes on to importSubscriptions through
          // SubscriptionsPermissions.
          SubscriptionsPermissions.requestAccountPermission(SoundSubscriptionsFragment.this);
        }
      }, Manifest.permission.GET_ACCOUNTS));
    }
  }

  public void importSubscriptions() {
    // Guards against starting a second import while one is running.
    if (presenter.isImporting()) {
      return;
    }
    FirebaseTracker.track(getAppContext(), "导入YouTube订阅", "string", "导入YouTube订阅");
    presenter.requestImport(this);
  }

  /**
   * Shown after a denial when a rationale should be shown; confirming asks for the permission
   * again, and cancelling clears the activity flag.
   */
  public void showAccountRationale() {
    DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PermissionUtils.setActivityFlag(getActivity(), false);
      }
    }, new DialogHelper.Callback() {
      @Override
      public void onResult(Object data) {
        PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
          @Override
          public void run() {
            SubscriptionsPermissions.requestAccountPermission(SoundSubscriptionsFragment.this);
          }
        }, Manifest.permission.GET_ACCOUNTS));
      }
    }, R.string.permission_dialog_account);
  }

  /**
   * Shown after a denial when no rationale should be shown; confirming opens the app settings
   * instead of asking again.
   */
  public void onAccountPermissionDenied() {
    DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PermissionUtils.setActivityFlag(getActivity(), false);
      }
    }, new DialogHelper.Callback() {
      @Override
      public void onResult(Object data) {
        PermissionUtils.setActivityFlag(getActivity(), false);
        AppNavigator.openAppSettings();
      }
    }, R.string.permission_dialog_account);
  }

  public void likeChannel() {
    FirebaseTracker.track(getAppContext(), "YouTube订阅", "点击入口", "下载");
    AppsFlyerTracker.trackWithValue(getAppContext(),"YouTube订阅", "点击入口", "下载");
    // Tracking and the flag reset happen even when nothing is downloaded.
    PermissionUtils.setActivityFlag(getActivity(), false);
    // No download when there is no current video or it is already liked.
    if (currentVideo == null || currentVideo.isLiked()) {
      return;
    }
    // The download is keyed by the current video's id.
    ChannelVideoLikeManager.getInstance().startDownload(getActivity(), new LikeChannelVideo(null, null, currentVideo.getVideoId(), currentVideo, null, 0, 0L,null,false));
  }

  /**
   * Storage counterpart of showAccountRationale; confirming asks for WRITE_EXTERNAL_STORAGE again.
   */
  public void showStorageRationale() {
    DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PermissionUtils.setActivityFlag(getActivity(), false);
      }
    }, new DialogHelper.Callback() {
      @Override
      public void onResult(Object data) {
        PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
          @Override
          public void run() {
            SubscriptionsPermissions.requestStoragePermission(SoundSubscriptionsFragment.this);
          }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
      }
    }, R.string.permission_dialog_storage_content);
  }

  /**
   * Storage counterpart of onAccountPermissionDenied; confirming opens the app settings.
   */
  public void onStoragePermissionDenied() {
    DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PermissionUtils.setActivityFlag(getActivity(), false);
      }
    }, new DialogHelper.Callback() {
      @Override
      public void onResult(Object data) {
        PermissionUtils.setActivityFlag(getActivity(), false);
        AppNavigator.openAppSettings();
      }
    }, R.string.permission_dialog_storage_content);
  }

  @Override
  protected View getPaddingView() {
    return binding2.toolbar;
  }

  @Override
  public void setImportVisible(boolean visible) {
    // The list is always hidden; only the import layout follows the flag.
    binding2.listVideoRecycler.setVisibility(View.GONE);
    binding2.subscriptionsImportLayout.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Event bus handler: a deletion marks the video as not liked.
   */
  @Subscribe
  public void onLikedDelete(ChannelVideoLikeModel model) {
    updateLikeState(model.data.getListVideo(), false);
  }

  @Subscribe
  public void onItemLiked(ChannelVideoLikeChangeModel model) {
    updateLikeState(model.data.getListVideo(), true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_subscriptions;
  }

  @Override
  public void notifyServiceChanged() {
    // Autoplay is turned back on only with an attached activity, a network, and no fullscreen; it
    // is never turned off here.
    if (getActivity() != null
      && NetworkUtils.isNetworkAvailable(getActivity())
      && !ListVideoPlayerManager.getInstance().isFullScreen()) {
      adapter.setAutoPlayEnabled(true);
    }
  }

  @Override
  public void onShare() {
    FirebaseTracker.track(getAppContext(), "YouTube订阅", "点击入口", "分享");
    AppsFlyerTracker.trackWithValue(getAppContext(),"YouTube订阅", "点击入口", "分享");
    ShareUtils.shareText(getActivity(), getString(R.string.share_content,"https://app.example/share"));
  }

  @Override
  protected boolean usesStatusBarPadding() {
    return true;
  }

  @Override
  public void onUnlike(final ListVideo video, final int position) {
    FirebaseTracker.track(getAppContext(), "YouTube订阅", "点击入口", "隐藏");
    AppsFlyerTracker.trackWithValue(getAppContext(),"YouTube订阅", "点击入口", "隐藏");
    // Gets the row's root view so it can be slid off to the left over 150 ms.
    View view = adapter.getViewByPosition(position, R.id.list_video_root);

    // slide the row out before removing it from the list
    view.animate().translationX(-view.getWidth())
      .setInterpolator(new AccelerateInterpolator()).setDuration(150)
      .setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The animation ends later, so the adapter may be gone or empty by then.
          if (adapter == null || adapter.getData() == null) {
            return;
          }
          // The video is found by object rather than by the old position, because positions can
          // shift during the animation.
          if (adapter.getData().contains(video)) {
            adapter.remove(adapter.getData().indexOf(video));
            // The hide is recorded both in the presenter and in prefs by video id.
            presenter.hideVideo(video.getChannelVideoId());

            if (adapter.getData().isEmpty()) {
              // When the last row is removed, the import prompt is shown; no toast appears unless
              // an import is running.
              showImportResult(true);
            }

            PrefsUtils.addHiddenVideo(video.getVideoId());

          }
        }
      }).start();
  }

  @Override
  public RecyclerView getRecyclerView() {
    return binding2.listVideoRecycler;
  }

  @Override
  public EmptyViewBinding getBinding() {
    return binding2.emptyView;
  }

  @Override
  public void accept(SubscriptionsContract.SubscriptionsPresenter presenter) {
    // Must be called before onViewCreated, or the fragment finishes its activity.
    this.presenter = presenter;
  }


}

/*
 * Row for a liked track in the download list. It shows the title, the cover and a video badge for
 * YouTube items, then derives a status line or a progress bar from the download manager's status
 * code and the files on disk. bind chooses among showPending, updateProgress, showDownloadState
 * and showCompleted. The DownloadListener callbacks call the same methods as events arrive, so a
 * row can refresh without being rebound. Only state 3 reveals the progress container; every other
 * path shows the status text.
 */
package offline.music.songs.free.music.player.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.file.downloader.DownloadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.LikingHolderBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;

public class LikingMusicHolder
    extends BaseQuickHolder<Music, LikingHolderBinding>
    implements DownloadListener {

  public LikingMusicHolder(LikingHolderBinding binding) {
    super(binding);
  }

  /**
   * The bound track, replaced on each bind and read by the status checks that follow.
   */
  private Music item;

  @Override
  public void bind(Music item) {
    super.bind(item);
    this.item = item;
    binding.nameText.setText(this.item.getShowTitle());
    GlideHelper.with(context)
        .load(CoverUtils.getCoverImage(this.item))
        .transition(new DrawableTransitionOptions().crossFade())
        .apply(
            new RequestOptions().placeholder(R.mipmap.img_secound_default_img)
                .error(R.mipmap.img_secound_default_img)
                .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F)))
        )
        .into(binding.coverImage);
    // Registers the menu button's id for child clicks on every bind.
    addOnClickListener(binding.menuButton.getId());

    boolean isYoutubeItem = item.getMusicType() == Music.MusicType.YOUTUBE;
    binding.videoImage.setVisibility(isYoutubeItem ? View.VISIBLE : View.GONE);

    int status = DownloadManager.getInstance()
        .getDownloadStatus(this.item.getDownloadId(), this.item.getDownloadPath());
    // A pending YouTube item returns early: one waiting in the manager's list, or in the
    // downloader's queue, where its status is still 0.
    if(this.item.getMusicType() == Music.MusicType.YOUTUBE
        && (MusicLikeManager.getInstance().isQueued(this.item)
        || status == 0 && MusicLikeManager.getInstance().isDownloading(this.item))){
      showPending();
      return;
    }

    // Codes 1, 6 and 2 go straight to updateProgress with the manager's byte counts. Because
    // updateProgress reveals the container only for 3, these rows show status text while the bar
    // value is updated behind it.
    switch (status) {
      case 1:
      case 6:
      case 2:
        updateProgress(
            status,
            DownloadManager.getInstance().getSoFar(this.item.getDownloadId()),
            DownloadManager.getInstance().getTotal(this.item.getDownloadId())
        );
        break;
      default:
        // For any other code the files on disk decide. The temp path is the downloader's
        // in-progress file for the same download path. If neither file exists, the row shows the
        // idle state with zero bytes, which sets the bar to 0 of 1.
        File audioFile = new File(this.item.getDownloadPath());
        File downloadingFile = new File(FileDownloadUtils.getTempPath(this.item.getDownloadPath()));
        if (audioFile.exists() || downloadingFile.exists()) {
          // An existing file is not enough to count as complete; the item's downloaded flag must
          // also be set. Otherwise code 3 shows the progress bar, and any other code shows the
          // paused or error text with the saved byte counts.
          if (this.item.isDownloaded()) {
            showCompleted();
          } else {
            if (status == 3) {
              updateProgress(
                  status,
                  DownloadManager.getInstance().getSoFar(this.item.getDownloadId()),
                  DownloadManager.getInstance().getTotal(this.item.getDownloadId())
              );
            } else {
              showDownloadState(
                  status,
                  DownloadManager.getInstance().getSoFar(this.item.getDownloadId()),
                  DownloadManager.getInstance().getTotal(this.item.getDownloadId())
              );
            }
          }
        } else {
          showDownloadState(status, 0, 0);
        }
        break;
    }
  }

  /**
   * Bytes are turned into a percentage with float division, and the cast truncates the result. For
   * example, 2,500,000 of 10,000,000 gives 25, and 99.9% shows as 99. The byte text is filled in
   * whatever the state.
   */
  public void updateProgress(int state, long process, long max) {
    binding.taskProgressBar.setMax(100);
    binding.taskProgressBar.setProgress((int) ((process / (float) max) * 100));

    if (state == 1) {
      binding.statusText.setText(R.string.download_status_pending);
    } else {
      binding.statusText.setText(R.string.download_status_pending);
    }
    binding.statusText.setTextColor(
        ContextCompat.getColor(context, R.color.download_normal_text_color)
    );
    binding.progressText.setText(
        Formatter.formatFileSize(context, process)
            + "/"
            + Formatter.formatFileSize(context, max)
    );

    boolean showProgress = state == 3;
    binding.progressContainer.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    binding.statusText.setVisibility(!showProgress ? View.VISIBLE : View.GONE);
  }

  /**
   * Used for queued YouTube items: only the text and the visibilities change, and the bar keeps
   * its last value.
   */
  public void showPending() {
    binding.statusText.setText(R.string.download_status_pending);
    binding.statusText.setTextColor(
        ContextCompat.getColor(context, R.color.download_normal_text_color)
    );
    binding.progressContainer.setVisibility(View.GONE);
    binding.statusText.setVisibility(View.VISIBLE);
  }

  public void showDownloadState(int state, long processSize, long maxSize) {
    // The bar is scaled to a percentage only when both sizes are positive; otherwise it is set to
    // 0 of 1, so unknown sizes show an empty bar.
    if (processSize > 0 && maxSize > 0) {
      binding.taskProgressBar.setMax(100);
      binding.taskProgressBar.setProgress((int) ((processSize / (float) maxSize) * 100));
    } else {
      binding.taskProgressBar.setMax(1);
      binding.taskProgressBar.setProgress(0);
    }

    // -1 marks a failed download
    if(state != -1) {
      // For every state other than -1, the error text and colour appear when downloads are limited
      // to Wi-Fi and the network is not Wi-Fi; otherwise the text reads paused. This means a
      // Wi-Fi-only block looks like an error even without a failure.
      if (AppSettings.isWifiDownloadOnly() && FileDownloadUtils.isNetworkNotOnWifiType()) {
        binding.statusText.setText(R.string.download_status_error);
        binding.statusText.setTextColor(
            ContextCompat.getColor(context, R.color.download_error_text_color)
        );
      } else {
        binding.statusText.setText(R.string.download_status_paused);
        binding.statusText.setTextColor(
            ContextCompat.getColor(context, R.color.download_normal_text_color)
        );
      }
    }else{
      // When the setting is on and the connection is mobile, a failure shows the Wi-Fi-only tip
      // instead of the generic error. Both cases use the error colour.
      if (AppSettings.isWifiDownloadOnly() && NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_MOBILE) {
        binding.statusText.setText(R.string.download_only_wifi_off_tips);
      } else {
        binding.statusText.setText(R.string.download_status_error);
      }

      binding.statusText.setTextColor(
          ContextCompat.getColor(context, R.color.download_error_text_color)
      );
    }

    binding.progressContainer.setVisibility(View.GONE);
    binding.statusText.setVisibility(View.VISIBLE);
  }

  /**
   * The bar is set to 1 of 1 so it reads full whatever the byte counts are.
   */
  public void showCompleted() {
    binding.taskProgressBar.setMax(1);
    binding.taskProgressBar.setProgress(1);
    binding.statusText.setText(R.string.download_status_completed);
    binding.statusText.setTextColor(
        ContextCompat.getColor(context, R.color.download_normal_text_color)
    );

    binding.progressContainer.setVisibility(View.GONE);
    binding.statusText.setVisibility(View.VISIBLE);
  }

  /**
   * The callbacks below never compare the task with the bound item, so the caller must deliver
   * each event only to the holder that shows that task.
   */
  @Override
  public void onWaiting(BaseDownloadTask task) {
    binding.statusText.setText(R.string.download_status_pending);
  }

  @Override
  public void onStart(
      BaseDownloadTask task,
      String acceptRanges,
      boolean isSupportBreakpoint,
      int downloadedSize,
      int totalSize
  ) {
    // onStart and onProgress pass codes other than 3, so only the status text shows while the bar
    // value updates behind it. onBlockProgress passes 3 and is the only callback that reveals the
    // progress container.
    updateProgress(2, downloadedSize, totalSize);
    binding.statusText.setText(R.string.download_status_pending);
  }

  @Override
  public void onFinish(BaseDownloadTask task) {

  }

  @Override
  public void onProgress(BaseDownloadTask task, int downloadedSize, int totalSize) {
    updateProgress(1, downloadedSize, totalSize);
    binding.statusText.setText(R.string.download_status_pending);
  }

  @Override
  public void onBlockProgress(BaseDownloadTask task, int downloadedSize, int totalSize) {
    updateProgress(3, downloadedSize, totalSize);
  }

  @Override
  public void onBlockComplete(BaseDownloadTask task, int downloadedSize, int totalSize) {
    // -2 takes the non-failure branch of showDownloadState, and the paused string set next
    // replaces whichever text that branch chose.
    showDownloadState(-2, downloadedSize, totalSize);
    binding.statusText.setText(R.string.download_status_paused);
  }

  @Override
  public void onError(BaseDownloadTask task, Throwable error) {
    // Byte counts come from the task itself, so the bar keeps the progress reached before the
    // error.
    showDownloadState(-1, task.getSoFarBytes(), task.getTotalBytes());
  }
}

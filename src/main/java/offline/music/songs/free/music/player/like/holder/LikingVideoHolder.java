/*
 * Binds one liked, downloadable video row: its title, a rounded cover image and a download status
 * area made of a progress bar, a size text and a status label. bind picks the starting look from
 * the item's running flag, the DownloadManager status code and whether the target file or its temp
 * file is on disk. After that, the DownloadListener callbacks redraw the same views as a task
 * reports progress or failure. Every redraw goes through showDownloading, showPendingState,
 * showErrorState or showCompletedState. Each of these sets the visibility of all three status
 * views, so whichever ran last decides the row's look.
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
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.LikingShortVideoHolderBinding;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.data.IDownloadableVideo;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.listener.DownloadListener;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;

/**
 * 已经点赞的视频的ViewHolder
 */
public class LikingVideoHolder<D extends IDownloadableVideo>
        extends BaseQuickHolder<D,LikingShortVideoHolderBinding> implements DownloadListener {


    public LikingVideoHolder( LikingShortVideoHolderBinding binding){
        super(binding);
    }

    public D getItem(){
        return super.getData();
    }
    @Override
    public void bind(D video) {
        // From here on, the title and download fields are read from the inherited data field, not
        // from the video parameter.
        super.bind(video);
        final ListVideo listVideo = video.getListVideo();
        binding.nameText.setText(data.getTitle());
        // The placeholder and error image are the same resource, so a slow or failed cover load
        // looks the same. Corners are rounded by 4dp converted to pixels for the screen density.
        GlideHelper.with(binding.coverImage)
                .load(listVideo.getThumbnailLargeurl())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_secound_default_img)
                        .error(R.mipmap.img_secound_default_img)
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(4.0F)))
                )
                .into(binding.coverImage);
        // Registers the menu button as a child view, so its taps reach the adapter's child click
        // listener rather than counting as a row click.
        addOnClickListener(binding.menuButton.getId());

        // A running item shows the pending label without querying DownloadManager or checking the
        // disk.
        if (data.isRunning()) {
            showPendingState();
        } else {
            final int state = DownloadManager.getInstance().getDownloadStatus(data.getDownloadId(),data.getDownloadPath());
            // Codes 1, 6 and 2 go to showDownloading. That method keeps the bar hidden for any
            // code but 3, so these rows show only the status label.
            if (state == 1 || state == 6 || state == 2) {
                showDownloading(state,
                        DownloadManager.getInstance().getSoFar(data.getDownloadId()),
                        DownloadManager.getInstance().getTotal(data.getDownloadId()));
            } else {
                final String filePath = data.getDownloadPath();
                // neither the target file nor its temp file exists
                final boolean missed = !new File(filePath).exists() && !new File(FileDownloadUtils.getTempPath(filePath)).exists();
                // A record flagged as downloaded whose file and temp file are both gone still ends
                // up here, because this check comes before isDownloaded. The zero sizes give an
                // empty bar.
                if (missed) {
                    showErrorState(state, 0, 0);
                } else if (data.isDownloaded()) {
                    showCompletedState();
                } else if (state == 3) {
                    // Only code 3 reaches showDownloading with the bar and size text visible.
                    showDownloading(state,
                            DownloadManager.getInstance().getSoFar(data.getDownloadId()),
                            DownloadManager.getInstance().getTotal(data.getDownloadId()));
                } else {
                    // Any other code goes to showErrorState with the stored byte counts, which
                    // picks a paused or error label from the code and the network settings.
                    showErrorState(state,
                            DownloadManager.getInstance().getSoFar(data.getDownloadId()),
                            DownloadManager.getInstance().getTotal(data.getDownloadId()));
                }
            }

        }
    }

    /**
     * Progress is a percentage of 100: 512 of 2048 bytes gives 25. With both sizes 0 the float
     * division yields NaN, and the int cast turns that into 0.
     */
    public void showDownloading(int state, long downloadedSize, long totalSize) {
        binding.taskProgressBar.setMax(100);
        binding.taskProgressBar.setProgress((int) (100 * ((float) downloadedSize / totalSize)));
        if (state != 1) {
            binding.statusText.setText(R.string.download_status_pending);
        } else {
            binding.statusText.setText(R.string.download_status_pending);
        }

        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));

        // formatFileSize renders byte counts in locale-aware units, and the two values are joined
        // with a slash.
        String downloadSizeStr = Formatter.formatFileSize(context, downloadedSize);
        String totalSizeStr = Formatter.formatFileSize(context, totalSize);
        binding.progressText.setText(
                downloadSizeStr + "/" + totalSizeStr );

        // Only state 3 shows the bar and size text; every other state hides them and shows the
        // label. The progress, label and size text above are written in every state.
        boolean downloading = state == 3;
        binding.taskProgressBar.setVisibility(downloading ? View.VISIBLE : View.INVISIBLE);
        binding.progressText.setVisibility(downloading ? View.VISIBLE : View.INVISIBLE);
        binding.statusText.setVisibility(downloading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Hides the bar and size text and shows the pending label in the normal color. Progress values
     * are left as they were.
     */
    public void showPendingState() {
        binding.statusText.setText(R.string.download_status_pending);
        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));

        binding.taskProgressBar.setVisibility(View.INVISIBLE);
        binding.progressText.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    public void showErrorState(int status, long downloadedSize, long totalSize) {
        // The bar shows a percentage only when both sizes are positive. Otherwise max 1 and
        // progress 0 give an empty bar, as with the zero sizes bind passes for missing files.
        if (downloadedSize > 0 && totalSize > 0) {
            binding.taskProgressBar.setMax(100);
            binding.taskProgressBar.setProgress((int) (100 * ((float) downloadedSize / totalSize)));
        } else {
            binding.taskProgressBar.setMax(1);
            binding.taskProgressBar.setProgress(0);
        }
        // For codes other than -1, the label reads error in the error color only when Wi-Fi-only
        // downloading is on and the device is not on Wi-Fi. Otherwise it reads paused in the
        // normal color.
        if (status != -1) {
            if(AppSettings.isWifiDownloadOnly() && FileDownloadUtils.isNetworkNotOnWifiType()){
                binding.statusText.setText(R.string.download_status_error);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
            }else{
                binding.statusText.setText(R.string.download_status_paused);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
            }
        } else {
            // Code -1, which onError passes, always uses the error color. The Wi-Fi-only tip
            // replaces the plain error text when the network type is mobile.
            if(AppSettings.isWifiDownloadOnly() && NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_MOBILE){
                binding.statusText.setText(R.string.download_only_wifi_off_tips);
            }else{
                binding.statusText.setText(R.string.download_status_error);
            }
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
        }

        binding.taskProgressBar.setVisibility(View.INVISIBLE);
        binding.progressText.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    public void showCompletedState() {
        // A completed row gets a full bar (1 of 1) and the completed label, with the bar and size
        // text hidden.
        binding.taskProgressBar.setMax(1);
        binding.taskProgressBar.setProgress(1);
        binding.statusText.setText(R.string.download_status_completed);
        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
        binding.taskProgressBar.setVisibility(View.INVISIBLE);
        binding.progressText.setVisibility(View.INVISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(BaseDownloadTask t, Throwable e) {
        // Failures redraw through code -1 with the task's current byte counts.
        showErrorState(-1, t.getSoFarBytes(), t.getTotalBytes());
    }

    @Override
    public void onWaiting(BaseDownloadTask t) {
        // Changes only the label text; its color and visibility stay as the previous redraw left
        // them.
        binding.statusText.setText(R.string.download_status_pending);
    }

    @Override
    public void onStart(BaseDownloadTask t, String taskName, boolean isAcceptRanges, int responseCode, int totalLen) {
        // Code 2 keeps the bar and size text hidden, so the row shows only the label, which is
        // then set again.
        showDownloading(2, responseCode, totalLen);
        binding.statusText.setText(R.string.download_status_pending);
    }

    @Override
    public void onProgress(BaseDownloadTask t, int readLen, int budgetBytePerSec) {
        // Code 1 likewise leaves the bar and size text hidden.
        showDownloading(1, readLen, budgetBytePerSec);
        binding.statusText.setText(R.string.download_status_pending);
    }

    @Override
    public void onBlockProgress(BaseDownloadTask t, int readLen, int budgetBytePerSec) {
        // Code 3 is the only callback path that makes the bar and size text visible.
        showDownloading(3, readLen, budgetBytePerSec);
    }

    @Override
    public void onBlockComplete(BaseDownloadTask t, int readLen, int budgetBytePerSec) {
        // Code -2 takes the non -1 branch of showErrorState, and the label is then forced to
        // paused whatever the Wi-Fi check chose.
        showErrorState(-2, readLen, budgetBytePerSec);
        binding.statusText.setText(R.string.download_status_paused);
    }

    @Override
    public void onFinish(BaseDownloadTask t) {

    }

    @Override
    public D getData() {
        return getItem();
    }
}

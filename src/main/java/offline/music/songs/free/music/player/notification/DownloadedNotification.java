/*
 * Summarises a finished download batch held in a CompletedCountInfo. bindViews picks the icon and
 * title from the success and failure counts, and from whether the batch came from a non-zero page.
 * getContentIntent broadcasts the click action with that page in a nested bundle. Its request code
 * is chosen per page, so each page gets its own PendingIntent. Both the normal and big layout use
 * the same layout.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;
import offline.music.songs.free.music.player.data.CompletedCountInfo;

public class DownloadedNotification extends DefaultNotificationHost {
    private CompletedCountInfo downloadInfo;

    public DownloadedNotification(Context context, CompletedCountInfo downloadInfo) {
        super(context);
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        int icon;
        CharSequence title;
        // Page 0 is treated as music, and every other page value selects the video strings.
        boolean isVideo = downloadInfo.page != 0;
        // Three cases. No failures gives the completed icon and the success count. Failures with
        // no successes gives the error icon. A mix, e.g. 3 succeeded and 1 failed, gives the info
        // icon with both counts. Zero failures takes this first branch even when successCount is
        // also 0.
        if (downloadInfo.failedCount == 0) {
            icon = R.mipmap.ic_notification_downloaded_completed;
            title = context.getString(isVideo ? R.string.notification_downloaded_video_one : R.string.notification_downloaded_one, downloadInfo.successCount);
        } else if (downloadInfo.successCount == 0) {
            icon = R.mipmap.ic_notification_downloaded_error;
            // The strings with failures go through Html.fromHtml, so markup in those resources is
            // rendered. The all-success title is used as plain text.
            title = Html.fromHtml(context.getString(isVideo ? R.string.notification_downloaded_video_three : R.string.notification_downloaded_three, downloadInfo.failedCount));
        } else {
            icon = R.mipmap.ic_notification_downloaded_info;
            title = Html.fromHtml(context.getString(isVideo ? R.string.notification_downloaded_video_two : R.string.notification_downloaded_two, downloadInfo.successCount, downloadInfo.failedCount));
        }
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", icon);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, title);
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "downloaded");
        Bundle bundle = new Bundle();
        // The page travels inside a bundle stored under FRAGMENT_BUNDLE, not as a top-level extra.
        bundle.putInt("extra_download_enter_page", downloadInfo.page);
        intent.putExtra("FRAGMENT_BUNDLE", bundle);
        int requestCode = getRequestCode(downloadInfo.page);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Maps page 0 to 5, page 1 to 18 and any other page to 20. These differ from
     * DownloadingNotification's 6, 19 and 21.
     */
    private int getRequestCode(int fragment) {
        switch (fragment) {
            case 0:
                return 5;
            case 1:
                return 18;
            default:
                return 20;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.liked_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liked_notify_layout;
    }
}

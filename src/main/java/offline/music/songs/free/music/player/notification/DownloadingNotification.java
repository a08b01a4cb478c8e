/*
 * Keeps an ongoing notification for active downloads, built from an ActiveCountInfo. The title
 * formats count and total with a music or video string chosen by page, and the content line shows
 * the current item. A tap broadcasts the click action with the page in a bundle. The host
 * overrides keep it ongoing, not auto-cancelled, with defaults of 0.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;
import offline.music.songs.free.music.player.data.ActiveCountInfo;

public class DownloadingNotification extends DefaultNotificationHost {
    private ActiveCountInfo downloadingInfo;

    public DownloadingNotification(Context context, ActiveCountInfo downloadingInfo) {
        super(context);
        this.downloadingInfo = downloadingInfo;
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_downloading);
        // For example, count 2 and total 5 on page 0 are formatted into the music downloading
        // title.
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(getTitleRes(downloadingInfo.page), downloadingInfo.count, downloadingInfo.total));
        remoteViews.setTextViewText(R.id.common_notify_content_txt, context.getString(R.string.notification_downloading_content, downloadingInfo.content));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "downloading");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_download_enter_page", downloadingInfo.page);
        intent.putExtra("FRAGMENT_BUNDLE", bundle);
        int requestCode = getRequestCode(downloadingInfo.page);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Page 0 gives 6, page 1 gives 19 and any other page gives 21. So each page's downloading
     * intent has its own PendingIntent.
     */
    private int getRequestCode(int fragment) {
        switch (fragment) {
            case 0:
                return 6;
            case 1:
                return 19;
            default:
                return 21;
        }
    }

    /**
     * Only page 0 uses the music title; all other pages use the video title. This is the same
     * split as the isVideo check in DownloadedNotification.
     */
    private int getTitleRes(int page) {
        if (page == 0) {
            return R.string.notification_music_downloading_title;
        }
        return R.string.notification_video_downloading_title;
    }

    @Override
    public boolean isAutoCancel() {
        // Not auto-cancelled, so tapping it does not remove it while downloads are still running.
        return false;
    }

    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public int getDefaults() {
        // Returns 0, a value with none of the default sound, vibration or light bits set.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.liking_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liking_notify_layout;
    }


}

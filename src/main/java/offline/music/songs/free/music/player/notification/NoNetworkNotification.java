/*
 * Notification for a missing network that leads back into the app. Whether the tap targets liked
 * downloads or local music is fixed when the object is built. That choice comes from the download
 * setting and from whether any liked track has been downloaded.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;

public class NoNetworkNotification extends DefaultNotificationHost {
    /**
     * Decided once in the constructor. Later changes to the setting or to downloads do not affect
     * a notification that has already been built.
     */
    private final boolean likeMode;

    public NoNetworkNotification(Context context) {
        super(context);
        this.likeMode = AppSettings.isDownloadEnabled() && MusicLikeManager.getInstance().hasDownloaded();
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.no_network_tips_notification));
        remoteViews.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));


    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        // Both branches send the same click broadcast; only the extra tag differs. The main tab
        // key is 0 in either case.
        if (likeMode) {
            intent.putExtra("extra", "network_Like");
        } else {
            intent.putExtra("extra", "network_local_music");
        }
        intent.putExtra("main_tab_key", 0);
        // Extras are not compared when the system matches PendingIntents. So under
        // FLAG_CANCEL_CURRENT, the latest post's extras are what a tap delivers.
        return PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}

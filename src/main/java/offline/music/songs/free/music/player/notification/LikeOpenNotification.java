/*
 * Tip notification with the music icon and a like-related title. It hides the open label, and a
 * tap broadcasts the click action tagged extra_like_open with request code 17.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;

public class LikeOpenNotification extends DefaultNotificationHost {
    public LikeOpenNotification(Context context) {
        super(context);
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "extra_like_open");
        return PendingIntent.getBroadcast(context, 17, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_like_open));
        // GONE removes the open label from layout entirely, so it takes no space beside the title.
        remoteViews.setViewVisibility(R.id.common_notify_open_txt, View.GONE);
    }
}

/*
 * Builds a tip notification with the shared music icon, a fixed title string and an open label.
 * Tapping it sends the app's notification-click broadcast tagged alarm_tips.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;

public class AlarmTipsNotification extends DefaultNotificationHost {
    public AlarmTipsNotification(Context context) {
        super(context);
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        // The icon is set as the image view's background, through RemoteViews calling
        // setBackgroundResource by method name.
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_six));
        remoteViews.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));

    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "alarm_tips");
        // FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent before creating this one.
        // Extras do not count in that match; request code 7 and the action do.
        return PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}

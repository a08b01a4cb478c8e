/*
 * Tells the user how many tracks were added. The count is captured at construction and formatted
 * into the title, and a tap broadcasts the click action tagged audio_added.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;

public class AudioAddedNotification extends DefaultNotificationHost {
    /**
     * Number formatted into the title string. It is set once in the constructor and never changed.
     */
    private int count;

    public AudioAddedNotification(Context context, int count) {
        super(context);
        this.count = count;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
        intent.putExtra("extra", "audio_added");
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent under request code 4 and
        // replaces its extras instead of cancelling it.
        return PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_music_added, count));
        // The action text uses the generic ok string here, not the open label the other tips use.
        remoteViews.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.ok));

    }
}

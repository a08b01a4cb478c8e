/*
 * Shows a pushed message's title and content in dedicated small and big layouts. A tap launches,
 * as an activity, whatever Intent the caller supplied.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;
import offline.music.songs.free.music.player.firebase.push.PushMessage;

public class FirebaseNotification extends DefaultNotificationHost {

    /**
     * May be null. In that case bindViews sets no text at all.
     */
    private PushMessage songInfo;
    private Intent contentIntent;

    public FirebaseNotification(Context context, PushMessage songInfo, Intent contentIntent) {
        super(context);
        this.songInfo = songInfo;
        this.contentIntent = contentIntent;
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        if (songInfo != null) {
            // A null title or content is replaced by an empty string before it is set.
            remoteViews.setTextViewText(R.id.play_notify_name, songInfo.getTitle() == null ? "" : songInfo.getTitle());
            remoteViews.setTextViewText(R.id.play_notify_arts, songInfo.getContent() == null ? "" : songInfo.getContent());
        }
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        // Request code 9. The caller's intent is used as given, so its action, data, component and
        // categories decide PendingIntent matching together with that code.
        return PendingIntent.getActivity(context, 9, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notification_firebase_contentview;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.notification_firebase_big_contentview;
    }
}

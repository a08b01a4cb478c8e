/*
 * Reminder notification that names a track, or shows a generic title when none is given. A tap
 * opens the play screen as a VIEW intent. The music reference is fixed at construction and drives
 * both the title and the extra_has_listen_today flag.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;

public class NowPlayingNotification extends DefaultNotificationHost {
    private Music music;

    public NowPlayingNotification(Context context, Music music) {
        super(context);
        this.music = music;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, SoundPlayActivity.class);
        // A fixed source label; it is the same string TimeOfDayNotification sends for hours 11 and
        // 12.
        intent.putExtra("come_from_notification", "11点");
        // True exactly when no music was given, which is the same case in which getTitle falls
        // back to the generic string.
        intent.putExtra("extra_has_listen_today", music == null);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addCategory(NowPlayingNotification.class.getName());
        // The category keeps this PendingIntent apart from the other notifications' intents.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, getTitle());
        remoteViews.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));

    }

    /**
     * With a track, the title string is formatted with the track's display title; with null, a
     * fixed string is used. notification_two is also the resource TimeOfDayNotification shows for
     * hours 11 and 12.
     */
    private String getTitle() {
        if (music == null) {
            return context.getString(R.string.notification_five);
        } else {
            return context.getString(R.string.notification_two, music.getShowTitle());
        }
    }

}

/*
 * Contract that NotificationHelper reads to build a notification: context, icon, content and
 * delete intents, remote view binding, collapsed and expanded layouts, and behaviour flags.
 */
package offline.music.songs.free.music.player.base.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public interface NotificationHost {
    Context getContext();
    int getSmallIcon();
    PendingIntent getContentIntent(Context context);
    void bindViews(RemoteViews contentView);
    PendingIntent getDeleteIntent(Context context);
    boolean isAutoCancel();
    boolean isOngoing();
    boolean isShowWhen();
    int getDefaults();
    boolean isFullScreen();
    int getLayoutId();
    int getBigLayoutId();
}

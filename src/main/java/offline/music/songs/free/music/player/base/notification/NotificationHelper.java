/*
 * Builds and posts a custom-layout notification whose content and behaviour all come from a
 * NotificationHost. show creates the channel on Android 8.0 and later, builds the notification and
 * posts it under the caller's id. cancel2 removes the notification with that id. The constructor
 * is package-private, so other code gets helpers from NotificationHelperFactory.
 */
package offline.music.songs.free.music.player.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;

public class NotificationHelper {
    private static final String NOTIFICATION_CHANNEL_ID = "offline.music.songs.free.music.player.MUSIC_CHANNEL_ID";

    private NotificationHost host;

    NotificationHelper(NotificationHost host) {
        this.host = host;
    }

    /**
     * 创建私有通知
     */
    private Notification buildNotification() {
        // Both layouts go through the same bindViews routine, so the host's binding must suit the
        // collapsed and expanded layouts alike.
        RemoteViews contentView = new RemoteViews(host.getContext().getPackageName(), host.getLayoutId());
        RemoteViews contentViewF = new RemoteViews(host.getContext().getPackageName(), host.getBigLayoutId());
        //  绑定页面元素及事件
        host.bindViews(contentView);
        host.bindViews(contentViewF);

        PendingIntent contentIntent = host.getContentIntent(host.getContext());
        PendingIntent deleteIntent = host.getDeleteIntent(host.getContext());
        Context context = host.getContext();

        boolean isOngoing = host.isOngoing();
        int smallIcon = host.getSmallIcon();
        boolean autoCancel = host.isAutoCancel();
        boolean showWhen = host.isShowWhen();

        // The channel id is set on every build; on Android 8.0 and later that channel must already
        // exist, which show ensures before building.
        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .setCustomBigContentView(contentViewF)
                .setCustomContentView(contentView)
                .setAutoCancel(autoCancel)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setOngoing(isOngoing)
                .setDefaults(host.getDefaults());

        b.setShowWhen(showWhen);

        if (host.isFullScreen()) {
            // The second argument requests high priority; no PendingIntent is given.
            b.setFullScreenIntent(null, true);
        }

        if (deleteIntent != null) {
            b.setDeleteIntent(deleteIntent);
        }
        return b.build();
    }

    /**
     * 显示私有通知
     */
    public void show(final int notificationId) {
        NotificationManager notificationManager = (NotificationManager) host.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating an existing channel only updates its name and description, so running this
        // on every show keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        // Errors while building or posting are caught and dropped; the caller gets no signal that
        // nothing was shown.
        try {
            notificationManager.notify(notificationId, buildNotification());
        } catch (Exception e) {
        }

    }


    /**
     * 取消私有通知
     */
    public void cancel2(final int notificationId) {
        NotificationManager manager = (NotificationManager) host.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        manager.cancel(notificationId);
    }

    protected void createChannel(NotificationManager manager) {
        // Low importance means Android 8.0 and later play no sound for this channel, whatever
        // getDefaults asks for.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                host.getContext().getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_LOW);

        channel.setDescription(host.getContext().getString(R.string.notification_channel_description));
        channel.setShowBadge(false);
        manager.createNotificationChannel(channel);
    }
}

/*
 * Partial NotificationHost that gives default settings, so subclasses only supply the content
 * intent and bind the remote views. The defaults are the app notification icon and one common
 * layout for both collapsed and expanded views. There is no delete intent, auto-cancel is on, and
 * the notification is not ongoing. It shows no timestamp, uses the default sound and makes no
 * full-screen request.
 */
package offline.music.songs.free.music.player.base.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import offline.music.songs.free.music.player.R;

public abstract class DefaultNotificationHost implements NotificationHost {

    protected Context context;

    public DefaultNotificationHost(Context context) {
        // Only the application context is kept, so the host does not hold on to a caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getSmallIcon(){
        return R.mipmap.ic_notification;
    }

    @Override
    public PendingIntent getDeleteIntent(Context context){
        // Null makes NotificationHelper skip setting a delete intent.
        return null;
    }

    @Override
    public boolean isAutoCancel(){
        return true;
    }

    @Override
    public boolean isOngoing(){
        return false;
    }

    public boolean isShowWhen(){
        return false;
    }

    public int getDefaults(){
        return Notification.DEFAULT_SOUND;
    }

    public boolean isFullScreen(){
        return false;
    }

    @Override
    public int getLayoutId(){
        return R.layout.common_notify_layout;
    }

    @Override
    public int getBigLayoutId(){
        return R.layout.common_notify_layout;
    }
}

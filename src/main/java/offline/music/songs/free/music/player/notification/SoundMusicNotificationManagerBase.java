/*
 * Shared core of the playback notification. It holds the PlayService, the system notification
 * manager and the play-table DAO, and listens as a receiver for the notification's buttons. attach
 * must run first: it sets all three, registers the receiver on the application context, creates
 * the channel on Android O and later, and posts the idle state. The show, progress and refresh
 * methods each forward to postNotification with fixed flags, and do nothing while no service is
 * attached. cancelNotification stops playback and removes the notification, and detach undoes
 * attach.
 */
package offline.music.songs.free.music.player.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import rx.Subscription;

import com.raldeza.music.business.tracking.FirebaseTracker;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.utils.MusicUtils;

/**
 * Subclasses supply postNotification. This class turns button broadcasts into player commands and
 * manages the attach and detach lifecycle.
 */
public abstract class SoundMusicNotificationManagerBase extends BroadcastReceiver implements MusicNotificationController {
    protected NotificationManager notificationManager;
    protected PlayService service;
    protected PlayMusicTableDao musicTableDao;
    /**
     * In this class it is only cleared, in detach.
     */
    protected Subscription notificationHelper;
    protected Music currentMusic;
    /**
     * In this class, playing is only read, for the play/pause tracking label, and foreground is
     * only reset to false on cancel.
     */
    protected boolean playing;
    protected boolean foreground;

    @Override
    public void attach(PlayService service) {
        this.service = service;
        this.notificationManager =
                (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fetched from the shared database session on each attach and cleared again on detach.
        this.musicTableDao = DatabaseManager.getInstance().getSession().getPlayMusicTableDao();


        IntentFilter filter = new IntentFilter();
        filter.addAction("offline.music.songs.free.music.player.notification.ACTION_FAVORITE");
        filter.addAction("offline.music.songs.free.music.player.notification.ACTION_NEXT");
        filter.addAction("offline.music.songs.free.music.player.notification.ACTION_PREV");
        filter.addAction("offline.music.songs.free.music.player.notification.ACTION_PLAY_PAUSE");
        filter.addAction("offline.music.songs.free.music.player.notification.ACTION_CANCEL");


        // Registered on the application context, and detach unregisters it from the same context.
        this.service.getApplicationContext().registerReceiver(this, filter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26. createChannel needs
            // notificationManager, which is set above, so this must stay after that assignment.
            createChannel();
        }
        // The idle state is posted only after the receiver and channel are in place.
        showIdle();
    }

    @Override
    public void showNewMusic(Music music) {
        if (null == this.service) return;
        postNotification(service, music, true/*isPlaying*/, false/*isPause*/, false, false);
    }

    @Override
    public void showPausedMusic(Music music) {
        if (null == this.service) return;
        postNotification(service, music, false/*isPlaying*/, true/*isPause*/, false, false);
    }

    public void showIdle() {
        if (service == null) return;
        // The fifth argument is forceShow. Idle passes true with null music, and it is the only
        // caller in this class that passes true.
        postNotification(service, null, false/*isPlaying*/, false/*isPause*/, true/*isIdle*/, false);

    }

    @Override
    public void showProgress(Music music) {
        if (service == null)
            return;

        // Same flags as showNewMusic, except the last one, which requests a scrubber update.
        postNotification(service, music, true/*isPlaying*/, false/*isPause*/, false, true/*updateProgress*/);
    }

    @Override
    public void refresh() {
        if (service == null)
            return;

        // Preparing counts as playing, so a track that is still loading is posted in the playing
        // state.
        postNotification(service, service.getCurrentMusic(),
                service.isPlaying() || service.isPreparing(), false, false, false);
    }

    /**
     * Does nothing without a service or a current track. The toggle itself is left to MusicUtils,
     * and nothing is reposted here.
     */
    public void toggleFavorite() {
        if (service == null) return;

        Music music = service.getCurrentMusic();
        if (music == null) return;


        MusicUtils.toggleFavorite(music);
    }



    @Override
    public void cancelNotification(boolean release) {
        if (null != service)
            service.stopPlayer(true);
        if (null != service) {
            service.stopForeground(true);
            foreground = false;
        }

        if (null != notificationManager)
            notificationManager.cancel(1);

        if (release)
            detach();
    }

    /**
     * Unregisters only while a service is held, and clears service in the same block. A repeated
     * detach therefore skips unregisterReceiver, which throws for a receiver that is not
     * registered.
     */
    public void detach() {
        if (service != null) {
            service.getApplicationContext().unregisterReceiver(this);
            service = null;
        }

        // After this, every show, progress and refresh call returns early until attach runs again.
        notificationManager = null;
        musicTableDao = null;
        notificationHelper = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with a null or empty action are ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.equals("offline.music.songs.free.music.player.notification.ACTION_FAVORITE", action)) {
            // Each button records a tracking event. Prev, play/pause and next forward fixed media
            // actions to PlayService; only favorite and cancel act inside this manager.
            FirebaseTracker.track(context, "通知栏", "点击入口", "收藏");
            toggleFavorite();
        } else if (TextUtils.equals("offline.music.songs.free.music.player.notification.ACTION_PREV", action)) {
            FirebaseTracker.track(context, "通知栏", "点击入口", "上一曲");
            PlayService.sendActionToService(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS_NOTIFY");
        } else if (TextUtils.equals("offline.music.songs.free.music.player.notification.ACTION_PLAY_PAUSE", action)) {
            PlayService.sendActionToService(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE_NOTIFY");
            // The label is chosen from the playing field as this manager holds it when the
            // broadcast arrives.
            FirebaseTracker.track(context, "通知栏", "点击入口", playing ? "暂停" :  "播放");
        } else if (TextUtils.equals("offline.music.songs.free.music.player.notification.ACTION_NEXT", action)) {
            FirebaseTracker.track(context, "通知栏", "点击入口", "下一曲");
            PlayService.sendActionToService(context, "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT_NOTIFY");
        } else if (TextUtils.equals("offline.music.songs.free.music.player.notification.ACTION_CANCEL", action)) {
            // Cancel passes false, so the receiver stays registered and the buttons work again on
            // a later post.
            cancelNotification(false);
        }
    }

    protected void createChannel() {
        // The channel is created only when absent, so repeated attach calls reuse the existing
        // one.
        if (null == notificationManager.getNotificationChannel("offline.music.songs.free.music.player.MUSIC_CHANNEL_ID")) {
            NotificationChannel channel = new NotificationChannel("offline.music.songs.free.music.player.MUSIC_CHANNEL_ID",
                    service.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(service.getString(R.string.notification_channel_description));
            // No launcher badge for this channel.
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Plain holder for one notification snapshot. It is an inner class, so each instance belongs
     * to an enclosing manager.
     */
    protected class NotificationState {
        private Music music;
        /**
         * Boxed, so besides true and false it can also be null.
         */
        private Boolean liked;
        private boolean playing;
        private boolean foreground;

        public Music getMusic() {
            return music;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public Boolean getLiked() {
            return liked;
        }

        public void setLiked(Boolean liked) {
            this.liked = liked;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isForeground() {
            return foreground;
        }

        public void setForeground(boolean foreground) {
            this.foreground = foreground;
        }
    }
}

/*
 * Builds and posts the ongoing playback notification: small and big custom RemoteViews, their
 * broadcast buttons, and a tap action that opens the player screen. For each track,
 * postNotification starts two asynchronous steps, the cover load through Glide and the title,
 * artist and favorite lookup through an RxJava chain. Both steps write into one shared
 * NotificationState and one builder. showNotification posts only after the state holds the current
 * track and a cover step and the text step have both run, and it reposts as later results arrive.
 * The first post makes the service foreground under ID 1, and later posts replace that
 * notification.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.raldeza.music.business.observer.BaseObserver;
import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.utils.BitmapUtils;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.FileUtils;

/**
 * 使用自定义布局的Notification管理器
 */

public class SoundMusicCustomNotificationManager extends SoundMusicNotificationManagerBase {

    /**
     * Gate for posting. The state's playing flag is set once a cover (real, default or
     * placeholder) is on the views, and liked and foreground are set once the text is filled. A
     * state whose track is no longer currentMusic is dropped, so late callbacks for an earlier
     * track cannot overwrite the newer notification.
     */
    private void showNotification(NotificationState state, NotificationCompat.Builder builder) {
        if (null != service) {
            if (state.isPlaying() && state.isForeground() && null != state.getLiked()) {
                if (null == state.getMusic() || state.getMusic().equals(currentMusic)) {
                    // The foreground field records that startForeground has already run, so only
                    // the first post uses it; later posts call notify with the same ID 1, which
                    // replaces the shown notification.
                    if (!foreground) {
                        foreground = true;
                        try {
                            service.startForeground(1, builder.build());
                        } catch (RuntimeException e) {
                        }
                    } else {
                        try {
                            notificationManager.notify(1, builder.build());
                        } catch (IllegalStateException e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void postNotification(final Context context, final Music music, final boolean isPlaying, final boolean isFavorite, boolean isAttachToService, boolean showPlaceHolder) {
        // playing must be set before the views are built, because setActionIntents reads it to
        // choose the pause or play icon.
        currentMusic = music;
        playing = isPlaying;
        final NotificationState state = new NotificationState();
        state.setMusic(music);
        Intent intent = new Intent(context, SoundPlayActivity.class);
        intent.setAction("android.intent.action.VIEW");
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity
        // intent across calls instead of creating a new one each time.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final RemoteViews contentView = buildContentView(context);
        final RemoteViews bigContentView = buildBigContentView(context);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_notification)
                .setOngoing(true).setCustomBigContentView(bigContentView)
                .setCustomContentView(contentView)
                .setChannelId("offline.music.songs.free.music.player.MUSIC_CHANNEL_ID")
                .setPriority(4);
        // With no track, the default cover is set at once; the post that takes effect comes after
        // the text step below sets liked and foreground.
        if (null == music) {
            contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.img_notification_default_large_icon));
            bigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.img_notification_default_large_icon));
            state.setPlaying(true);
            showNotification(state, builder);
        } else {
            // With a placeholder, the cover step counts as done right away, so the text step can
            // post before Glide returns, and the real cover is posted again later.
            if (showPlaceHolder) {
                contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.img_notification_default_large_icon));
                bigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.img_notification_default_large_icon));
                state.setPlaying(true);
                showNotification(state, builder);
            }
            // Loads the cover as a 92 dp square in RGB_565 at low priority; either callback marks
            // the cover step as done and tries to post.
            GlideHelper.with(context.getApplicationContext()).asBitmap().load(null == music?R.mipmap.img_notification_default_large_icon:CoverUtils.getCoverImage(music)).apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565).useAnimationPool(true).override(DisplayUtils.dpToPx(92), DisplayUtils.dpToPx(92)).priority(Priority.LOW)).into(new SimpleTarget<Bitmap>(DisplayUtils.dpToPx(92), DisplayUtils.dpToPx(92)) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (!BitmapUtils.isBitmapRecycled(bitmap)) {
                        contentView.setImageViewBitmap(R.id.play_notify_cover, bitmap);
                        // The big view gets its own bitmap object, made by Bitmap.createBitmap,
                        // rather than the same object the small view uses.
                        bigContentView.setImageViewBitmap(R.id.play_notify_cover, Bitmap.createBitmap(bitmap));
                    }
                    state.setPlaying(true);
                    showNotification(state, builder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the default cover is used, so the notification still shows.
                    contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.img_notification_default_large_icon));
                    bigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.img_notification_default_large_icon));
                    state.setPlaying(true);
                    showNotification(state, builder);
                }
            });
        }
        if (null != notificationHelper) {
            // Drops the previous track's text subscription so its onNext cannot fill and post an
            // older builder after this call.
            notificationHelper.unsubscribe();
        }
        // Without a track, empty-content text is shown with the favorite icon. liked is set to
        // false rather than left null, so showNotification can post.
        if (null == music) {
            contentView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content));
            contentView.setTextViewText(R.id.play_notify_arts, "");
            bigContentView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content));
            bigContentView.setTextViewText(R.id.play_notify_arts, "");
            bigContentView.setImageViewResource(R.id.play_notify_favorite, R.mipmap.ic_notification_favorite_custom);
            state.setLiked(false);
            state.setForeground(true);
            showNotification(state, builder);
        } else {
            // The map step calls getArtistName and getAlbum on the io scheduler and discards the
            // results, so whatever work they do runs off the main thread before onNext reads them
            // again there.
            notificationHelper = Observable.just(music).map(new Func1<Music, Music>() {
                @Override
                public Music call(Music music) {
                    music.getArtistName();
                    music.getAlbum();
                    return music;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Music>() {
                @Override
                public void onNext(Music music) {
                    super.onNext(music);
                    String title = music.getShowTitle();
                    String album = music.getAlbum() != null ? music.getAlbum().getAlbum() : null;
                    String artistName = FileUtils.formatArtistAlbum(music.getArtistName(), album);
                    // Strips one leading space from titles of two or more characters: " Song"
                    // becomes "Song", while a lone " " is kept.
                    if (!TextUtils.isEmpty(title) && title.startsWith(" ") && title.length() >= 2) {
                        title = title.substring(1);
                    }
                    contentView.setTextViewText(R.id.play_notify_name, title);
                    contentView.setTextViewText(R.id.play_notify_arts, artistName);
                    bigContentView.setTextViewText(R.id.play_notify_name, title);
                    bigContentView.setTextViewText(R.id.play_notify_arts, artistName);
                    // Shows the unfavorite icon when the database already contains this track, and
                    // the favorite icon otherwise.
                    bigContentView.setImageViewResource(R.id.play_notify_favorite, DatabaseManager.getInstance().containsMusic(music) ? R.mipmap.ic_notification_unfavorite_custom : R.mipmap.ic_notification_favorite_custom);
                    state.setLiked(true);
                    state.setForeground(true);
                    showNotification(state, builder);
                }
            });
        }
    }

    /**
     * Wires the three buttons that both layouts share to broadcasts. Each PendingIntent uses
     * request code 1 but a different action, so they stay distinct.
     */
    private void setActionIntents(Context context, RemoteViews rv) {
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(context, 1, new Intent("offline.music.songs.free.music.player.notification.ACTION_PLAY_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.play_notify_play, playPausePendingIntent);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 1, new Intent("offline.music.songs.free.music.player.notification.ACTION_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.play_notify_next, nextPendingIntent);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 1, new Intent("offline.music.songs.free.music.player.notification.ACTION_CANCEL"), PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.play_notify_close, closePendingIntent);
        rv.setImageViewResource(R.id.play_notify_play, playing ? R.drawable.ic_notification_pause_custom_selector : R.drawable.ic_notification_play_custom_selector);
        rv.setImageViewResource(R.id.play_notify_next, R.drawable.ic_notification_next_custom_selector);
        rv.setImageViewResource(R.id.play_notify_close, R.drawable.ic_notification_close_custom_selector);
    }

    private RemoteViews buildContentView(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);
        this.setActionIntents(context, rv);
        return rv;
    }

    /**
     * The big layout adds the favorite and previous buttons before the shared play, next and close
     * buttons are wired.
     */
    private RemoteViews buildBigContentView(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_big_contentview);
        PendingIntent favoritePendingIntent = PendingIntent.getBroadcast(context, 1, new Intent("offline.music.songs.free.music.player.notification.ACTION_FAVORITE"), PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.play_notify_favorite, favoritePendingIntent);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, new Intent("offline.music.songs.free.music.player.notification.ACTION_PREV"), PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.play_notify_pre, pendingIntent);
        rv.setImageViewResource(R.id.play_notify_pre, R.drawable.ic_notification_previous_custom_selector);
        rv.setImageViewResource(R.id.play_notify_favorite, R.mipmap.ic_notification_favorite_custom);
        this.setActionIntents(context, rv);
        return rv;
    }
}

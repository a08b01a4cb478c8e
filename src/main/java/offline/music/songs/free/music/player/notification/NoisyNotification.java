/*
 * Notification about noise with the music icon and an open label. Its tap opens the main activity
 * directly rather than sending a broadcast. The flag passed in decides whether it asks the host
 * for full-screen display.
 */
package offline.music.songs.free.music.player.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.DefaultNotificationHost;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;

public class NoisyNotification extends DefaultNotificationHost {
    private boolean noisy;

    public NoisyNotification(Context context, boolean noisy) {
        super(context);
        this.noisy = noisy;
    }

    @Override
    public void bindViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.noisy_text));
        remoteViews.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));

    }

    @Override
    public boolean isFullScreen() {
        // Returns the constructor's flag unchanged, so true requests full-screen display.
        return noisy;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, SoundMainActivity.class);
        // SINGLE_TOP reuses the main activity when it is already on top instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}

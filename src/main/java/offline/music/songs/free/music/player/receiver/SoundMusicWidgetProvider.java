/*
 * Draws the home-screen widget from the state the play service broadcasts and binds its buttons to
 * service actions. A state broadcast is drawn straight away in onReceive; a system update first
 * draws an empty widget, then asks the service for the current state, which comes back through the
 * same onReceive path. buildViews derives the title, artist and play or pause icon from that
 * state, and action wraps each button's command as a service PendingIntent.
 */
package offline.music.songs.free.music.player.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.MusicState;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.service.PlayService;

/**
 * Home-screen widget. PlayService sends it the WIDGET_STATE (music and playing flag) on every
 * change; its buttons send the play service actions with come_from=widget.
 */
public class SoundMusicWidgetProvider extends AppWidgetProvider {

    private static final String ACTION_PREFIX = "online.oflline.music.player.local.player.";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only an update carrying WIDGET_STATE is handled here; a plain system update falls
        // through to super, which calls onUpdate.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                && intent.hasExtra("WIDGET_STATE")) {
            // The parcelable is of an app class, so the extras need the app's class loader before
            // the state can be read.
            intent.setExtrasClassLoader(MusicState.class.getClassLoader());
            MusicState state = intent.getParcelableExtra("WIDGET_STATE");
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (state != null && ids != null) {
                AppWidgetManager.getInstance(context).updateAppWidget(ids, buildViews(context, state));
            }
            // Returning skips super, which would otherwise run onUpdate and redraw the empty
            // widget over the state just drawn.
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, null));
        // the service answers with the current state
        PlayService.sendActionToService(context, ACTION_PREFIX + "ACTION_WIDGET_ENABLE");
    }

    private RemoteViews buildViews(Context context, MusicState state) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sound_music_widget);
        // A null state, as from onUpdate, or a state without music shows the empty-content text
        // and a blank artist.
        Music music = state == null ? null : state.getMusic();
        if (music != null) {
            views.setTextViewText(R.id.widget_title, music.getShowTitle());
            views.setTextViewText(R.id.widget_artist, music.getArtistName());
        } else {
            views.setTextViewText(R.id.widget_title, context.getString(R.string.notification_empty_content));
            views.setTextViewText(R.id.widget_artist, "");
        }
        boolean playing = state != null && state.isPlaying();
        views.setImageViewResource(R.id.widget_play, playing ? R.drawable.ic_notification_pause_custom_selector
                : R.drawable.ic_notification_play_custom_selector);

        // Each button gets its own request code, 1 to 4, and the title tap gets 5, so the
        // PendingIntents stay distinct.
        views.setOnClickPendingIntent(R.id.widget_play, action(context, 1, "ACTION_MEDIA_PLAY_PAUSE"));
        views.setOnClickPendingIntent(R.id.widget_next, action(context, 2, "ACTION_MEDIA_NEXT"));
        views.setOnClickPendingIntent(R.id.widget_prev, action(context, 3, "ACTION_MEDIA_PREVIOUS"));
        views.setOnClickPendingIntent(R.id.widget_mode, action(context, 4, "ACTION_SHUFFLE"));

        Intent open = new Intent(context, SoundMainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.widget_title, PendingIntent.getActivity(context, 5, open,
                PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }

    private PendingIntent action(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(ACTION_PREFIX + action);
        intent.putExtra("come_from", "widget");
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

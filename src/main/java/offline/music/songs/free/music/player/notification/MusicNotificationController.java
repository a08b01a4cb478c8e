/*
 * Contract for the playback notification. attach binds it to the PlayService, the show and refresh
 * methods repost it for a given state, and cancelNotification removes it, optionally also
 * detaching.
 */
package offline.music.songs.free.music.player.notification;

import android.content.Context;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.service.PlayService;

public interface MusicNotificationController {
    void postNotification(Context context, Music music, boolean isPlaying, boolean isPause, boolean forceShow, boolean updateScrubber);

    void attach(PlayService service);

    void refresh();

    void showNewMusic(Music music);

    void showPausedMusic(Music music);

    void showProgress(Music music);

    void cancelNotification(boolean forceDetach);
}

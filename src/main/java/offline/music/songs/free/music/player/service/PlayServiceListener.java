package offline.music.songs.free.music.player.service;

import com.raldeza.music.player.PlayerEvent;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;

/**
 * What PlayService tells the screens that listen to it (addPlayListener).
 */
public interface PlayServiceListener {

    /** info event of the player (MediaPlayer codes, e.g. 701/702 buffering start/end) */
    void onPlayerEvent(PlayerEvent player, int what, int extra);

    /** the player is prepared */
    void onInitialized();

    void onBufferUpdate(int percent);

    void onPlayStarted();

    void onProgressUpdate(int position);

    /** playback stopped */
    void clearKeepScreenOn();

    void onPlayPaused();

    /** the play list was cleared */
    void onPlayerFinished();

    void onMusicChanged(Music music);

    /** the recent play list has been loaded */
    void onPlayListLoaded();

    /** an item was dropped from the play list */
    void onPlaylistUpdated();

    void updatePlayState(PlayMode playMode);
}

/*
 * Enumerates four player states: idle, preparing, playing and paused.
 */
package offline.music.songs.free.music.player.enums;

public enum PlayerState {

    STATE_IDLE(),
    STATE_PREPARING(),
    STATE_PLAYING(),
    STATE_PAUSE(),

}

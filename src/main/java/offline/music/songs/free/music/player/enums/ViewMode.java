/*
 * Enumerates five view modes that carry no extra data or behaviour.
 */
package offline.music.songs.free.music.player.enums;

public enum ViewMode {
    BANNER(), FLOAT(), FLOAT_NO_CONTROLLER(), NONE(), PLAY();
}

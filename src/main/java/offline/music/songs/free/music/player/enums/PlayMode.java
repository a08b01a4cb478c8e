/*
 * Playback modes, each tied to a string resource that supplies its title.
 */
package offline.music.songs.free.music.player.enums;

import offline.music.songs.free.music.player.R;

public enum PlayMode {
    LOOP(R.string.mode_loop), SHUFFLE(R.string.mode_shuffle), SINGLE(R.string.mode_one);

    public int titleResId;

    PlayMode(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Out-of-range indexes fall back to LOOP: with three modes, 3 or -1 return LOOP, while 1
     * returns SHUFFLE.
     */
    public static PlayMode fromIndex(int index) {
        PlayMode[] modes = values();
        return index > modes.length - 1 || index < 0 ? LOOP : modes[index];
    }
}

/*
 * Pairs an OnlineSecondType with a selected flag; both fields are public and can change after
 * construction.
 */
package offline.music.songs.free.music.player.event;

import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;

public class SecondTypeSelection {
    public OnlineSecondType type;
    public boolean selected;

    public SecondTypeSelection(OnlineSecondType type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }
}

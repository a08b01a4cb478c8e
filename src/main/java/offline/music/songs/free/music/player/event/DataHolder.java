/*
 * Generic holder for one DownloadItem subtype, kept in a public mutable data field.
 */
package offline.music.songs.free.music.player.event;

import offline.music.songs.free.music.player.data.DownloadItem;

public class DataHolder<D extends DownloadItem> {
    public D data;

    public DataHolder(D data) {
        this.data = data;
    }
}

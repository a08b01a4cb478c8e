/*
 * Reports whether there are items and which PlayListAdapter.PlayListMode is in use.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import offline.music.songs.free.music.player.musicstore.adapter.PlayListAdapter;

public interface HasPlayListAdapter {

    boolean hasItems();
    PlayListAdapter.PlayListMode getAdapter();

}

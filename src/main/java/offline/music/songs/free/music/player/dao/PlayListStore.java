/*
 * Declares two parallel caches, online playlists and favourite music, each with a membership test,
 * add, remove and a refresh that rebuilds it from storage; bulk add exists only for online
 * playlists.
 */
package offline.music.songs.free.music.player.dao;

import java.util.Collection;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.IOnlinePlayList;

public interface PlayListStore {
    boolean containsOnlinePlaylist(IOnlinePlayList onlinePlayList);
    void addOnlinePlaylist(IOnlinePlayList onlinePlayList);
    void removeOnlinePlaylist(IOnlinePlayList onlinePlayList);
    void addAllOnlinePlaylists(Collection<? extends IOnlinePlayList> onlinePlayLists);
    void refreshOnlinePlaylists();

    boolean containsMusic(Music music);
    void addMusic(Music music);
    void removeMusic(Music music);
    void refreshFavorites();
}

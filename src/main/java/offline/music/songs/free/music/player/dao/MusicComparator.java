package offline.music.songs.free.music.player.dao;

import java.util.Comparator;

import offline.music.songs.free.music.player.dao.entity.Music;

/**
 * Orders songs by their shown title, A to Z, ignoring case.
 */
public class MusicComparator implements Comparator<Music> {
    @Override
    public int compare(Music o1, Music o2) {
        return String.CASE_INSENSITIVE_ORDER.compare(o1.getShowTitle(), o2.getShowTitle());
    }
}

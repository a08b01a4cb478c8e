package offline.music.songs.free.music.player.dao;

import java.util.Comparator;

import offline.music.songs.free.music.player.dao.entity.PlayList;

/**
 * Orders play lists by their order ascending, then by creation time, newest first.
 */
public class PlayListOrderComparator implements Comparator<PlayList> {
    @Override
    public int compare(PlayList o1, PlayList o2) {
        int byOrder = Long.compare(o1.getPlayListOrder(), o2.getPlayListOrder());
        return byOrder != 0 ? byOrder : Long.compare(o2.getCreateTime(), o1.getCreateTime());
    }
}

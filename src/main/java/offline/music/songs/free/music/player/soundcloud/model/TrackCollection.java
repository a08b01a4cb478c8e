package offline.music.songs.free.music.player.soundcloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of tracks (linked_partitioning=1). next_href is present while more pages follow.
 */
public class TrackCollection {
    @SerializedName("collection")
    public List<Track> collection;
    @SerializedName("next_href")
    public String nextHref;

    public boolean hasMore() {
        return nextHref != null && !nextHref.isEmpty();
    }
}

/*
 * Gson wrapper for a JSON object whose collection array holds SoundCloudPlayList entries; the list
 * stays null when the key is absent.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayListResponse implements Serializable {
    @SerializedName("collection")
    public List<SoundCloudPlayList> collection;
}

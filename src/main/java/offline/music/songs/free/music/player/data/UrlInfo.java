/*
 * Gson holder for a single url JSON string, exposed read-only and null when the key is absent.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlInfo implements Serializable {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}

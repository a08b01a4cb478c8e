package offline.music.songs.free.music.player.soundcloud.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * SoundCloud user (the uploader of a track or playlist), from Gson.
 */
public class User implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

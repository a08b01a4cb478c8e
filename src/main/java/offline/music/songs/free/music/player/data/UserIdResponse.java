/*
 * Gson reads the user_id key of the login reply into userId, which stays null when the key is
 * missing.
 */
package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

/** The server's answer to music/login. */
public class UserIdResponse {

    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }
}

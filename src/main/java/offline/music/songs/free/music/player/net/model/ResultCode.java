/*
 * Gson-mapped wrapper around one integer read from the JSON key result; it reads 0 if the key is
 * missing.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultCode implements Serializable {

    @SerializedName("result")
    private int result;


    public int getResult() {
        return result;
    }
}

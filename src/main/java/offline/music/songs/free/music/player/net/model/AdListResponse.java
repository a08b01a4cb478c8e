/*
 * Gson-mapped response that pairs a numeric code with a list of AdIdModel entries read from the
 * JSON key datas; getData returns null if that key is missing.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdListResponse implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("datas")
    private List<AdIdModel> data;

    public int getCode() {
        return code;
    }

    public List<AdIdModel> getData() {
        return data;
    }
}

/*
 * Extends ApiResponse with a second payload of type H, read from the JSON key down_data, next to
 * whatever ApiResponse carries for T.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;
import com.raldeza.music.business.response.ApiResponse;

import java.io.Serializable;

public class DownloadDataResponse<H extends Serializable, T extends Serializable> extends ApiResponse<T> {

    @SerializedName("down_data")
    private H downData;
    public H getDownData() {
        return downData;
    }

}

package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;
import com.raldeza.music.business.response.ApiResponse;

import java.io.Serializable;

/**
 * Adds a second payload, downData of type H, alongside the inherited payload of type T.
 */
public class DownloadDataResponse<H extends Serializable, T extends Serializable> extends ApiResponse<T> {

    @c_2(a = "down_data")
    private H downData;
    public H getDownData() {
        return downData;
    }

}

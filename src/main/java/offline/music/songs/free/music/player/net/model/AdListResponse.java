package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Status code plus a list of ad id records. The list may be null, so check it before iterating.
 */
public class AdListResponse implements Serializable {

    @c_2(a = "code")
    private int code;

    @c_2(a = "datas")
    private List<AdIdModel> data;

    public int getCode() {
        return code;
    }

    public List<AdIdModel> getData() {
        return data;
    }
}

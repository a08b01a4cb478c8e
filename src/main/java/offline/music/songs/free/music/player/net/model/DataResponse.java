/*
 * Generic wrapper holding a code and a payload of type T; only the payload can be read.
 */
package offline.music.songs.free.music.player.net.model;

import java.io.Serializable;

public class DataResponse<T extends Serializable> implements Serializable {

    private int code;

    private T data;

    public T getData() {
        return data;
    }

}

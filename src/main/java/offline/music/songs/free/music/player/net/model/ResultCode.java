package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

/**
 * Holds a single integer result. Its meaning is decided by callers.
 */
public class ResultCode implements Serializable {

    @c_2(a = "result")
    private int result;


    public int getResult() {
        return result;
    }
}

package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;
import com.raldeza.music.business.response.ApiResponse;

/**
 * Adds item count and page count to the inherited response.
 */
public class PagedResponse<T> extends ApiResponse<T> {
    @c_2(a = "count")
    private int count;
    @c_2(a = "page_count")
    private int pageCount;


    public int getCount() {
        return count;
    }

}

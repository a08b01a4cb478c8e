/*
 * Extends ApiResponse with a total count and a page count read from count and page_count; only the
 * total count has a getter.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;
import com.raldeza.music.business.response.ApiResponse;

public class PagedResponse<T> extends ApiResponse<T> {
    @SerializedName("count")
    private int count;
    @SerializedName("page_count")
    private int pageCount;


    public int getCount() {
        return count;
    }

}

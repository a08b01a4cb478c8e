/*
 * Declares the one source of short-video categories: an Rx Observable that emits an ApiResponse
 * wrapping the category list.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import rx.Observable;
import com.raldeza.music.business.response.ApiResponse;

import java.util.List;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideoCategory;

public interface ListVideoCategoryModel {
    Observable<ApiResponse<List<ListVideoCategory>>> fetchCategories();
}

/*
 * Source of the recommended-app list, delivered as an rx Observable of an ApiResponse wrapping
 * RecommendedAppList.
 */
package offline.music.songs.free.music.player.family;

import com.raldeza.music.business.response.ApiResponse;

import rx.Observable;

import offline.music.songs.free.music.player.family.recommend.RecommendedAppList;

public interface FamilyRepository {
    Observable<ApiResponse<RecommendedAppList>> fetchFamilies();
}

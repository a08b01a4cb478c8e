/*
 * Declares the data side of the short-video list: fetching pages and view records from the API,
 * setting each video's like state, and sending bucketed analytics counts tagged with an entry
 * category that is set through setCategoryTag.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import rx.Observable;
import com.raldeza.music.business.response.ApiResponse;

import java.util.List;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

public interface ListVideoModel {

    Observable<ApiResponse<List<ListVideo>>> fetchVideoList(int localOnly, int requestType, int count);

    Observable<ApiResponse<Object>> fetchVideoRecord(long videoId);

    void decorateVideos(List<ListVideo> videos);

    void markReported(String coverUrl);

    void resetReportedKeys();

    void setCategoryTag(String category);

    void reportVideoCount();

    void reportRefreshCount(int pullDown, int pullUp);

    void reportStayTime(long pauseTime);

    void reportWatchAmount();
}

/*
 * Searches SoundCloud for playlists by keyword in pages of 20 and keeps the offset between calls.
 * A refresh restarts at offset 0. The first page is sorted by likes, and the offset advances on
 * the main thread after each emitted page.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.data.PlayListResponse;
import offline.music.songs.free.music.player.data.SoundCloudPlayList;
import offline.music.songs.free.music.player.soundcloud.SoundCloudApiClient;

/**
 * 用来查找SoundCloud 在线上歌单
 */

public class SoundCloudPlayListSearchInteractor extends LocalPlayListSearchInteractor {

    private final int pageSize = 20;
    private int offset = 0;

    @Override
    public rx.Observable<List<IPlayList>> refresh(boolean isRefresh, final String keyword) {
        if (isRefresh) {
            offset = 0;
        }

        return SoundCloudApiClient.searchApi().searchPlayLists(1, keyword, pageSize, offset).map(new rx.functions.Func1<PlayListResponse,
                List<IPlayList>>() {
            @Override
            public List<IPlayList> call(PlayListResponse playListResponse) {

                List<SoundCloudPlayList> playLists = playListResponse.collection;
                // A missing or empty collection maps to null, not an empty list, and doOnNext
                // still advances the offset by 20.
                if (playLists == null || playLists.size() <= 0) {
                    return null;
                }

                // offset is read here before doOnNext increments it, so only the page fetched at
                // offset 0 is sorted.
                if (offset == 0) {
                    // 按照点赞数，降序排列
                    Collections.sort(playLists, new Comparator<SoundCloudPlayList>() {
                        @Override
                        public int compare(SoundCloudPlayList left, SoundCloudPlayList right) {
                            return compareByLikes(left, right);
                        }

                        private int compareByLikes(SoundCloudPlayList left, SoundCloudPlayList right) {
                            if (left != null && right != null) {
                                // Right minus left gives descending order: with 5 likes on the
                                // left and 12 on the right it returns 7, so right sorts first. A
                                // null element compares equal to everything.
                                return right.getLikesCount() - left.getLikesCount();
                            }
                            return 0;
                        }
                    });
                }
                return new ArrayList<IPlayList>(playLists);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<List<IPlayList>>() {

                    @Override
                    public void call(List<IPlayList> iPlayLists) {
                        // Calls must not overlap: refresh(true) followed by refresh(false)
                        // requests offsets 0 and 20.
                        offset += pageSize;
                    }
                });
    }

}

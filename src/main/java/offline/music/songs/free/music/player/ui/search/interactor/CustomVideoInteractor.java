/*
 * Builds a sample of custom videos in three stages. It reads every customized music list from the
 * local database and turns their class ids into a JSON array. It sends that array to the song API,
 * then draws up to 50 videos spread evenly over the returned lists. A single list holding every
 * pick is emitted after all returned lists are processed.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.CustomizedMusicList;
import offline.music.songs.free.music.player.data.CustomVideoData;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.DataResponse;

public class CustomVideoInteractor implements CustomVideoProvider {
    /**
     * Used only to write the class id array as JSON.
     */
    private final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();

    CustomVideoInteractor() {

    }

    @Override
    public rx.Observable<List<CustomVideoData>> loadCustomVideos() {
        // Each id string from loadPlayListIds becomes one fetchVideos request, and their results
        // are merged into one stream.
        return loadPlayListIds().flatMap(new rx.functions.Func1() {

            @Override
            public Object call(Object o) {
                return loadVideos((String) o);
            }

            public rx.Observable<List<CustomVideoData>> loadVideos(final String videoIds) {
                return fetchVideos(videoIds);
            }

        });
    }

    private rx.Observable<String> loadPlayListIds() {
        // Reads all rows through the DAO's reactive query. A null result is filtered out, and then
        // no request is made.
        return DatabaseManager.getInstance().getSession().getCustomizedMusicListDao()
                .queryBuilder().rx().list().filter(new rx.functions.Func1() {

                    @Override
                    public Object call(Object o) {
                        return isNotNull((List) o);
                    }

                    public Boolean isNotNull(final List<CustomizedMusicList> customizedMusicLists) {
                        return customizedMusicLists != null;
                    }
                }).map(new rx.functions.Func1() {

                    @Override
                    public Object call(Object o) {
                        return toClassIds((List) o);
                    }

                    public String toClassIds(final List<CustomizedMusicList> customizedMusicLists) {
                        long[] classIds = new long[customizedMusicLists.size()];
                        for (int index = 0; index < customizedMusicLists.size(); index ++) {
                            classIds[index] = customizedMusicLists.get(index).getClassId();
                        }
                        // Gson writes a long array as a JSON array, so lists with class ids 3 and
                        // 7 give "[3,7]", and no lists give "[]".
                        return gson.toJson(classIds);
                    }
                });
    }

    private rx.Observable<List<CustomVideoData>> fetchVideos(final String classIds) {
        // The call and the steps after it run on new threads. loadCustomVideos adds no observeOn,
        // so items reach its subscriber on one of these threads.
        return SoundApiFactory.getCachedLoggingApi(SoundMusicApplication.getInstance()).getCustomizedSongs(classIds, 70)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.newThread())
                .flatMap(new rx.functions.Func1() {

                    @Override
                    public Object call(Object o) {
                        return toVideoList((DataResponse) o);
                    }

                    public rx.Observable<List<CustomVideoData>> toVideoList(final DataResponse<ArrayList<CustomizedMusicList>> result) {
                        // A missing response or missing data yields a null list, which the filter
                        // below drops, so nothing is emitted.
                        if (result == null) {
                            return rx.Observable.just((List<CustomVideoData>) null);
                        }
                        final ArrayList<CustomizedMusicList> playList = result.getData();
                        return playList == null ? rx.Observable.just((List<CustomVideoData>) null) : pickVideos(playList);
                    }
                })
                .filter(new rx.functions.Func1() {

                    @Override
                    public Object call(Object o) {
                        return isNotNull((List) o);
                    }

                    public Boolean isNotNull(final List<CustomVideoData> videoDataList) {
                        return videoDataList != null;
                    }
                })
                .takeLast(1);
    }

    private rx.Observable<List<CustomVideoData>> pickVideos(final List<CustomizedMusicList> playList) {
        final List<CustomVideoData> pickedVideoList = new ArrayList<>();
        final int size = playList.size();

        // With no lists, an empty list is emitted; it is not null, so it passes the filter.
        if (size <= 0) {
            return rx.Observable.just(pickedVideoList);
        }

        // Integer division spreads 50 slots evenly: 3 lists give 16 each, 48 in total. More than
        // 50 lists give 0 per list, and then a list with any videos adds nothing.
        final int perList = 50 / size;

        // Each list contributes up to perList videos, picked at random when it has more
        return rx.Observable.from(playList).map(new rx.functions.Func1() {

            @Override
            public Object call(Object o) {
                return sampleVideos((CustomizedMusicList) o);
            }

            public List<CustomVideoData> sampleVideos(final CustomizedMusicList playList) {
                final ArrayList<CustomVideoData> videoDataList = playList.getCustomVideoData();
                if (videoDataList != null) {
                    int videoSize = videoDataList.size();
                    // A list with at most perList videos contributes all of its non-null ones.
                    if (videoSize <= perList) {
                        for (int index = 0; index < videoSize; index ++) {
                            CustomVideoData video = videoDataList.get(index);
                            if (video != null) {
                                pickedVideoList.add(video);
                            }
                        }
                    } else {
                        // Draws distinct random indices until perList of them are held. The loop
                        // ends because this branch has more videos than perList. Null videos at
                        // drawn indices are skipped, so a list may add fewer than perList.
                        final Set<Integer> sampleSet = new HashSet<>();
                        while (sampleSet.size() < perList && sampleSet.size() < videoSize) {
                            sampleSet.add(new Random().nextInt(videoSize));
                        }
                        for (Integer sampleIndex: sampleSet) {
                            CustomVideoData video = videoDataList.get(sampleIndex);
                            if (video != null) {
                                pickedVideoList.add(video);
                            }
                        }
                    }
                }
                // Every call returns the same shared list, built up across all play lists of this
                // request.
                return pickedVideoList;
            }
        });
    }
}

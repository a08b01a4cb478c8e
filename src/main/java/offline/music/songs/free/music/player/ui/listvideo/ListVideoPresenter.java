/*
 * Loads the short-video list in two stages on the io scheduler. First the model fetches a page,
 * and videos already recorded as displayed or lacking an id are removed. Then up to 50 remaining
 * ids are queried through YouTubeRepository before the view is updated. The isPlayEnd and
 * isPlayErrors flags choose how results reach the view: appended, shown as recommendations with an
 * error, or shown as a fresh list. Every request goes into one CompositeSubscription that play
 * clears; the other overrides forward counts and timestamps to the model's analytics reports.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import android.text.TextUtils;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.observer.BaseObserver;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.like.store.DownloadManager;
import offline.music.songs.free.music.player.like.store.ShortVideoLikeManager;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeRepository;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class ListVideoPresenter implements ListVideoPlayerContract.ListVideoPlayerPresenter {

    private ListVideoPlayerContract.ListVideoPlayerView view;
    private ListVideoModel model;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Starts at 1 and goes into every list request; it is only ever incremented, so each later
     * load asks for a later page.
     */
    private int page = 1;

    @Override
    public void run() {

    }

    /**
     * Fields and the subscription container are assigned only when view is non-null; the presenter
     * then registers itself with the view through accept.
     */
    public ListVideoPresenter(ListVideoPlayerContract.ListVideoPlayerView view,
                              ListVideoModel listVideoModel) {
        if (view != null) {
            this.view = view;
            this.model = listVideoModel;
            view.accept(this);
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
    }

    /**
     * 拉取视频列表数据，无网络时延迟2秒请求
     */
    @Override
    public void loadVideos(boolean isPlayEnd, boolean isPlayErrors, int type) {
        // Only a plain load, with both flags false, calls setLiked(true) and showLoading(false)
        // before the request; the play-end and play-error loads keep the current screen.
        if (view != null && !isPlayEnd && !isPlayErrors) {
            view.setLiked(true);
            view.showLoading(false);
        }

        // With no network, the response is delayed by 2000 ms before it reaches the observer; with
        // a network, the delay is 0.
        Subscription subscription = model
                .fetchVideoList(8, page, type)
                .delay(NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance())
                        ? 0L : 2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<List<ListVideo>>>() {
                    @Override
                    public void onNext(ApiResponse<List<ListVideo>> apiResponse) {
                        super.onNext(apiResponse);

                        if (view == null) {
                            return;
                        }
                        // A null response, a code other than 200, or null data falls to the else
                        // branch, which calls setLiked(false) and showLoading(true).
                        if (apiResponse != null && apiResponse.getCode() == 200 && apiResponse.getData() != null) {
                            List<ListVideo> dataList = apiResponse.getData();
                            // Records whether the server page was empty before filtering. Only a
                            // page that had items but lost them all to removeDisplayed moves the
                            // page forward; for example, 5 returned and 5 already displayed turns
                            // page 1 into 2.
                            boolean hasDefault = dataList.isEmpty();
                            // Filters dataList in place, which is the list the following checks
                            // read.
                            removeDisplayed(dataList);

                            if (dataList.isEmpty()) {
                                if (!hasDefault) {
                                    page++;
                                }
                                // With nothing left, a play-end load calls showEmpty, a play-error
                                // load calls hideLoading, and a plain load shows the loading state
                                // with the liked flag off.
                                if (isPlayEnd) {
                                    view.showEmpty();
                                } else {
                                    if (isPlayErrors) {
                                        view.hideLoading();
                                    } else {
                                        view.setLiked(false);
                                        view.showLoading(true);
                                    }
                                }
                                AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                                        "videolist_api数据为空", "请求结果", "数据为空");
                                return;
                            }
                            StringBuilder sb = new StringBuilder();
                            // Caps the batch at 50, matching the maxResults later passed to
                            // YouTubeRepository. For example, 70 remaining items send only the
                            // first 50 ids, comma-joined once the trailing comma is cut.
                            int len = dataList.size() < 50 ? dataList.size() : 50;
                            Map<String, Long> idMap = new HashMap<>();
                            for (int i = 0; i < len; i++) {
                                ListVideo video  = dataList.get(i);
                                sb.append(video.getVideoId() + ",");
                                // Keeps each videoId's server id so it can be put back on the
                                // items the YouTube query returns.
                                idMap.put(video.getVideoId(), video.getId());
                            }
                            String result = sb.toString();
                            if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
                                result = result.substring(0, result.length() - 1);
                                loadVideosByIds(idMap, result, isPlayEnd, isPlayErrors);
                            } else {
                                view.setLiked(false);
                                view.showLoading(true);
                            }
                        } else {
                            view.setLiked(false);
                            view.showLoading(true);
                        }
                        // 打点统计获取视频列表的次数和结果
                        if (apiResponse != null)
                            AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                                    "videolist_api返回code_" + apiResponse.getCode(),
                                    "请求结果",
                                    String.format("%s%d", "返回code_", apiResponse.getCode()));
                        else
                            AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                                    "videolist_api响应为空",
                                    "请求结果",
                                    "响应为空");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // On a request error, a play-end load calls onPlayStarted, a play-error
                        // load calls onPlayStopped, and a plain load shows the loading state; the
                        // error message is also sent to AppsFlyer.
                        if (isPlayEnd) {
                            view.onPlayStarted();
                        } else {
                            if (isPlayErrors) {
                                view.onPlayStopped();
                            }else {
                                view.setLiked(false);
                                view.showLoading(true);
                            }
                        }
                        // 打点统计请求失败的情况
                        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                                "videolist_api" + e.getMessage(),
                                "请求结果",
                                e.getMessage());
                    }
                });

        // Adding the request to the container lets play cancel it while it is in flight.
        subscriptions.add(subscription);

        // 打点统计请求总数
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                "videolist_api请求总数",
                "请求结果",
                "请求总数");
    }

    @Override
    public void seekTo(long videoId) {
        // Records a view of the given videoId on the server. The response goes to a plain
        // BaseObserver and is not read here, and the subscription is kept so play can cancel it.
        Subscription subscription = model.fetchVideoRecord(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<Object>>());

        subscriptions.add(subscription);
    }

    /**
     * 设置短视频视频入口埋点参数
     */
    @Override
    public void setCategoryName(String source) {
        model.setCategoryTag(source);
    }

    /**
     * Drops each item whose videoId is empty or appears in PrefsUtils.getDisplayedVideoIds.
     * Removals are collected first and applied after the for-each loop, not during it.
     */
    private List<ListVideo> removeDisplayed(List<ListVideo> orignalList) {
        List<String> list = PrefsUtils.getDisplayedVideoIds();
        List<ListVideo> toDeleteList = new ArrayList<>();
        for (ListVideo mv : orignalList) {
            // An item is kept only when its id is non-empty and not in the displayed list.
            if (!list.contains(mv.getVideoId()) && !TextUtils.isEmpty(mv.getVideoId())) {
                continue;
            }

            toDeleteList.add(mv);
        }

        for (ListVideo l : toDeleteList) {
            orignalList.remove(l);
        }

        return toDeleteList;
    }

    /**
     * Runs the YouTubeRepository query on the io scheduler through map, then applies the result on
     * the main thread. idMap supplies the server ids, and the two flags choose the same three view
     * paths as loadVideos.
     */
    private void loadVideosByIds(Map<String,Long> idMap,
                                 final String idList,
                                 final boolean isPlayEnd,
                                 final boolean isPlayErrors) {
        Subscription subscription = Observable
                .just(idList).map(new Func1() {

                    @Override
                    public Object call(Object o) {
                        return queryVideos((String) o);
                    }

                    public List<ListVideo> queryVideos(String idList) {
                        final YouTubeRepository youTubeRepository = new YouTubeRepository();
                        // Asks for at most 50 results, the same cap loadVideos uses when building
                        // idList.
                        final long maxResults = 50L;
                        return youTubeRepository.queryListVideos(idList, maxResults);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ListVideo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        if (isPlayEnd) {
                            view.onPlayStarted();
                        } else {
                            if (isPlayErrors) {
                                view.onPlayStopped();
                            }else {
                                view.setLiked(false);
                                view.showLoading(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<ListVideo> videos) {
                        if (view == null) {
                            return;
                        }

                        // Each returned item gets its like flag from decorateVideos, its liked
                        // flag from the ShortVideoLikeManager downloaded keys, and its server id
                        // looked up by videoId in idMap.
                        if (videos != null && !videos.isEmpty()) {
                            model.decorateVideos(videos);
                            for (ListVideo videoItem : videos) {
                                videoItem.setLiked(((DownloadManager) ShortVideoLikeManager.getInstance())
                                        .isKeyDownloaded(videoItem.getVideoId()));
                                // 更新视频Id属性
                                videoItem.setId(idMap.get(videoItem.getVideoId()));
                            }

                            // Play-end loads append to the current list, play-error loads show the
                            // batch as recommendations with the error view, and plain loads
                            // replace the list; all three then call showLoading(false).
                            if (isPlayEnd) {
                                view.appendVideos(videos);
                                // 调用这个方法，不让它一直显示加载视图
                                view.showLoading(false);
                            } else {
                                if (isPlayErrors) {
                                    view.showRecommended(videos);
                                    view.showError();
                                    view.showLoading(false);
                                }else {
                                    view.setLiked(false);
                                    view.showVideos(videos);
                                    // 调用这个方法，不让它一直显示加载视图
                                    view.showLoading(false);
                                }
                            }

                            // The page advances only after a non-empty batch has been handed to
                            // the view.
                            page++;
                        } else {
                            // A null or empty query result takes the same three paths as an
                            // emptied server page, without moving the page.
                            if (isPlayEnd) {
                                view.showEmpty();
                            } else {
                                if (isPlayErrors) {
                                    view.hideLoading();
                                } else {
                                    view.setLiked(false);
                                    view.showLoading(true);
                                }
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void play() {
        // Unsubscribes every pending list, id and record request; the container stays usable for
        // later loads.
        subscriptions.clear();
    }

    /**
     * 列表刷新次数统计
     */
    @Override
    public void updateProgress(int pullDowns, int pullUps) {
        model.reportRefreshCount(pullDowns, pullUps);
    }

    /**
     * 列表停留时间统计
     */
    @Override
    public void jumpTo(long milliseconds) {
        // Passes the value to reportStayTime as the start of the stay; 0 sends nothing.
        model.reportStayTime(milliseconds);
    }

    /**
     * 列表播放视频数统计
     */
    @Override
    public void pause() {
        // Sends the manual and automatic watch counts read from ListVideoPlayerManager at the time
        // of the call.
        model.reportWatchAmount();
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        model.markReported(coverUrl);
    }

    @Override
    public void release() {
        // Empties the reported cover URLs, so the next playNext report counts from zero.
        model.resetReportedKeys();
    }

    /**
     * 短视频每次进入播放条数打点统计
     */
    @Override
    public void playNext() {
        // Buckets the number of distinct cover URLs passed to setCoverUrl since the last release.
        model.reportVideoCount();
    }
}

/*
 * Fetches short-video pages and view records from the logging API and marks each fetched video as
 * liked or not from LikedVideoStore. It also turns counters into bucketed analytics events. Cover
 * URLs passed to markReported collect in a map, whose size reportVideoCount buckets, until
 * resetReportedKeys empties it. Every event name ends with an underscore and the tag from
 * setCategoryTag. Every report is sent twice with the same arguments, through FirebaseTracker and
 * through AppsFlyerTracker.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import rx.Observable;
import android.content.Context;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.response.ApiResponse;

import java.util.HashMap;
import java.util.List;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;
import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;
import offline.music.songs.free.music.player.ui.listvideo.like.LikedVideoStore;

public class ListVideoModelImpl implements ListVideoModel {

    private Context context;

    /**
     * Used as a set, with each cover URL as both key and value, so repeated markReported calls
     * with one URL count once.
     */
    private HashMap<String, String> reportedKeys = new HashMap<>();

    /**
     * Stays null until setCategoryTag runs; before that, string concatenation puts the text null
     * into event names.
     */
    private String categoryTag;

    public ListVideoModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ApiResponse<List<ListVideo>>> fetchVideoList(int localOnly, int requestType, int count) {
        // Reads the GUID from AppSettings on each call and sends it after the constant 70 and the
        // three caller values, in their given order.
        return SoundApiFactory.getLoggingApi(context)
                .getShortVideos(70, localOnly, requestType, count, AppSettings.getGuid());
    }

    @Override
    public Observable<ApiResponse<Object>> fetchVideoRecord(long videoId) {
        return SoundApiFactory.getLoggingApi(context).recordShortVideoView(70, videoId, AppSettings.getGuid());
    }

    @Override
    public void decorateVideos(List<ListVideo> videos) {
        // Null and empty lists return at once; otherwise each item's setLike flag is overwritten
        // in place, looked up in LikedVideoStore by videoId.
        if (videos == null || videos.isEmpty()) {
            return;
        }
        for (ListVideo item : videos) {
            item.setLike(LikedVideoStore.getInstance().isLiked(item.getVideoId()));
        }
    }

    @Override
    public void markReported(String coverUrl) {
        this.reportedKeys.put(coverUrl, coverUrl);
    }

    @Override
    public void setCategoryTag(String category) {
        this.categoryTag = category;
    }

    @Override
    public void resetReportedKeys() {
        this.reportedKeys.clear();
    }

    /**
     * 按不同的情景设置Event Action和Lable, category表示进入短视频的入口来源
     */
    @Override
    public void reportVideoCount() {
        // Buckets the number of distinct cover URLs reported; 0 falls in the lowest bucket. For
        // example, 0 or 2 gives "1-2", 5 gives "5-6", and 12 keeps the default "11以上".
        int count = reportedKeys.entrySet().size();
        String countLabel = "11以上";
        if (count <= 2) {
            countLabel = "1-2";
        } else if (count <= 4) {
            countLabel = "3-4";
        } else if (count <= 6) {
            countLabel = "5-6";
        } else if (count <= 8) {
            countLabel = "7-8";
        } else if (count <= 10) {
            countLabel = "9-10";
        }
        FirebaseTracker.track(SoundMusicApplication.getInstance(), appendCategoryTag("短视频视频展示条数"), "点击入口", countLabel);
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), appendCategoryTag("短视频视频展示条数"), "点击入口", countLabel);
    }

    /**
     * 按不同的情景设置Event Action和Lable，category表示进入短视频的入口来源
     */
    @Override
    public void reportRefreshCount(int pullDown, int pullUp) {
        // Sends pull-down and pull-up counts as two separate events, each labelled by
        // toRefreshLabel, so a count of 0 goes out with an empty label.
        FirebaseTracker.track(SoundMusicApplication.getInstance(), appendCategoryTag("短视频下拉刷新"), "点击入口", toRefreshLabel(pullDown));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), appendCategoryTag("短视频下拉刷新"), "点击入口", toRefreshLabel(pullDown));
        FirebaseTracker.track(SoundMusicApplication.getInstance(), appendCategoryTag("短视频上拉刷新"), "点击入口", toRefreshLabel(pullUp));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), appendCategoryTag("短视频上拉刷新"), "点击入口", toRefreshLabel(pullUp));
    }

    /**
     * 按不同的情景设置Event Action和Lable，category表示进入短视频的入口来源
     */
    @Override
    public void reportStayTime(long pauseTime) {
        // pauseTime is used as the start of the measured span; a value of 0 sends nothing.
        if (pauseTime == 0)
            return;

        // With no recorded switch (0), the whole span from pauseTime to now is reported once:
        // under the Auto name when isWifiAutoPlayReady is true, and under the plain name
        // otherwise.
        long autoPlayTime = ListVideoPlayerManager.getInstance().getLastSwitchTime();
        if (autoPlayTime == 0) {
            long duration = System.currentTimeMillis() - pauseTime;
            FirebaseTracker.track(SoundMusicApplication.getInstance(),
                    appendCategoryTag(ListVideoPlayerManager.getInstance().isWifiAutoPlayReady() ?
                            "Short_Video_Stay_Time_Auto" :
                            "Short_Video_Stay_Time"),
                    "点击入口",
                    toStayTimeBucket(duration));
            AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                    appendCategoryTag(ListVideoPlayerManager.getInstance().isWifiAutoPlayReady() ?
                            "Short_Video_Stay_Time_Auto" :
                            "Short_Video_Stay_Time"),
                    "点击入口",
                    toStayTimeBucket(duration));
            return;
        }

        // Otherwise the span is split at the switch time: pauseTime to the switch goes to the Auto
        // event, and the switch to now goes to the plain event. For example, pauseTime 1,000,000,
        // switch 1,120,000 and now 1,300,000 give 120,000 ms ("1-3mins") and 180,000 ms
        // ("3-5mins"). A switch at or before pauseTime sends neither event.
        if (autoPlayTime <= pauseTime)
            return;

        FirebaseTracker.track(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Stay_Time_Auto"),
                "点击入口",
                toStayTimeBucket(autoPlayTime-pauseTime));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Stay_Time_Auto"),
                "点击入口",
                toStayTimeBucket(autoPlayTime-pauseTime));

        FirebaseTracker.track(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Stay_Time"),
                "点击入口",
                toStayTimeBucket(System.currentTimeMillis()-autoPlayTime));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Stay_Time"),
                "点击入口",
                toStayTimeBucket(System.currentTimeMillis()-autoPlayTime));
    }

    @Override
    public void reportWatchAmount() {
        // Manual views are total switches minus list switches. For example, 7 switches with 3 list
        // switches give 4 manual ("3-5个") and 3 automatic ("3-5个").
        int switchCount = ListVideoPlayerManager.getInstance().getSwitchCount();
        int autoSwitchCount = ListVideoPlayerManager.getInstance().getListSwitchCount();
        int manualSwitchCount = switchCount - autoSwitchCount;
        FirebaseTracker.track(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Watch_Amounts"),
                "点击入口",
                toWatchCountBucket(manualSwitchCount));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Watch_Amounts"),
                "点击入口",
                toWatchCountBucket(manualSwitchCount));
        FirebaseTracker.track(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Watch_Amounts_Auto"),
                "点击入口",
                toWatchCountBucket(autoSwitchCount));
        AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(),
                appendCategoryTag("Short_Video_Watch_Amounts_Auto"),
                "点击入口",
                toWatchCountBucket(autoSwitchCount));
    }

    /**
     * Builds the event name as the action, an underscore and the category tag; for example,
     * Short_Video_Stay_Time with tag home gives Short_Video_Stay_Time_home.
     */
    private String appendCategoryTag(String action) {
        return action + "_" + categoryTag;
    }

    /**
     * Counts 1 to 5 map to their own digit and 6 or more map to "6及以上"; 0 and negative counts
     * match no case and return the empty string.
     */
    private String toRefreshLabel(int count) {
        String countLabel = "";
        switch (count) {
            case 1:
                countLabel = "1";
                break;

            case 2:
                countLabel = "2";
                break;

            case 3:
                countLabel = "3";
                break;

            case 4:
                countLabel = "4";
                break;

            case 5:
                countLabel = "5";
                break;
        }
        if (count >= 6) {
            countLabel = "6及以上";
        }
        return countLabel;
    }

    /**
     * Uses half-open ranges with an exclusive upper end, so 3 gives "3-5个" rather than "1-3个", and
     * 20 gives "20个以上". Only 0 gives "0个", and negative counts return the empty string.
     */
    private String toWatchCountBucket(int count) {
        String count_label = "";
        if (count == 0) {
            count_label = "0个";
        } else if (count >= 1 && count < 3) {
            count_label = "1-3个";
        } else if (count >= 3 && count < 5) {
            count_label = "3-5个";
        } else if (count >= 5 && count < 10) {
            count_label = "5-10个";
        } else if (count >= 10 && count < 20) {
            count_label = "10-20个";
        } else if (count >= 20) {
            count_label = "20个以上";
        }
        return count_label;
    }

    /**
     * Takes milliseconds and uses half-open minute ranges. For example, 150,000 ms gives "1-3mins"
     * and exactly 180,000 ms gives "3-5mins"; anything under 60,000, negatives included, gives
     * "0-1mins".
     */
    private String toStayTimeBucket(long duration) {
        String bucketStr = "";
        if (duration < 60 * 1000) {
            bucketStr = "0-1mins";
        } else if (duration >= 1 * 60 * 1000 && duration < 3 * 60 * 1000) {
            bucketStr = "1-3mins";
        } else if (duration >= 3 * 60 * 1000 && duration < 5 * 60 * 1000) {
            bucketStr = "3-5mins";
        } else if (duration >= 5 * 60 * 1000 && duration < 10 * 60 * 1000) {
            bucketStr = "5-10mins";
        } else if (duration >= 10 * 60 * 1000 && duration < 20 * 60 * 1000) {
            bucketStr = "10-20mins";
        } else if (duration >= 20 * 60 * 1000) {
            bucketStr = "20mins以上";
        }
        return bucketStr;
    }
}

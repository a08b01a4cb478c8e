package offline.music.songs.free.music.player.ads;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.model.YouTubeVideoAd;

/**
 * Puts the list native ads (four slots) into YouTube video lists and tells when a loaded ad
 * unit is too old to show.
 */
public class YouTubeAdInserter {

    /** A loaded ad is shown within an hour of loading. */
    private static final long EXPIRE_TIME = 60 * 60 * 1000L;

    private static final int[] SLOTS = {R.array.playlist_item_native_ad_ids,
            R.array.playlist_second_native_ad_ids, R.array.playlist_three_native_ad_ids,
            R.array.playlist_four_native_ad_ids};

    /** Index in the result of the first ad row; one more after every AD_STEP videos. */
    private static final int FIRST_POSITION = 2;
    private static final int AD_STEP = 6;

    public static boolean isExpired(long loadTime) {
        return System.currentTimeMillis() - loadTime > EXPIRE_TIME;
    }

    /**
     * A new list with an ad row for each slot whose unit is ready, while the videos last. Null
     * comes back as null.
     */
    public static List<YouTubeVideo> insertAds(List<YouTubeVideo> videos) {
        if (videos == null || !AdSwitch.isEnabled()) {
            return videos;
        }
        List<YouTubeVideo> result = new ArrayList<>(videos);
        int position = FIRST_POSITION;
        for (int resId : SLOTS) {
            AdUnit unit = NativeAdPresenter.getInstance().getAd(resId);
            if (unit == null || !unit.isReady()) {
                continue;
            }
            if (position > result.size()) {
                break;
            }
            result.add(position, new YouTubeVideoAd(resId));
            position += AD_STEP + 1;
        }
        return result;
    }
}

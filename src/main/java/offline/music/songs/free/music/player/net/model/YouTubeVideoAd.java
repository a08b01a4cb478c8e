/*
 * Ad entry for a video list, carrying a resource id and item type 1 instead of the default 2; the
 * four TYPE constants number ad slots 0 to 3. resId is not written to a Parcel.
 */
package offline.music.songs.free.music.player.net.model;

public class YouTubeVideoAd extends YouTubeVideo {
    public static final int TYPE_LIST_AD_FIRST = 0;
    public static final int TYPE_LIST_AD_SENCOND = 1;
    public static final int TYPE_LIST_AD_THREE = 2;
    public static final int TYPE_LIST_AD_FOUR = 3;
    public int resId;


    public YouTubeVideoAd(int resId) {
        this.resId = resId;
        setItemType(1);
    }

    public int getResId() {
        return resId;
    }
}

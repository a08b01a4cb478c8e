/*
 * Pairs a title and icon resource with the action run when the entry is chosen.
 */
package offline.music.songs.free.music.player.dialog;

public abstract class RecommendItem implements Runnable {

    public int titleRes;
    public int iconRes;

    public RecommendItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}

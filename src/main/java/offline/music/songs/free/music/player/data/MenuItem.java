package offline.music.songs.free.music.player.data;

/**
 * One row of a menu (drawer or bottom sheet): title and icon resource ids, plus the action run
 * when it is tapped. showExtra lets a row show its extra text.
 */
public abstract class MenuItem implements Runnable {

    public int titleRes;
    public int iconRes;
    public boolean showExtra;

    public MenuItem(int titleRes, int iconRes) {
        this(titleRes, iconRes, false);
    }

    public MenuItem(int titleRes, int iconRes, boolean showExtra) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.showExtra = showExtra;
    }
}

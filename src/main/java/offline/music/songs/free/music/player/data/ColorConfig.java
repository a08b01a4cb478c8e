package offline.music.songs.free.music.player.data;

/**
 * Screen layout worked out once by DisplayUtils: the play area (pixels and guide ratios), the
 * mini-player banner and the float window sizes.
 */
public class ColorConfig {

    /** The play area in pixels. */
    public float playX;
    public float playY;
    public float playWidth;
    public float playHeight;

    /** The play area's edges as fractions of the screen (guide percents). */
    public float top;
    public float bottom;
    public float left;
    public float right;

    public float bannerX;
    public float bannerY;
    public float bannerWidth;
    public float bannerHeight;

    public float floatWidth;
    public float floatHeight;
}

package offline.music.songs.free.music.player.data;

/**
 * Result of finished downloads for the notification, and the page of the download center
 * (0 music, else videos).
 */
public class CompletedCountInfo {

    public int successCount;
    public int failedCount;
    public int page;

    public CompletedCountInfo(int successCount, int failedCount, int page) {
        this.successCount = successCount;
        this.failedCount = failedCount;
        this.page = page;
    }
}

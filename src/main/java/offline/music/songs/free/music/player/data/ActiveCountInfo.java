package offline.music.songs.free.music.player.data;

/**
 * Progress of the running downloads for the notification: how many are done of how many, the
 * current title, and the page of the download center (0 music, else videos).
 */
public class ActiveCountInfo {

    public int count;
    public int total;
    public String content;
    public int page;

    public ActiveCountInfo(int count, int total, String content, int page) {
        this.count = count;
        this.total = total;
        this.content = content;
        this.page = page;
    }
}

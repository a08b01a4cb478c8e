/*
 * Plain holder for one YOU_TUBE_CACHE row: a boxed id, a play list id string, a long cache time
 * and the cached data as a string. It has only getters and setters, with no session or DAO logic.
 */
package offline.music.songs.free.music.player.dao.entity;

/**
 * Cached answer for a YouTube play list (table YOU_TUBE_CACHE).
 */
public class YouTubeCache {

    /**
     * Boxed so a row that has not been saved has a null id.
     */
    private Long id;
    private String playlistID;
    private long cacheTime;
    private String cacheData;

    public YouTubeCache(Long id, String playlistID, long cacheTime, String cacheData) {
        this.id = id;
        this.playlistID = playlistID;
        this.cacheTime = cacheTime;
        this.cacheData = cacheData;
    }

    public YouTubeCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlaylistID() {
        return playlistID;
    }

    public void setPlaylistID(String playlistID) {
        this.playlistID = playlistID;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getCacheData() {
        return cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }
}

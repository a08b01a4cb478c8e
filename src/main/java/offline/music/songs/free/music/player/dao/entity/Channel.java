/*
 * Plain data holder for one subscribed channel row that ChannelDao maps to storage; id is the
 * local row key, while channelId holds the channel's own identifier as text.
 */
package offline.music.songs.free.music.player.dao.entity;

/**
 * A subscribed YouTube channel (table CHANNEL).
 */
public class Channel {

    private Long id;
    private String channelId;
    private String title;
    private String thumbnail;
    /**
     * A primitive, so the no-arg constructor leaves it at 0 and it is never null, which fits the
     * NOT NULL column ChannelDao stores it in.
     */
    private long updateTime;

    public Channel(Long id, String channelId, String title, String thumbnail, long updateTime) {
        this.id = id;
        this.channelId = channelId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.updateTime = updateTime;
    }

    public Channel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

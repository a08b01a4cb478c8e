/*
 * Data holder for one stored channel video that ChannelVideoDao maps to storage, saving the
 * ListVideo field as text in a single column. Its natural order sorts by publishDate descending,
 * so sorting a list puts the newest video first.
 */
package offline.music.songs.free.music.player.dao.entity;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

/**
 * A video of a subscribed channel (table CHANNEL_VIDEO), paged by publish date. The natural order
 * is newest first, as the pages are.
 */
public class ChannelVideo implements Comparable<ChannelVideo> {

    private Long id;
    private String channelId;
    private ListVideo listVideo;
    /**
     * This is the only field compareTo uses; insertTime is a separate value and plays no part in
     * ordering.
     */
    private long publishDate;
    private long insertTime;

    public ChannelVideo(Long id, String channelId, ListVideo listVideo, long publishDate, long insertTime) {
        this.id = id;
        this.channelId = channelId;
        this.listVideo = listVideo;
        this.publishDate = publishDate;
        this.insertTime = insertTime;
    }

    public ChannelVideo() {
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

    public ListVideo getListVideo() {
        return listVideo;
    }

    public void setListVideo(ListVideo listVideo) {
        this.listVideo = listVideo;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    @Override
    public int compareTo(ChannelVideo other) {
        // The arguments are swapped so that newer videos sort first: with this at 200 and other at
        // 100, Long.compare(100, 200) is negative, so this comes first, and equal dates give 0.
        return Long.compare(other.publishDate, publishDate);
    }
}

/*
 * Plain data holder that AlbumDao maps to the ALBUM table: an id, a name and a cover path, each of
 * which may be null.
 */
package offline.music.songs.free.music.player.dao.entity;

/**
 * An album of table ALBUM; online songs share one album per cover.
 */
public class Album {

    /**
     * Null until the row is inserted, when AlbumDao writes the assigned row id back here; a null
     * id is what marks the album as not yet stored.
     */
    private Long albumId;
    private String album;
    private String coverPath;

    public Album(Long albumId, String album, String coverPath) {
        this.albumId = albumId;
        this.album = album;
        this.coverPath = coverPath;
    }

    public Album() {
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}

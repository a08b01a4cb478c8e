/*
 * Holds one SEARCH_RECORD row: a keyword with its id and two long date fields. Through TypedItem
 * it also serves as a list item with the fixed view type 2.
 */
package offline.music.songs.free.music.player.dao.entity;

import offline.music.songs.free.music.player.data.TypedItem;

/**
 * A search word the user entered (table SEARCH_RECORD).
 */
public class SearchRecord implements TypedItem {

    /**
     * Boxed so a record that has not been inserted has a null id; SearchRecordDao fills it after
     * insertion.
     */
    private Long id;
    private String keyWord;
    /**
     * Primitive, so it is 0 when the no-argument constructor is used and nothing sets it.
     */
    private long dateAdded;
    private long dateModified;

    public SearchRecord(Long id, String keyWord, long dateAdded, long dateModified) {
        this.id = id;
        this.keyWord = keyWord;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /** Search history rows use view type 2, after the title (0) and hot-word (1) rows. */
    @Override
    public int getType() {
        return 2;
    }
}

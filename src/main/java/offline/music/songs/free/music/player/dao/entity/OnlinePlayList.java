/*
 * Holds one online play list row and carries it between the greenDAO table, Android parcels and
 * the IOnlinePlayList interface. Its type is kept as an enum ordinal, with null stored as null in
 * the database and as -1 in a parcel. Identity rests on the online address: equals and hashCode
 * both use it alone, so two objects with the same address count as one list whatever their row
 * ids. The playing list id adds the type name to that address.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import offline.music.songs.free.music.player.data.IOnlinePlayList;

/**
 * A favorite or imported online play list of table ONLINE_PLAY_LIST. Like CloudOnlinePlayList it
 * equals any IOnlinePlayList with the same online address.
 */
public class OnlinePlayList implements IOnlinePlayList {

    /**
     * Constants are stored by ordinal in the table and in parcels, so new values may only be
     * appended; reordering would change what saved rows mean, for example SOUND_CLOUD is saved as
     * 3.
     */
    public enum OnlinePlayListType {
        LOCAL, YOUTUBE, YOUTUBE_IMPORT, SOUND_CLOUD
    }

    /**
     * Stores OnlinePlayListType as its ordinal, so queries compare with OnlinePlayListType.X.ordinal().
     */
    public static class OnlinePlayListTypeConverter implements PropertyConverter<OnlinePlayListType, Integer> {
        @Override
        public OnlinePlayListType convertToEntityProperty(Integer databaseValue) {
            // A null column gives a null type; any other value indexes values() directly, so a
            // number outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return databaseValue == null ? null : OnlinePlayListType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(OnlinePlayListType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    public static final Parcelable.Creator<OnlinePlayList> CREATOR = new Parcelable.Creator<OnlinePlayList>() {
        @Override
        public OnlinePlayList createFromParcel(Parcel in) {
            return new OnlinePlayList(in);
        }

        @Override
        public OnlinePlayList[] newArray(int size) {
            return new OnlinePlayList[size];
        }
    };

    private Long onlinePlayListId;
    private String playListName;
    private long createTime;
    private long updateTime;
    private String coverPath;
    private OnlinePlayListType onlinePlayListType;
    private long onlinePlayListOrder;
    private long cloudOnlinePlayListId;
    private String onlineAddress;
    private int musicCount;

    /** Selection in the import dialog; not stored. */
    public transient boolean checked;
    /** Marks the "select all" row of the import dialog; not stored. */
    public transient boolean isAll;
    /**
     * Selection flag for the IOnlinePlayList interface; like checked and isAll it is neither
     * stored nor parceled, so a parceled copy always arrives unselected.
     */
    private transient boolean selected;

    public OnlinePlayList(Long onlinePlayListId, String playListName, long createTime, long updateTime, String coverPath,
                          OnlinePlayListType onlinePlayListType, long onlinePlayListOrder, long cloudOnlinePlayListId,
                          String onlineAddress, int musicCount) {
        this.onlinePlayListId = onlinePlayListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.coverPath = coverPath;
        this.onlinePlayListType = onlinePlayListType;
        this.onlinePlayListOrder = onlinePlayListOrder;
        this.cloudOnlinePlayListId = cloudOnlinePlayListId;
        this.onlineAddress = onlineAddress;
        this.musicCount = musicCount;
    }

    public OnlinePlayList() {
    }

    protected OnlinePlayList(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; a leading byte of 0 marks a
        // null id, and the long that follows is only present when the byte is 1.
        onlinePlayListId = in.readByte() == 0 ? null : in.readLong();
        playListName = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        coverPath = in.readString();
        int type = in.readInt();
        // Undoes the -1 that writeToParcel uses for a null type; for example 2 becomes
        // YOUTUBE_IMPORT.
        onlinePlayListType = type < 0 ? null : OnlinePlayListType.values()[type];
        onlinePlayListOrder = in.readLong();
        cloudOnlinePlayListId = in.readLong();
        onlineAddress = in.readString();
        musicCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (onlinePlayListId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(onlinePlayListId);
        }
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(coverPath);
        // A parcel cannot hold a null int, so a null type is written as -1, which no ordinal can
        // be.
        dest.writeInt(onlinePlayListType == null ? -1 : onlinePlayListType.ordinal());
        dest.writeLong(onlinePlayListOrder);
        dest.writeLong(cloudOnlinePlayListId);
        dest.writeString(onlineAddress);
        dest.writeInt(musicCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getOnlinePlayListId() {
        return onlinePlayListId;
    }

    public void setOnlinePlayListId(Long onlinePlayListId) {
        this.onlinePlayListId = onlinePlayListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public OnlinePlayListType getPlayListType() {
        return onlinePlayListType;
    }

    public void setPlayListType(OnlinePlayListType onlinePlayListType) {
        this.onlinePlayListType = onlinePlayListType;
    }

    public long getPlayListOrder() {
        return onlinePlayListOrder;
    }

    @Override
    public void setPlayListOrder(long onlinePlayListOrder) {
        this.onlinePlayListOrder = onlinePlayListOrder;
    }

    public long getCloudOnlinePlayListId() {
        return cloudOnlinePlayListId;
    }

    public void setCloudOnlinePlayListId(long cloudOnlinePlayListId) {
        this.cloudOnlinePlayListId = cloudOnlinePlayListId;
    }

    @Override
    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    /** The server's category type is the ordinal of the list type (see CloudOnlinePlayList). */
    public int getCloudOnlinePlayListType() {
        // A null type maps to 0, the same value as LOCAL; for example SOUND_CLOUD gives 3.
        return onlinePlayListType == null ? 0 : onlinePlayListType.ordinal();
    }

    @Override
    public int getLikesCount() {
        // Constant, since this entity keeps no field for likes.
        return -1;
    }

    @Override
    public String getDisPlayName() {
        return playListName;
    }

    @Override
    public void setDisPlayCover(String updateDisPlayCover) {
        // The display cover and coverPath are the same field, so setting it here changes what
        // bindValues writes on the next insert or update.
        coverPath = updateDisPlayCover;
    }

    @Override
    public Object getDisPlayCover() {
        return coverPath;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean select) {
        selected = select;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    /** The type name followed by the online address, as for CloudOnlinePlayList. */
    @Override
    public String getPlayingListId() {
        // A null type adds an empty prefix; for example YOUTUBE with address abc gives YOUTUBEabc,
        // while the same address as SOUND_CLOUD gives SOUND_CLOUDabc, so this id differs by type
        // even though equals does not.
        return (onlinePlayListType == null ? "" : onlinePlayListType.name()) + onlineAddress;
    }

    @Override
    public int getItemType() {
        // Fixed item type 2, distinct from the 0 and 1 that PlayList returns for system and other
        // local lists.
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            // Any IOnlinePlayList with the same address is equal, whatever its class;
            // TextUtils.equals treats two null addresses as equal. Other objects fall back to
            // identity.
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes only the address so that objects equal by address share a hash code; a null
        // address hashes to 0.
        return onlineAddress == null ? 0 : onlineAddress.hashCode();
    }
}

/*
 * Holds one local play list row and exposes it through IPlayList. Scalar fields are stored through
 * greenDAO, with the type kept as an enum ordinal; songs and join rows are loaded lazily through
 * the DaoSession set by __setDaoSession, which the lazy getters, refresh and update all need.
 * Display data follows the type: FAVORITE, RECENT_PLAY, RECENT_ADD and DOWNLOAD get fixed
 * translated names and item type 0, FAVORITE and DOWNLOAD also their own icon, while other lists
 * use the stored name. Parcels carry only the stored columns, so a parceled copy arrives detached.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.ui.search.interactor.LocalPlayListInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.utils.TextMatchUtils;

/**
 * A local play list of table PLAY_LIST. Its songs are joined through PLAY_MUSIC_TABLE.
 */
public class PlayList implements IPlayList {

    /**
     * Stored by ordinal in the table and in parcels, so constants may only be appended; FAVORITE
     * is saved as 0 and YOUTUBE as 5.
     */
    public enum PlayListType {
        FAVORITE, RECENT_PLAY, RECENT_ADD, DOWNLOAD, CUSTOM, YOUTUBE
    }

    /**
     * Stores PlayListType as its ordinal, so queries compare with PlayListType.X.ordinal().
     */
    public static class PlayListTypeConverter implements PropertyConverter<PlayListType, Integer> {
        @Override
        public PlayListType convertToEntityProperty(Integer databaseValue) {
            // Null stays null; any other value indexes values() directly, so a number outside 0 to
            // 5 throws ArrayIndexOutOfBoundsException.
            return databaseValue == null ? null : PlayListType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(PlayListType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    public static final Parcelable.Creator<PlayList> CREATOR = new Parcelable.Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel in) {
            return new PlayList(in);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };

    private Long playListId;
    private String playListName;
    private long createTime;
    private String picPath;
    private PlayListType playListType;
    private long playListOrder;
    private long cloudPlayListId;

    /**
     * Not a column; it starts at 0, is filled from outside through setMusicCount and, like
     * selected, is not parceled.
     */
    private transient int musicCount;
    private transient boolean selected;

    /**
     * Cached lazy relations; null means not loaded yet, and the reset methods set them back to
     * null.
     */
    private List<Music> musics;
    private List<PlayMusicTable> playMusicTables;

    /**
     * Set only by __setDaoSession; while it is null the lazy getters, refresh and update throw
     * DaoException.
     */
    private transient DaoSession daoSession;
    private transient PlayListDao myDao;

    public PlayList(Long playListId, String playListName, long createTime, String picPath, PlayListType playListType,
                    long playListOrder, long cloudPlayListId) {
        this.playListId = playListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.picPath = picPath;
        this.playListType = playListType;
        this.playListOrder = playListOrder;
        this.cloudPlayListId = cloudPlayListId;
    }

    public PlayList() {
    }

    protected PlayList(Parcel in) {
        // Mirrors writeToParcel field by field; the byte flag says whether an id follows. The
        // session, songs, count and selection are not restored, so the copy must be attached again
        // before getMusics or update.
        playListId = in.readByte() == 0 ? null : in.readLong();
        playListName = in.readString();
        createTime = in.readLong();
        picPath = in.readString();
        int type = in.readInt();
        // -1 stands for a null type; for example 4 becomes CUSTOM.
        playListType = type < 0 ? null : PlayListType.values()[type];
        playListOrder = in.readLong();
        cloudPlayListId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (playListId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(playListId);
        }
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeString(picPath);
        // -1 marks a null type, since no ordinal is negative.
        dest.writeInt(playListType == null ? -1 : playListType.ordinal());
        dest.writeLong(playListOrder);
        dest.writeLong(cloudPlayListId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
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

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public PlayListType getPlayListType() {
        return playListType;
    }

    public void setPlayListType(PlayListType playListType) {
        this.playListType = playListType;
    }

    public long getPlayListOrder() {
        return playListOrder;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.playListOrder = playListOrder;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<Music> getMusics() {
        // The query runs outside the lock, so two threads may both query; the second check inside
        // synchronized keeps only the first result, and every caller then gets that same list.
        if (musics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Music> musicsNew = daoSession.getMusicDao()._queryPlayList_Musics(playListId);
            synchronized (this) {
                if (musics == null) {
                    musics = musicsNew;
                }
            }
        }
        return musics;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusics() {
        // The next getMusics call queries again; a list already returned to a caller keeps its old
        // contents.
        musics = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<PlayMusicTable> getPlayMusicTables() {
        if (playMusicTables == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads the join rows for this list id through the session's PlayMusicTable DAO.
            List<PlayMusicTable> playMusicTablesNew = daoSession.getPlayMusicTableDao()._queryPlayList_PlayMusicTables(playListId);
            synchronized (this) {
                if (playMusicTables == null) {
                    playMusicTables = playMusicTablesNew;
                }
            }
        }
        return playMusicTables;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlayMusicTables() {
        playMusicTables = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the stored columns of this row from the database into this object.
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity; after that, refresh, update and any lazy load not yet
        // cached throw.
        myDao = daoSession != null ? daoSession.getPlayListDao() : null;
    }

    /** The four lists the database creates itself. */
    public boolean isSystemPlayList() {
        // CUSTOM, YOUTUBE and a null type are not system lists.
        return playListType == PlayListType.FAVORITE || playListType == PlayListType.RECENT_PLAY
                || playListType == PlayListType.RECENT_ADD || playListType == PlayListType.DOWNLOAD;
    }

    /** System lists show a fixed, translated name; the others their own name. */
    public String getDisPlayName(Context context) {
        // A null type falls back to the stored name, since switching on null would throw.
        if (playListType == null) {
            return playListName;
        }
        switch (playListType) {
            case FAVORITE:
                return context.getString(R.string.play_list_favorite);
            case RECENT_PLAY:
                return context.getString(R.string.play_list_recent_play);
            case RECENT_ADD:
                return context.getString(R.string.play_list_recent_add);
            case DOWNLOAD:
                return context.getString(R.string.drawer_liked_music);
            default:
                return playListName;
        }
    }

    @Override
    public String getDisPlayName() {
        // Uses the application instance as the context, so it can be called where no context is at
        // hand.
        return getDisPlayName(SoundMusicApplication.getInstance());
    }

    public int getDefaultPic() {
        return R.mipmap.ic_default_cover;
    }

    public int getDefaultIcon() {
        // FAVORITE and DOWNLOAD have their own icons; every other type, null included, shares the
        // add-to-playlist icon.
        if (playListType == PlayListType.FAVORITE) {
            return R.mipmap.ic_notification_favorite_custom;
        } else if (playListType == PlayListType.DOWNLOAD) {
            return R.mipmap.ic_dialog_download;
        }
        return R.mipmap.ic_dialog_add_to_playlist;
    }

    /** The server's list type: 1 is the favorite list, 2 any other. */
    public int getCloudPlayListType() {
        // Any type other than FAVORITE, null included, maps to 2.
        return playListType == PlayListType.FAVORITE ? 1 : 2;
    }

    @Override
    public void setDisPlayCover(String updateDisPlayCover) {
        picPath = updateDisPlayCover;
    }

    @Override
    public Object getDisPlayCover() {
        // Returns either an Integer drawable id or a String path, so callers must handle both; an
        // empty or null picPath gives the default cover id.
        return TextUtils.isEmpty(picPath) ? Integer.valueOf(getDefaultPic()) : picPath;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    @Override
    public int getLikesCount() {
        return -1;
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
        // Always true here, while OnlinePlayList returns false.
        return true;
    }

    /**
     * The recently added list plays the local songs under "RECENT_PLAY_LIST_ID"; the other lists
     * under their id.
     */
    @Override
    public String getPlayingListId() {
        // The recently added list shares the fixed RECENT_PLAY_LIST_ID constant instead of its row
        // id; other lists use the id as text, for example id 7 gives "7", and a null id gives
        // "null".
        if (playListType == PlayListType.RECENT_ADD) {
            return RECENT_PLAY_LIST_ID;
        }
        return String.valueOf(playListId);
    }

    public PlayListInteractor<Music> getMusicLoader(Context context) {
        // Each call builds a new LocalPlayListInteractor over this list.
        return new LocalPlayListInteractor(this);
    }

    public boolean contain(String keyword) {
        // Matches against the display name ignoring case, so system lists are found by their
        // translated name rather than the stored one.
        return TextMatchUtils.containsIgnoringCase(getDisPlayName(), keyword);
    }

    /** System lists use item type 0, the others 1. */
    @Override
    public int getItemType() {
        // Follows isSystemPlayList: FAVORITE gives 0, CUSTOM gives 1.
        return isSystemPlayList() ? 0 : 1;
    }
}

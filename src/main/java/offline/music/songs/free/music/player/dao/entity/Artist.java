/*
 * Artist row with a parcelable form and a lazily loaded song list. ArtistDao attaches loaded
 * artists to a DaoSession through __setDaoSession, and getMusicList uses that session to query
 * Music rows by artistId while update uses it to write back. Only the id, name and avatar path go
 * into a Parcel, so an artist rebuilt from one has no session and no cached songs until it is
 * attached again. The display and loader methods present the artist as a playable list backed by
 * ArtistSongsInteractor.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.DaoException;

import java.util.List;

import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.ui.search.interactor.ArtistSongsInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;

/**
 * An artist of table ARTIST; its songs are the Music rows with its artistId.
 */
public class Artist implements Parcelable {

    /**
     * Android uses this creator to rebuild artists from a Parcel through the protected constructor
     * below.
     */
    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    private Long artistId;
    private String artist;
    private String avatarPath;

    /**
     * Cache for getMusicList, where null means not loaded yet.
     */
    private List<Music> musicList;

    /**
     * Marked transient so that Java serialization skips the session and DAO; writeToParcel does
     * not write them either.
     */
    private transient DaoSession daoSession;
    private transient ArtistDao myDao;

    public Artist(Long artistId, String artist, String avatarPath) {
        this.artistId = artistId;
        this.artist = artist;
        this.avatarPath = avatarPath;
    }

    public Artist() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; a leading byte of 0 means a
     * null id, and 1 means a long follows.
     */
    protected Artist(Parcel in) {
        artistId = in.readByte() == 0 ? null : in.readLong();
        artist = in.readString();
        avatarPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte is needed because writeLong cannot carry null: id 5 writes 1 and then 5,
        // while a null id writes only 0.
        if (artistId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(artistId);
        }
        dest.writeString(artist);
        dest.writeString(avatarPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getArtistId() {
        return artistId;
    }

    public void setArtistId(Long artistId) {
        this.artistId = artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<Music> getMusicList() {
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both run it, but the inner check
            // keeps only the first list stored.
            List<Music> musicListNew = daoSession.getMusicDao()._queryArtist_MusicList(artistId);
            synchronized (this) {
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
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
        // Passing null detaches the entity, after which update, and getMusicList when nothing is
        // cached, throw DaoException.
        myDao = daoSession != null ? daoSession.getArtistDao() : null;
    }

    public String getDisPlayName() {
        return artist;
    }

    /** The avatar path, or null when the artist has none. */
    public Object getDisPlayCover() {
        // Returns null for both null and empty paths, so callers need only a null check.
        return TextUtils.isEmpty(avatarPath) ? null : avatarPath;
    }

    /** An artist's songs play as part of the local list. */
    public String getPlayingListId() {
        return IPlayList.LOCAL_PLAY_LIST_ID;
    }

    /**
     * The context is not used here; the interactor is built from this artist alone.
     */
    public PlayListInteractor<Music> getMusicLoader(Context context) {
        return new ArtistSongsInteractor(this);
    }
}

/*
 * Holds a snapshot of the player (whether it is playing, the current Music and the play mode) that
 * can be sent across components as a Parcelable.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcel;
import android.os.Parcelable;

import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;

public class MusicState implements Parcelable {
    private boolean isPlaying;
    private Music music;
    private PlayMode playModeEnum;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setPlayModeEnum(PlayMode playModeEnum) {
        this.playModeEnum = playModeEnum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a byte, 1 or 0, and any non-zero byte is read back as true.
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.music, flags);
        // The play mode is sent as its ordinal and rebuilt with PlayMode.fromIndex, so it must be
        // set before parceling. The Parcel constructor must keep the read order boolean, music,
        // mode.
        dest.writeInt(this.playModeEnum.ordinal());
    }

    public MusicState() {
    }

    protected MusicState(Parcel in) {
        this.isPlaying = in.readByte() != 0;
        this.music = in.readParcelable(Music.class.getClassLoader());
        this.playModeEnum = PlayMode.fromIndex(in.readInt());
    }

    public static final Creator<MusicState> CREATOR = new Creator<MusicState>() {
        @Override
        public MusicState createFromParcel(Parcel source) {
            return new MusicState(source);
        }

        @Override
        public MusicState[] newArray(int size) {
            return new MusicState[size];
        }
    };
}

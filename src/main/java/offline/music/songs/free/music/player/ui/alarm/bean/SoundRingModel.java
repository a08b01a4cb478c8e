/*
 * Plain data holder for one selectable ring or track in the alarm ring picker. It holds a name,
 * url, album id, artist, cover path and flags for selection, video, ring and local. It moves
 * between components as a Parcelable, so writeToParcel and the Parcel constructor must list the
 * fields in the same order. It sorts through compareTo by name.
 */
package offline.music.songs.free.music.player.ui.alarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SoundRingModel implements Parcelable, Comparable {
	
	private String name;
	private String url;
	
	private boolean isSelected;
	private boolean isVideo;
	private boolean isRing;
	private boolean isLocal;
	
	private int pager;
	
	private long albumId;
	private String artistName;
	private String coverPath;
	
	/**
	 * Casts its argument, so comparing against anything other than a SoundRingModel throws
	 * ClassCastException. The ordering itself comes from compareByName.
	 */
	@Override
	public int compareTo(Object another) {
		return compareByName((SoundRingModel) another);
	}
	
	public String getCoverPath() {
		return coverPath;
	}
	
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
	
	public boolean isRing() {
		return isRing;
	}
	
	public void setRing(boolean isRing) {
		this.isRing = isRing;
	}
	
	
	
	public boolean isLocal() {
		return isLocal;
	}
	
	public void setLocal(boolean local) {
		isLocal = local;
	}
	
	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}

	public int getPager() {
		return pager;
	}
	
	public void setPager(int pager) {
		this.pager = pager;
	}
	
	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	
	public SoundRingModel() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Field order here is the wire format: the Parcel constructor reads name, url, albumId,
	 * artistName, isSelected, pager, isVideo, coverPath, isLocal, isRing in exactly this sequence,
	 * so adding or moving a field means changing both places. Booleans travel as one byte, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.url);
		dest.writeLong(this.albumId);
		dest.writeString(this.artistName);
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
		dest.writeInt(this.pager);
		dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
		dest.writeString(this.coverPath);
		dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isRing ? (byte) 1 : (byte) 0);
	}
	
	protected SoundRingModel(Parcel in) {
		this.name = in.readString();
		this.url = in.readString();
		this.albumId = in.readLong();
		this.artistName = in.readString();
		// Any nonzero byte reads as true, which matches the 1/0 written by writeToParcel.
		this.isSelected = in.readByte() != 0;
		this.pager = in.readInt();
		this.isVideo = in.readByte() != 0;
		this.coverPath = in.readString();
		this.isLocal = in.readByte() != 0;
		this.isRing = in.readByte() != 0;
	}
	
	/**
	 * Compares by name in descending order; used by compareTo.
	 */
	public int compareByName(SoundRingModel soundRingModel) {

		// The argument's name is the receiver, which reverses the natural order. For this name
		// "apple" and the other "banana", "banana".compareTo("apple") is positive, so apple sorts
		// after banana. A null name on the other model throws NullPointerException.
		return soundRingModel.name.compareTo(name);

	}
	
	public static final Parcelable.Creator<SoundRingModel> CREATOR = new Parcelable.Creator<SoundRingModel>() {
		@Override
		public SoundRingModel createFromParcel(Parcel source) {
			return new SoundRingModel(source);
		}
		
		@Override
		public SoundRingModel[] newArray(int size) {
			return new SoundRingModel[size];
		}
	};
}

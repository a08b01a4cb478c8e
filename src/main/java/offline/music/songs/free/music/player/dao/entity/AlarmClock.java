/*
 * Holds one alarm: its time of day, repeat days, label, on/off, vibrate and nap settings, the ring
 * to play and its cover, plus three flags the DAO does not store. AlarmClockDao maps the seventeen
 * stored fields to and from the ALARM_CLOCK table through the full constructor and the setters.
 * Parcelable lets the alarm travel between screens; the parcel carries the add flag but not
 * deleting or first. getRepeat turns weeks into day names, getItemType picks the list layout, and
 * compareTo sorts alarms by minutes since midnight.
 */
package offline.music.songs.free.music.player.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.DateFormatSymbols;

/**
 * An alarm of table ALARM_CLOCK, ordered by its time of day. weeks holds comma-separated Calendar DAY_OF_WEEK numbers (1 is
 * Sunday).
 */
public class AlarmClock implements Parcelable, MultiItemEntity, Comparable<AlarmClock> {

    /**
     * Rebuilds an alarm through the protected constructor, which must read the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<AlarmClock> CREATOR = new Parcelable.Creator<AlarmClock>() {
        @Override
        public AlarmClock createFromParcel(Parcel in) {
            return new AlarmClock(in);
        }

        @Override
        public AlarmClock[] newArray(int size) {
            return new AlarmClock[size];
        }
    };

    private Long id;
    private int hour;
    private int minute;
    private String label;
    private String weeks;
    private boolean onOff;
    private boolean vibrate;
    private boolean nap;
    private int napInterval;
    private String ringName;
    private String ringUrl;
    private int ringPager;
    private boolean isLocal;
    private boolean isRing;
    private boolean isVideo;
    private long albumId;
    private String coverPath;

    /** The "add" row of the list; not stored, but parcelled to the edit screen. */
    private transient boolean add;
    /**
     * Neither stored nor parcelled, so an alarm rebuilt from a Parcel has it false.
     */
    private transient boolean deleting;
    /** The first row of the list, drawn with its own layout; not stored. */
    private transient boolean first;

    /**
     * Used by AlarmClockDao.readEntity with one argument per column, in column order; the three
     * flags start false.
     */
    public AlarmClock(Long id, int hour, int minute, String label, String weeks, boolean onOff, boolean vibrate,
                      boolean nap, int napInterval, String ringName, String ringUrl, int ringPager, boolean isLocal,
                      boolean isRing, boolean isVideo, long albumId, String coverPath) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.label = label;
        this.weeks = weeks;
        this.onOff = onOff;
        this.vibrate = vibrate;
        this.nap = nap;
        this.napInterval = napInterval;
        this.ringName = ringName;
        this.ringUrl = ringUrl;
        this.ringPager = ringPager;
        this.isLocal = isLocal;
        this.isRing = isRing;
        this.isVideo = isVideo;
        this.albumId = albumId;
        this.coverPath = coverPath;
    }

    /**
     * Leaves every field at its default: id null, numbers 0, strings null and flags false.
     */
    public AlarmClock() {
    }

    protected AlarmClock(Parcel in) {
        // A leading byte marks whether id is present. A 0 means null with no long following;
        // otherwise the next long is the id.
        id = in.readByte() == 0 ? null : in.readLong();
        hour = in.readInt();
        minute = in.readInt();
        label = in.readString();
        weeks = in.readString();
        onOff = in.readByte() != 0;
        vibrate = in.readByte() != 0;
        nap = in.readByte() != 0;
        napInterval = in.readInt();
        ringName = in.readString();
        ringUrl = in.readString();
        ringPager = in.readInt();
        isLocal = in.readByte() != 0;
        isRing = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        albumId = in.readLong();
        coverPath = in.readString();
        // add is the last value read; first and deleting are not in the parcel.
        add = in.readByte() != 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads. A new field must be added at the
     * same place in both methods, or every later value is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(label);
        dest.writeString(weeks);
        // Booleans are written as one byte each, 1 or 0.
        dest.writeByte((byte) (onOff ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (nap ? 1 : 0));
        dest.writeInt(napInterval);
        dest.writeString(ringName);
        dest.writeString(ringUrl);
        dest.writeInt(ringPager);
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeByte((byte) (isRing ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(albumId);
        dest.writeString(coverPath);
        dest.writeByte((byte) (add ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    /**
     * A null id lets the DAO insert a new row, and updateKeyAfterInsert then fills in the id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean getNap() {
        return nap;
    }

    public void setNap(boolean nap) {
        this.nap = nap;
    }

    public int getNapInterval() {
        return napInterval;
    }

    public void setNapInterval(int napInterval) {
        this.napInterval = napInterval;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }

    public int getRingPager() {
        return ringPager;
    }

    public void setRingPager(int ringPager) {
        this.ringPager = ringPager;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isRing() {
        return isRing;
    }

    public void setIsRing(boolean isRing) {
        this.isRing = isRing;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isDeleting() {
        return deleting;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /** The repeat days as short weekday names of the default locale, e.g. "Mon Tue". */
    public String getRepeat() {
        // Null or empty weeks gives an empty string without looking up any names.
        if (TextUtils.isEmpty(weeks)) {
            return "";
        }
        // The returned array is indexed by Calendar day numbers 1 to 7 with an unused slot 0,
        // which is why the check below accepts only 1 to 7.
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder repeat = new StringBuilder();
        // Days are shown in stored order, not sorted: weeks "1,7" gives "Sun Sat" in an English
        // locale.
        for (String day : weeks.split(",")) {
            try {
                // trim allows spaces after commas. An empty piece, such as the middle of "2,,3",
                // or a word fails parsing and is skipped, and numbers outside 1 to 7 are dropped.
                int index = Integer.parseInt(day.trim());
                if (index >= 1 && index <= 7) {
                    // Adds a space only between names, so the result has no leading or trailing
                    // space.
                    repeat.append(repeat.length() > 0 ? " " : "").append(names[index]);
                }
            } catch (NumberFormatException e) {
                // skips a malformed day
            }
        }
        return repeat.toString();
    }

    /** The first row uses item type 0, the others 1. */
    @Override
    public int getItemType() {
        // first is not parcelled, so an alarm rebuilt from a Parcel reports type 1.
        return first ? 0 : 1;
    }

    @Override
    public int compareTo(AlarmClock other) {
        // Compares minutes since midnight: 7:30 is 450 and 23:05 is 1385, so 7:30 sorts first.
        // Alarms at the same time compare as 0 whatever their other fields.
        return Integer.compare(hour * 60 + minute, other.hour * 60 + other.minute);
    }
}

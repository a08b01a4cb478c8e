package offline.music.songs.free.music.player.data;

import com.google.gson.annotations.SerializedName;

/**
 * A music category the server offers for the customized page; the user selects the ones to keep.
 */
public class CustomClasses {

    @SerializedName("class_id")
    private long classId;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;

    private transient boolean selected;

    public long getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** A copy whose selection changes independently. */
    public CustomClasses copy() {
        CustomClasses copy = new CustomClasses();
        copy.classId = classId;
        copy.title = title;
        copy.image = image;
        copy.selected = selected;
        return copy;
    }
}

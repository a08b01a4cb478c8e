/*
 * Turns a ListVideo into a JSON string with Gson for a TEXT column, and turns that string back
 * into a ListVideo. A null maps to null in both directions.
 */
package offline.music.songs.free.music.player.dao.entity;

import com.google.gson.Gson;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListVideoConverter implements PropertyConverter<ListVideo, String> {

    private Gson mGson;

    public ListVideoConverter(){
        mGson = new Gson();
    }

    @Override
    public ListVideo convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // Field names in the stored JSON follow ListVideo's fields, so renaming a field breaks
            // existing rows.
            return mGson.fromJson(databaseValue, ListVideo.class);
        }
    }

    @Override
    public String convertToDatabaseValue(ListVideo entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return mGson.toJson(entityProperty);
        }
    }
}

/*
 * Converts a StreamMetaData property to JSON text for a greenDAO column and back with Gson,
 * mapping null to null in both directions.
 */
package offline.music.songs.free.music.player.dao.entity;

import com.google.gson.Gson;
import com.raldeza.music.business.video.StreamMetaData;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores StreamMetaData as Gson JSON text, like ListVideoConverter.
 */
public class StreamMetaDataConverter implements PropertyConverter<StreamMetaData, String> {

    /**
     * A single Gson instance is reused for every conversion this converter makes.
     */
    private Gson mGson;

    public StreamMetaDataConverter(){
        mGson = new Gson();
    }

    @Override
    public StreamMetaData convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            return mGson.fromJson(databaseValue, StreamMetaData.class);
        }
    }

    @Override
    public String convertToDatabaseValue(StreamMetaData entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return mGson.toJson(entityProperty);
        }
    }
}

/*
 * Builds the home screen's mixed item list and switches the survey entry on or off.
 */
package offline.music.songs.free.music.player.musicstore.repository;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface HomeSource {

    List<MultiItemEntity> getHomeItems();

    void setShowSurvey(boolean show);

}

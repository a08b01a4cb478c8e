/*
 * Serves as the shared base for the list interactors. It keeps the source value in data and the
 * items loaded so far in list, which getMusicList returns. It reports not syncable unless a
 * subclass overrides that.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.MusicEntity;

/**
 * A parent class of search interactors
 *
 */
public abstract class BaseSearchInteractor<D, V extends MusicEntity> implements PlayListInteractor<V> {

    protected D data;
    protected List<V> list;

    public BaseSearchInteractor(final D data) {
        this.data = data;
        this.list = new ArrayList<>();
    }

    /**
     * Replaces only the source; items already in list stay.
     */
    public void setData(final D data) {
        this.data = data;
    }

    @Override
    public List<V> getMusicList(){
        return list;
    }

    @Override
    public boolean isSyncable() {
        return false;
    }
}

package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.List;

/**
 * Reloads a list of {@code D}, optionally starting over with a new query
 *
 */
public interface SearchInteractor<D> {

    /**
     * A reset starts over with the given query. Otherwise loading continues with the current
     * query.
     */
    rx.Observable<List<D>> refresh(final boolean reset, final String query);

}

/*
 * Contract for the shared search input: the presenter keeps the query and the search type, and
 * forwards input visibility to whichever View2 is attached, recording a pending request when none
 * is.
 */
package offline.music.songs.free.music.player.ui.search.presenter;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.ui.search.SearchFactory;

public interface SearchInputContract {

    interface View2 extends ValueCallback<Presenter> {
        void setInputVisible(boolean isInput);

        void clearInput();
    }

    interface Presenter extends Action {
        void setView(View2 view);

        SearchFactory.SearchType getSearchType();

        void setQuery(String query);

        String getQuery();

        void clearQuery();

        void onSearch(boolean isOnline);

        void setInputVisible(boolean isInput);

        boolean isPending();
    }
}

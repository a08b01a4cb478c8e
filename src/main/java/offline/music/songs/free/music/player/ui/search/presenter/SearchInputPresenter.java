/*
 * Holds the query and search type for the search input and forwards searches to the SearchCallback
 * given at construction. Visibility changes go to the attached view, or set the pending flag while
 * no view is attached; isPending lets callers check that flag.
 */
package offline.music.songs.free.music.player.ui.search.presenter;

import offline.music.songs.free.music.player.ui.search.SearchFactory;

public class SearchInputPresenter implements SearchInputContract.Presenter {

    private SearchFactory.SearchType searchType;

    private SearchInputContract.View2 view;

    private boolean pending;

    private SearchCallback callback;


    /**
     * Starts as an empty string, but clearQuery sets it to null, so getQuery can return either.
     */
    private String query = "";

    public SearchInputPresenter(SearchFactory.SearchType searchType, SearchCallback callback) {
        this.searchType = searchType;
        this.callback = callback;
    }

    @Override
    public void setView(SearchInputContract.View2 view) {
        this.view = view;
    }

    @Override
    public SearchFactory.SearchType getSearchType() {
        return searchType;
    }

    @Override
    public void clearQuery() {
        query = null;
        if (view != null) {
            view.clearInput();
        }
    }

    @Override
    public void onSearch(boolean isOnline) {
        // The callback must not be null, because it is called without a check.
        callback.onSearch(isOnline);
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void setInputVisible(boolean isInput) {

        if (view != null) {
            view.setInputVisible(isInput);
            pending = false;
            return;
        }
        // no view attached yet; remember the request
        pending = true;
    }

    @Override
    public void run() {

    }
}

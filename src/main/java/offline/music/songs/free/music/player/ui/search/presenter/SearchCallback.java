/*
 * Lets search screens start a search or report a chosen keyword.
 */
package offline.music.songs.free.music.player.ui.search.presenter;

public interface SearchCallback {
    void onSearch(boolean isOnline);

    void onKeywordSelected(String keyWord, boolean isClear);
}

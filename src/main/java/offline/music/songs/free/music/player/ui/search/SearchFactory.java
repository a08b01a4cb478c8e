/*
 * Maps a search source to the interactor and list adapter used for it. Each static method switches
 * on SearchType. YOUTUBE picks the YouTube class, and every other value, SOUND_CLOUD included,
 * falls through to the SoundCloud default. Passing a null type makes the switch throw a
 * NullPointerException. Every adapter is created with a null data list, so callers must supply the
 * items afterwards.
 */
package offline.music.songs.free.music.player.ui.search;

import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.search.adapter.SearchAdapter;
import offline.music.songs.free.music.player.ui.search.adapter.SoundCloudSearchPlayListAdapter;
import offline.music.songs.free.music.player.ui.search.adapter.YouTubeSearchMusicAdapter;
import offline.music.songs.free.music.player.ui.search.adapter.YouTubeSearchPlayListAdapter;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListSearchInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.SearchableMusicInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.SoundCloudPlayListSearchInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.SoundCloudTrackSearchInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListSearchInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubeVideoSearchInteractor;

public class SearchFactory {

    public enum SearchType {
        SOUND_CLOUD, YOUTUBE
    }

    /**
     * SOUND_CLOUD has no case of its own and reaches its class only through default, so any enum
     * value added later also gets the SoundCloud interactor unless a case is added here.
     */
    public static PlayListSearchInteractor createInteractor(SearchType type) {
        switch (type) {
            case YOUTUBE:
                return new YouTubePlayListSearchInteractor();
            default:
                return new SoundCloudPlayListSearchInteractor();
        }
    }

    public static SearchableMusicInteractor createKeywordInteractor(SearchType type) {
        switch (type) {
            case YOUTUBE:
                return new YouTubeVideoSearchInteractor();
            default:
                return new SoundCloudTrackSearchInteractor();
        }
    }

    /**
     * The SoundCloud adapter receives one fixed row layout. The YouTube adapter takes no layout
     * because it registers a layout per item type in its own constructor.
     */
    public static BaseQuickAdapter createSearchAdapter(SearchType type) {
        switch (type) {
            case YOUTUBE:
                return new YouTubeSearchMusicAdapter(null);
            default:
                return new SearchAdapter(R.layout.holder_search_item, null);
        }
    }

    /**
     * Each source gets its own row layout for playlist results: holder_search_yt_play_list for
     * YouTube and holder_search_play_list otherwise.
     */
    public static BaseQuickAdapter createPlayListAdapter(SearchType type) {
        switch (type) {
            case YOUTUBE:
                return new YouTubeSearchPlayListAdapter(R.layout.holder_search_yt_play_list, null);
            default:
                return new SoundCloudSearchPlayListAdapter(R.layout.holder_search_play_list, null);
        }
    }

}

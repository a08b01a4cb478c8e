/*
 * Contract between a search results page and its presenter. The presenter loads results through
 * its PlayListInteractor, converts entries for playback or listing, and pushes converted lists
 * back to the attached View2, which receives its presenter through ValueCallback.
 */
package offline.music.songs.free.music.player.ui.search.presenter;

import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;

public interface SearchContract {

    interface View2 extends ValueCallback<Presenter> {

        /**
         * Receives the converted music together with the position that was given to
         * Presenter.showMusicList.
         */
        void showMusicList(int position, List<Music> musicList);
    }

    interface Presenter extends Action{

        void setView(View2 view);

        PlayListInteractor getModel();

        Observable<List<MusicEntity>> getSearchResult();

        void playMusic(MusicEntity entity, EventSubscriber<Music> subscriber);

        void showMusicList(int position, List<MusicEntity> musicEntities);

        boolean hasNext();

        void addToPlayList(IOnlinePlayList playList);
    }


}

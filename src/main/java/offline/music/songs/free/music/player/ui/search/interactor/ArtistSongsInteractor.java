/*
 * Loads one artist's songs and keeps only those stored locally, either local MP3 files or finished
 * downloads. Each kept song is tagged with the local play list id. The work runs on the io
 * scheduler and the result arrives on the Android main thread, and each run also appends the kept
 * songs to the inherited list.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.Music;

/**
 * Loads the local and downloaded songs by a specified artist
 *
 */
public class ArtistSongsInteractor extends BaseSearchInteractor<Artist, Music> {

    public ArtistSongsInteractor(Artist data) {
        super(data);
        // Attaches the database session to the artist entity before loadMusic calls getMusicList
        // on it.
        data.__setDaoSession(DatabaseManager.getInstance().getSession(false));
    }

    @Override
    public boolean isNeedLoad(){
        // Always false, unlike the YouTube interactors, whose answer follows the next-page token.
        return false;
    }

    @Override
    public String getListId() {
        return "LOCAL_PLAY_LIST_ID";
    }

    @Override
    public rx.Observable<List<Music>> loadMusic(){
        return rx.Observable.just(data).map(new rx.functions.Func1(){

            @Override
            public Object call(Object o) {
                return loadMusicList((Artist) o);
            }

            public List<Music> loadMusicList(final Artist artist) {
                return artist.getMusicList();
            }

        }).map(new rx.functions.Func1(){

            @Override
            public Object call(Object o) {
                return filterLocalMusic((List) o);
            }

            public List<Music> filterLocalMusic(final List<Music> list) {
                final ArrayList<Music> localMusic = new ArrayList<>();
                for(final Music music: list){
                    if(music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded()){
                        music.playListId = "LOCAL_PLAY_LIST_ID";
                        localMusic.add(music);
                    }
                }
                // Appends rather than replaces, so running loadMusic twice puts each kept song in
                // the list twice.
                ArtistSongsInteractor.this.list.addAll(localMusic);
                return localMusic;
            }

        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}

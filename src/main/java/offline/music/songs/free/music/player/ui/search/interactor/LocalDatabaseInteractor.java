/*
 * Provides the database-backed part of the searchable interactors. search loads every song row and
 * keeps those whose contain check matches the keyword. saveMusic converts an entity to a stored
 * Music through a converter built on first use. Both run on the io scheduler and deliver on the
 * Android main thread, and the DAO and converter are each created once and then reused.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.database.sqlite.SQLiteFullException;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;

/**
 * Searches the music stored in the local database
 *
 */
public abstract class LocalDatabaseInteractor<V extends MusicEntity> implements SearchableMusicInteractor<V> {
    private MusicDao musicDao;
    private MusicEntityConverter dataSource;

    LocalDatabaseInteractor(){

    }

    @Override
    public rx.Observable<List<MusicEntity>> search(final String keyword) {
        // Filtering happens in memory after the full table is read, not in the query.
        return getMusicDao2().queryBuilder()
                .rx().list().flatMap(new rx.functions.Func1(){

            @Override
            public Object call(Object o) {
                return filterMusic((List) o);
            }

            public rx.Observable<List<MusicEntity>> filterMusic(final List<Music> musicList) {
                final List<MusicEntity> result = new ArrayList<>();
                for(final Music music: musicList){
                    // Music decides which fields contain compares. Every matching row is kept, in
                    // the order the query returned it.
                    if(music.contain(keyword)){
                        result.add(music);
                    }
                }
                return rx.Observable.just(result);
            }

        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void saveMusic(final MusicEntity entity,final EventSubscriber<Music> subscriber){
        try {
            // The conversion runs on the io scheduler, and its result or failure reaches the
            // subscriber on the main thread. An exception thrown inside the map arrives through
            // onError, not through the catch below.
            rx.Observable.just(entity).map(new rx.functions.Func1() {

                @Override
                public Object call(Object o) {
                    return convertEntity((MusicEntity) o);
                }

                public Music convertEntity(final MusicEntity entity) {
                    return getDataSource().convert(entity, true);
                }

            }).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (SQLiteFullException exception) {
            // Catches a full-database error only when it is raised on the calling thread while the
            // chain is built and subscribed.
            subscriber.onError(exception);
        }
    }

    private MusicEntityConverter getDataSource() {
        if (dataSource == null) {
            dataSource = MusicEntityDbConverter.newInstance();
        }
        return dataSource;

    }

    protected MusicDao getMusicDao2() {
        if (musicDao == null) {
            musicDao = DatabaseManager.getInstance().getSession(false).getMusicDao();
        }
        return musicDao;
    }

}

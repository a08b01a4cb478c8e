/*
 * Implements the alarm repository over the AlarmClockDao taken from the shared DatabaseManager
 * session. Each method returns an Observable that does its database work only when subscribed, on
 * whatever scheduler the subscriber chose; AlarmPresenter uses subscribeOn(io) to keep this work
 * off the main thread. Writes emit one empty-string value, then complete.
 */
package offline.music.songs.free.music.player.ui.alarm.mvp;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.dao.entity.AlarmClockDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;

public class AlarmRepositoryImpl implements AlarmContract.AlarmRepository {

    private Context context;
    private AlarmClockDao alarmDao;
    private DaoSession session;

    public AlarmRepositoryImpl(Context context) {
        this.context = context;
        // The session is fetched once at construction, so DatabaseManager must be ready before
        // this repository is built.
        session = DatabaseManager.getInstance().getSession();
        alarmDao = session.getAlarmClockDao();
    }

    @Override
    public Observable<List<AlarmClock>> queryAll() {
        return Observable.create(new Observable.OnSubscribe<List<AlarmClock>>() {
            @Override
            public void call(Subscriber<? super List<AlarmClock>> Subscriber) {
                // Returns every alarm row with no ordering applied; AlarmPresenter sorts the list
                // afterwards.
                Subscriber.onNext(alarmDao.queryBuilder().list());
                Subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Object> insert(final AlarmClock alarmClock) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> Subscriber) {
                // If the DAO throws, RxJava 1's subscribe routes the exception to the subscriber's
                // onError, so onNext and onCompleted are skipped.
                alarmDao.insert(alarmClock);
                // This value is a placeholder that only signals success; callers react to
                // completion.
                Subscriber.onNext("");
                Subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Object> delete(final AlarmClock alarmClock) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> Subscriber) {
                alarmDao.delete(alarmClock);
                Subscriber.onNext("");
                Subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Object> update(final AlarmClock alarmClock) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> Subscriber) {
                alarmDao.update(alarmClock);
                Subscriber.onNext("");
                Subscriber.onCompleted();
            }
        });
    }
}

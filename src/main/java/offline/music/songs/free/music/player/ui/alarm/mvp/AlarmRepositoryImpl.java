package offline.music.songs.free.music.player.ui.alarm.mvp;

import android.content.Context;

import h.f_2;
import h.l;

import java.util.List;

import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.dao.entity.AlarmClockDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;

/**
 * Alarm storage backed by the DAO session taken when this object is built.
 */
public class AlarmRepositoryImpl implements AlarmContract.AlarmRepository {

    private Context context;
    private AlarmClockDao alarmDao;
    private DaoSession session;

    public AlarmRepositoryImpl(Context context) {
        this.context = context;
        session = DatabaseManager.getInstance().getSession();
        alarmDao = session.getAlarmClockDao();
    }

    @Override
    public f_2<List<AlarmClock>> queryAll() {
        // Returns all rows in stored order; the presenter does the sorting.
        return f_2.a(new f_2.a_2<List<AlarmClock>>() {
            @Override
            public void call(l<? super List<AlarmClock>> Subscriber) {
                Subscriber.a(alarmDao.queryBuilder().list());
                Subscriber.G_();
            }
        });
    }

    @Override
    public f_2<Object> insert(final AlarmClock alarmClock) {
        return f_2.a(new f_2.a_2<Object>() {
            @Override
            public void call(l<? super Object> Subscriber) {
                // If the DAO call throws, the two lines below are skipped, so the presenter's
                // reload never runs. The value passed carries no data.
                alarmDao.insert(alarmClock);
                Subscriber.a("");
                Subscriber.G_();
            }
        });
    }

    @Override
    public f_2<Object> delete(final AlarmClock alarmClock) {
        return f_2.a(new f_2.a_2<Object>() {
            @Override
            public void call(l<? super Object> Subscriber) {
                // If the delete throws, completion is not reached.
                alarmDao.delete(alarmClock);
                Subscriber.a("");
                Subscriber.G_();
            }
        });
    }

    @Override
    public f_2<Object> update(final AlarmClock alarmClock) {
        return f_2.a(new f_2.a_2<Object>() {
            @Override
            public void call(l<? super Object> Subscriber) {
                // If the update throws, completion is not reached.
                alarmDao.update(alarmClock);
                Subscriber.a("");
                Subscriber.G_();
            }
        });
    }
}

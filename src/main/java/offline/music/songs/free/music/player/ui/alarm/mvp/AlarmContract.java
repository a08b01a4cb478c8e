/*
 * Declares the alarm screen's MVP parts: a view that receives its actions object through
 * ValueCallback and shows alarm lists, the actions a presenter offers, and a repository whose
 * reads and writes are RxJava Observables.
 */
package offline.music.songs.free.music.player.ui.alarm.mvp;

import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;

public interface AlarmContract {

    interface AlarmView extends ValueCallback<AlarmActions> {
        void showAlarms(List<AlarmClock> clocks);
    }

    interface AlarmActions {
        void loadDefaultRing();
        void loadAlarms();
        void reloadAlarms();
        void addAlarm(AlarmClock alarmClock);
        void removeAlarm(AlarmClock alarmClock);
        void updateAlarm(AlarmClock alarmClock);
    }

    /**
     * AlarmPresenter acts on completion of the write Observables and ignores their emitted values.
     */
    interface AlarmRepository {
        Observable<List<AlarmClock>> queryAll();
        Observable<Object> insert(AlarmClock alarmClock);
        Observable<Object> update(AlarmClock alarmClock);
        Observable<Object> delete(AlarmClock alarmClock);
    }
}

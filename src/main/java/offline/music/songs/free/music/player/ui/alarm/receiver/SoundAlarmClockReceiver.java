/*
 * Handles an alarm broadcast that carries an alarm clock id. It looks the alarm up in the
 * database, switches a one-time alarm off or schedules the next ring of a repeating one, and then
 * either opens SoundAlarmActivity or posts the alarm on the event bus. The database work runs on
 * an Rx io thread, so onReceive returns as soon as the work is scheduled, and completion reaches a
 * BaseObserver on the main thread.
 */
package offline.music.songs.free.music.player.ui.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;

import rx.Observable;
import rx.Subscriber;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.dao.entity.AlarmClockDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundAlarmActivity;

//得到下次时间，重新保存闹钟
//开启闹钟页面
public class SoundAlarmClockReceiver extends BroadcastReceiver {

    /**
     * Taken from the DatabaseManager singleton when the receiver is constructed, so a session must
     * already exist at that point.
     */
    private DaoSession daoSession = DatabaseManager.getInstance().getSession();
    private AlarmClockDao alarmClockDao = daoSession.getAlarmClockDao();

    @Override
    public void onReceive(final Context context, Intent intent) {//得到广播


        //获取闹钟的id
        final long alarmClockId = intent.getLongExtra("alarm_clock_id", -1L);
        Observable.create(new Observable.OnSubscribe<AlarmClock>() {
            @Override
            public void call(Subscriber<? super AlarmClock> subscriber) {

                //根据id查询闹钟
                AlarmClock alarmClock = alarmClockDao.queryBuilder().
                        where(AlarmClockDao.Properties.Id.eq(alarmClockId)).unique();

                //当获取到闹钟的时候
                if (null != alarmClock) {

                    /*
                     * 如果当前闹钟周未空（还是得记录是否被关的），则说明闹钟只响一次
                     * 响完后置为关闭状态
                     */
                    if (TextUtils.isEmpty(alarmClock.getWeeks())) {

                        alarmClock.setOnOff(false);
                        alarmClockDao.update(alarmClock);

                        //刷新闹钟界面，通过eventbus
                        AlarmController.getInstance().postAlarmEvent();
                    } else {
                        //推送下次时间
                        AlarmController.getInstance().scheduleAlarm( context,alarmClock);

                    }
                }

                //判断状态
                if (!AlarmController.getInstance().getEnabled()) {
                    //开启闹钟activity
                    SoundAlarmActivity.
                            start(SoundMusicApplication.getInstance(), alarmClock, false);
                } else {
                    //推送闹钟事件
                    EventBusManager.getInstance().postEvent(alarmClock);
                }

                // Completes without emitting an item, so the observer only sees the end of the
                // work.
                subscriber.onCompleted();

            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver());


    }
}

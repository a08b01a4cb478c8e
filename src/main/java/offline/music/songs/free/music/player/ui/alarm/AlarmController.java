/*
 * Schedules alarm-clock broadcasts with AlarmManager. A singleton holds the DAO, a receiver for
 * the alarm action, and a scheduler chosen once by SDK level. scheduleAlarm computes the next
 * trigger from hour, minute and weekday list and hands a broadcast PendingIntent, keyed by the
 * hash of the alarm id, to that scheduler. scheduleAllAlarms loads the stored alarms off the main
 * thread and schedules the ones switched on; cancelAlarm must get the same request code to remove
 * one, and addDefaultAlarm seeds one weekday alarm in the database once.
 */
package offline.music.songs.free.music.player.ui.alarm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import rx.Subscriber;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.dao.entity.AlarmClockDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.ui.alarm.events.AlarmChangedEvent;
import offline.music.songs.free.music.player.ui.alarm.mvp.AlarmRepositoryImpl;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.alarm.receiver.SoundAlarmClockReceiver;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.raldeza.music.eventbus.EventBusManager;

public class AlarmController {
  /**
   * Created lazily by getInstance under the class lock and kept for the life of the process.
   */
  private static AlarmController instance;
  
  private boolean enabled;
  private DaoSession daoSession;
  private AlarmClockDao alarmClockDao;
  /**
   * Picked once in the constructor, so the SDK check runs only at creation.
   */
  private AlarmScheduler alarmScheduler;
  /**
   * A single receiver instance lets unregisterAlarmReceiver remove the same object
   * registerAlarmReceiver added; unregistering a receiver that is not registered throws
   * IllegalArgumentException.
   */
  private   SoundAlarmClockReceiver  alarmReceiver;
  
  private AlarmController() {
    daoSession      = DatabaseManager.getInstance().getSession();
    alarmClockDao   = daoSession.getAlarmClockDao();
    alarmScheduler  = createAlarmScheduler();
    alarmReceiver=new SoundAlarmClockReceiver();
  }
  
  public static AlarmController getInstance() {
    if (null == instance) {
      synchronized (AlarmController.class) {
        if (null == instance) {
          instance = new AlarmController();
        }
      }
    }
        
    return instance;
  }
  
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
  public boolean getEnabled() {
    return enabled;
  }
  
  public void scheduleAlarms(Context context, List<AlarmClock> alarmList) {
    for (final AlarmClock alarm : alarmList) {
      // Alarms that are off are skipped, not cancelled, so an intent set for them earlier stays
      // scheduled.
      if (alarm.isOnOff()) {
        scheduleAlarm(context, alarm);
      }
    }
  }

  public void registerAlarmReceiver(){
        IntentFilter filter = new IntentFilter("offline.music.songs.free.music.player.ACTION_ALARM_OPEN");
        SoundMusicApplication.getInstance().registerReceiver( alarmReceiver,filter);
  }
  public void unregisterAlarmReceiver(){
      SoundMusicApplication.getInstance().unregisterReceiver(alarmReceiver);
  }

  private AlarmScheduler createAlarmScheduler() {
    AlarmScheduler alarmScheduler = null;
    // API 23 and up uses the idle-permitting call, 19 to 22 use setExact, and older releases use
    // plain set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      alarmScheduler = new ExactAllowIdleScheduler();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      alarmScheduler = new ExactScheduler();
    } else {
      alarmScheduler = new BasicScheduler();
    }
    return alarmScheduler;
  }

  public void addDefaultAlarm() {
    // Runs at most once: it returns early when default alarms are not allowed, were disabled, or
    // were already added.
    if (!PrefsUtils.isDefaultAlarmAllowed()) {
      return;
    }
    if (PrefsUtils.isDefaultAlarmDisabled() || PrefsUtils.isDefaultAlarmAdded()) {
      return;
    }
    // The added flag is written before the ring lookup, so when no ring is found the alarm is
    // never created and later calls still return early.
    PrefsUtils.setDefaultAlarmAdded();
    SoundRingModel mSelectedRing = PrefsUtils.getSelectedRing();
    if (mSelectedRing == null) {
      mSelectedRing = PrefsUtils.getDefaultRing();
    }
    if (mSelectedRing == null) {
      return;
    }
    Context context = SoundMusicApplication.getInstance();
    AlarmClock alarmSpuknClock = new AlarmClock();
    // Inserted switched off and not scheduled. The weeks "2,3,4,5,6" are Calendar DAY_OF_WEEK
    // values, where 1 is Sunday, so they mean Monday to Friday in computeNextTriggerTime.
    alarmSpuknClock.setOnOff(false);
    alarmSpuknClock.setHour(8);
    alarmSpuknClock.setMinute(0);
    alarmSpuknClock.setRingName(context.getString(R.string.alarm_get_up));
    alarmSpuknClock.setWeeks("2,3,4,5,6");
    alarmSpuknClock.setRingPager(mSelectedRing.getPager());
    alarmSpuknClock.setRingUrl(mSelectedRing.getUrl());
    alarmSpuknClock.setRingName(mSelectedRing.getName());
    alarmSpuknClock.setNap(true);
    alarmSpuknClock.setNapInterval(10);
    alarmSpuknClock.setIsVideo(mSelectedRing.isVideo());
    alarmSpuknClock.setLabel(context.getString(R.string.alarm_get_up));
    alarmSpuknClock.setCoverPath(mSelectedRing.getCoverPath());
    alarmSpuknClock.setIsLocal(mSelectedRing.isLocal());
    alarmSpuknClock.setAlbumId(mSelectedRing.getAlbumId());
    alarmSpuknClock.setIsRing(mSelectedRing.isRing());
    alarmSpuknClock.setVibrate(true);
    alarmClockDao.insert(alarmSpuknClock);
  }

  public void scheduleAlarm(Context context, AlarmClock clock) {
    Intent intent = new Intent("offline.music.songs.free.music.player.ACTION_ALARM_OPEN");
    // The extra carries the id to the receiver. Extras take no part in PendingIntent matching, so
    // only the action and the request code identify the alarm.
    intent.putExtra("alarm_clock_id", clock.getId());
    // With FLAG_UPDATE_CURRENT and the id hash as request code, scheduling the same alarm again
    // replaces the earlier intent and alarm instead of adding a second one.
    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, clock.getId().hashCode(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    long nextTriggerMillis = computeNextTriggerTime(clock.getHour(), clock.getMinute(), clock.getWeeks());

    setExactAlarm(alarmMgr, nextTriggerMillis, alarmIntent);
  }

  public void setExactAlarm(AlarmManager alarmMgr, long nextTriggerMillis, PendingIntent opIntent) {
    if (alarmScheduler != null) {
      alarmScheduler.setAlarm(alarmMgr, nextTriggerMillis, opIntent);
    }
  }

  public void scheduleAllAlarms() {
    AlarmRepositoryImpl alarmPresenter = new AlarmRepositoryImpl(SoundMusicApplication.getInstance());

    // The query runs on io and scheduling happens in onNext on the main thread; a query error is
    // dropped, leaving the alarms unscheduled.
    alarmPresenter.queryAll()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<AlarmClock>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
              }

              @Override
              public void onNext(List<AlarmClock> list) {
                AlarmController.getInstance().scheduleAlarms(SoundMusicApplication.getInstance(), list);
              }
            });
  }


  public void cancelAlarm(Context context, int requestCode) {
    // Equal to the intent in scheduleAlarm except for the extra, so with the same request code,
    // the alarm id's hash, it matches that PendingIntent and cancels it.
    Intent intent = new Intent("offline.music.songs.free.music.player.ACTION_ALARM_OPEN");
    PendingIntent alarmIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    alarmMgr.cancel(alarmIntent);
  }

  public long computeNextTriggerTime(int hour, int minute, String weeks) {
    long now = System.currentTimeMillis();

    // Starts from today at hour:minute with seconds and milliseconds zeroed.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    long triggerTime = calendar.getTimeInMillis();

    //one-time
    if (TextUtils.isEmpty(weeks)) {
      // Worked case: 8:00 with no weeks, asked at 9:00, gives tomorrow 8:00 because today's 8:00
      // has passed; asked at 7:00 it gives today 8:00.
      if (triggerTime > now) {
        return triggerTime;
      } else {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
      }
    }

    //repeating
    String[] weekArray = weeks.split(",");
    // Zero marks that no result exists yet, so the first weekday always seeds the minimum.
    long minTriggerTime = 0;
    for (String weekStr : weekArray) {
      int week = Integer.parseInt(weekStr);
      calendar.set(Calendar.DAY_OF_WEEK, week);
      triggerTime = calendar.getTimeInMillis();
      if (triggerTime <= now) {
        triggerTime += DateUtils.WEEK_IN_MILLIS;
      }
      if (minTriggerTime == 0) {
        minTriggerTime = triggerTime;
      } else {
        minTriggerTime = Math.min(triggerTime, minTriggerTime);
      }
    }
    // Worked case: weeks "2,3,4,5,6" at 8:00, asked Wednesday 9:00. Monday to Wednesday are past
    // and move a week ahead, Thursday 8:00 is next, Friday is later, so Thursday 8:00 is returned.
    return minTriggerTime;
  }


  public void postAlarmEvent() {
    // Only notifies listeners through the event bus; nothing is scheduled or cancelled here.
    EventBusManager.getInstance().postEvent(new AlarmChangedEvent());
  }

  private interface AlarmScheduler {
    void setAlarm(AlarmManager alarmMgr, long nextTriggerMillis, PendingIntent opIntent);
  }

  private final class BasicScheduler implements AlarmScheduler {
    @Override
    public void setAlarm(AlarmManager alarmMgr, long nextTriggerMillis, PendingIntent opIntent) {
      // Plain set, used below API 19.
      alarmMgr.set(AlarmManager.RTC_WAKEUP, nextTriggerMillis, opIntent);
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private final class ExactScheduler implements AlarmScheduler {
    @Override
    public void setAlarm(AlarmManager alarmMgr, long nextTriggerMillis, PendingIntent opIntent) {
      alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextTriggerMillis, opIntent);
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  private final class ExactAllowIdleScheduler implements AlarmScheduler {
    @Override
    public void setAlarm(AlarmManager alarmMgr, long nextTriggerMillis, PendingIntent opIntent) {
      // The method is looked up by reflection. Any ReflectiveOperationException, including an
      // InvocationTargetException raised by the call itself, falls back to setExact.
      Class<?> AlarmManagerClass         = alarmMgr.getClass();
      Method   setExactAndAllowWhileIdle = null;
      try {
        setExactAndAllowWhileIdle = AlarmManagerClass.getMethod("setExactAndAllowWhileIdle",
            new Class[] { int.class, long.class, PendingIntent.class });
        setExactAndAllowWhileIdle.invoke(alarmMgr,
            new Object[] { AlarmManager.RTC_WAKEUP, nextTriggerMillis, opIntent });
      } catch (ReflectiveOperationException e) {
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextTriggerMillis, opIntent);
      }
    }
  }
}

package offline.music.songs.free.music.player.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import offline.music.songs.free.music.player.receiver.SoundAlarmReceiver;
import offline.music.songs.free.music.player.utils.AlarmScheduler;

/**
 * The reminder job that AlarmScheduler sets (API 21 on): it hands the reminder to PlayService
 * and schedules the next one.
 */
public class AlarmJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        PlayService.sendActionToService(this, "online.oflline.music.player.local.player.Notification");
        AlarmScheduler.scheduleAlarm(getApplicationContext(), SoundAlarmReceiver.getAlarmTime());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

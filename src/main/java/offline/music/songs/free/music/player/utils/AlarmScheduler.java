/*
 * Schedules one JobScheduler job for AlarmJobService at an absolute wall-clock time. The job with
 * the same fixed id is cancelled first, so a new call replaces the earlier one.
 */
package offline.music.songs.free.music.player.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.service.AlarmJobService;

/**
 * 定时关闭的任务调度
 */

public class AlarmScheduler {

    public static void scheduleAlarm(Context context, long timeInMillis) {
        JobScheduler scheduler = (JobScheduler) context.getApplicationContext()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);

        cancelAlarm(scheduler);
        JobInfo.Builder builder = new JobInfo.Builder(2, new ComponentName(SoundMusicApplication.getInstance().getApplicationContext(), AlarmJobService.class));

        // The absolute time becomes a delay from now, and the deadline is one second later. For
        // example, a target 60,000 ms ahead gives a latency of 60,000 and a deadline of 61,000.
        builder.setMinimumLatency(timeInMillis - System.currentTimeMillis());
        builder.setOverrideDeadline(timeInMillis - System.currentTimeMillis() + 1000);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, the job also needs a non-roaming network.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);//网络条件
        }
        if (scheduler != null) {
            scheduler.schedule(builder.build());
        }
    }

    public static void cancelAlarm(JobScheduler scheduler) {
        scheduler.cancel(2);
    }
}

/*
 * Schedules a repeating job under a fixed ID and, on each run, starts PlayService with the protect
 * action.
 */
package offline.music.songs.free.music.player.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import offline.music.songs.free.music.player.application.SoundMusicApplication;

/**
 * Periodic keep-alive job: each run asks PlayService to bind its ProtectService.
 */
public class KeepJoService extends JobService {

    private static final int JOB_ID = 1001;
    /**
     * Fifteen minutes, 900000 ms, the shortest period JobScheduler accepts on recent platform
     * versions.
     */
    private static final long INTERVAL = 15 * 60 * 1000L;

    public static void scheduleJob() {
        Context context = SoundMusicApplication.getInstance();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Without a scheduler service nothing is scheduled and no error is raised.
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, KeepJoService.class))
                .setPeriodic(INTERVAL)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PlayService.startWithAction(this, "online.oflline.music.player.local.player.ACTION_PROTECT_SERVICE");
        // The work is done once startWithAction returns, so the job reports itself finished;
        // onStopJob likewise asks for no retry.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

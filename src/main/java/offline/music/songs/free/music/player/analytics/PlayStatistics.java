/*
 * Keeps two play counters in preferences and sends both to analytics under LOYAL_USER at most once
 * per 24 hours. The play code bumps the counters, and reportLoyalUser reads them; nothing here
 * resets them, so each report carries running totals.
 */
package offline.music.songs.free.music.player.analytics;

import android.content.Context;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Counts started and completed plays, and reports the counts once a day at app start.
 */
public class PlayStatistics {

    private static final String KEY_TOTAL = "PLAY_STATISTICS_TOTAL";
    private static final String KEY_COMPLETE = "PLAY_STATISTICS_COMPLETE";
    private static final String KEY_REPORT_TIME = "PLAY_STATISTICS_REPORT_TIME";
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static void recordTotalPlay() {
        // Reads, then writes: the count defaults to 0 when absent, so the first call stores 1.
        PrefsUtils.putInt(KEY_TOTAL, PrefsUtils.getInt(KEY_TOTAL, 0) + 1);
    }

    public static void recordCompletePlay() {
        PrefsUtils.putInt(KEY_COMPLETE, PrefsUtils.getInt(KEY_COMPLETE, 0) + 1);
    }

    public static void reportLoyalUser(Context context) {
        long now = System.currentTimeMillis();
        // With no time stored, the last report reads as 0, so the first call always passes. A
        // report at 10:00 blocks later calls until 10:00 the next day.
        if (now - PrefsUtils.getLong(KEY_REPORT_TIME, 0L) < DAY) {
            return;
        }
        int complete = PrefsUtils.getInt(KEY_COMPLETE, 0);
        // Nothing is sent while no play has completed, even when started plays were counted.
        if (complete > 0) {
            FirebaseTracker.track(context, "LOYAL_USER", "complete_play", String.valueOf(complete));
            FirebaseTracker.track(context, "LOYAL_USER", "total_play", String.valueOf(PrefsUtils.getInt(KEY_TOTAL, 0)));
        }
        // The time is stored even when nothing was sent, so a day with no completed plays still
        // restarts the 24-hour wait.
        PrefsUtils.putLong(KEY_REPORT_TIME, now);
    }
}

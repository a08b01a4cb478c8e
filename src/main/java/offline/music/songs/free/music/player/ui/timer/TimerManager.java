/*
 * Singleton that runs the sleep-timer countdown on a main-looper Handler and fans its events out
 * to the registered listeners. start tells PlayService to restart, cancels any pending tick,
 * records the mode, and posts tickRunnable. Each run of tickRunnable takes 1000 ms off
 * remainingMillis and reports onTick. Once the value goes below zero it sends PlayService a close
 * intent carrying the saved close-at-end flag. Without the flag it resets and reports onCancelled;
 * with it, it sets finished and reports onFinished.
 */
package offline.music.songs.free.music.player.ui.timer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * 管理定时关闭的倒计时
 */

public class TimerManager {

    /** 当前选中的定时档位，-1 表示未开启 */
    private int mode = -1;

    private long remainingMillis;

    private static TimerManager instance;

    private boolean finished = false;

    private List<TimerListener> listeners = new ArrayList<>();

    private TimerManager() {
    }

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public void start(long millis, int time) {

        // 通知服务定时器重新开始
        restartService();

        // 先停下来之前的任务
        stopTicking();

        // 记录数据
        setMode(time);

        finished = false;

        if (millis > 0) {
            // The extra second is there because the first run, posted at once, subtracts 1000 and
            // so reports the full length. For example, 900,000 is stored as 901,000, and the first
            // tick is 900,000. The last tick is 0, and the finish logic runs one second later.
            remainingMillis = millis + 1000;
            handler.post(tickRunnable);
        } else {

            // A duration of zero or less starts no countdown; listeners get a single zero tick.
            remainingMillis = 0;
            for (TimerListener listener : listeners) {
                if (listener != null) {
                    listener.onTick(remainingMillis, time);
                }
            }

        }
    }

    public void setMode(int time) {
        this.mode = time;
    }

    public int getMode() {
        return mode;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void addListener(TimerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TimerListener listener) {
        // Removing a listener that is not registered does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void restartService() {
        PlayService.sendActionToService(SoundMusicApplication.getInstance(),
                "online.oflline.music.player.local.player.ACTION_TIMER_RESTART");
    }

    /**
     * Stops only the countdown; mode and remainingMillis are left as they are until reset is
     * called.
     */
    public void stopTicking() {
        handler.removeCallbacks(tickRunnable);
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    public void reset() {
        this.mode = -1;
        finished = false;
    }

    public void notifyCancelled() {
        for (TimerListener listener : listeners) {
            if (listener != null) {
                listener.onCancelled();
            }
        }
    }

    /**
     * Because the Handler uses the main looper, listener callbacks run on the UI thread, where the
     * fragment can update views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            // 每秒减去一秒
            remainingMillis -= 1000;
            // The >= 0 test means a tick at exactly 0 is still delivered before expiry.
            if (remainingMillis >= 0) {
                for (TimerListener listener : listeners) {
                    if (listener != null) {
                        listener.onTick(remainingMillis, mode);
                    }
                }
                handler.postDelayed(this, 1000);
            } else {// 到时间了

                // 是否在结束时关闭
                boolean needClose = PrefsUtils.getBoolean("PREFS_KEY_TIMER_CLOSE_END", false);

                // 通知服务定时结束
                Context context = SoundMusicApplication.getInstance();
                Intent i = new Intent(context, PlayService.class);
                i.setAction("online.oflline.music.player.local.player.ACTION_TIMER_CLOSE");
                i.putExtra("KEY_TIMER_CLOSE_END", needClose);
                PlayService.sendIntentToService(context, i);

                // 无需关闭时重置并通知取消
                if (!needClose) {
                    // 重置数据
                    reset();
                    notifyCancelled();
                    return;
                }

                // 通知结束了
                finished = true;
                for (TimerListener listener : listeners) {
                    if (listener != null) {
                        listener.onFinished(mode);
                    }
                }
            }
        }
    };

    public interface TimerListener {

        void onTick(long millis, int time);

        void onCancelled();

        void onFinished(int time);
    }
}

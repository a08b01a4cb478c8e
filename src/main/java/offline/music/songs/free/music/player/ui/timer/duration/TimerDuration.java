/*
 * Holds the hours and minutes chosen in the custom timer dialog; SoundTimerFragment converts them
 * to milliseconds.
 */
package offline.music.songs.free.music.player.ui.timer.duration;

/**
 * 自定义时间设置的类
 */

public class TimerDuration {
    private int hours;
    private int minutes;

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}

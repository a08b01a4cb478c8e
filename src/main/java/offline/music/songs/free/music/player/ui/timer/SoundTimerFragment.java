/*
 * Drives the sleep-timer screen. Each item tapped in the timer layout becomes a TimerManager
 * countdown, and the manager's tick, cancel and finish callbacks are mirrored back into the same
 * layout. A switch stores the close-at-end flag, which TimerManager reads when the countdown runs
 * out. The fragment adds itself as a listener in initViews, called from onViewCreated, and removes
 * itself in onDestroy.
 */
package offline.music.songs.free.music.player.ui.timer;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.SoundTimerBinding;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.ui.timer.duration.TimerDuration;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.TimeFormatter;
import offline.music.songs.free.music.player.utils.ToastUtils;
import offline.music.songs.free.music.player.widget.timer.SoundTimerLayout;

/**
 * timer页面
 */
public class SoundTimerFragment extends BaseFragment<SoundTimerBinding>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        TimerManager.TimerListener, SoundTimerLayout.OnItemClickListener {

    public static SoundTimerFragment newInstance() {
        return new SoundTimerFragment();
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the banner with the page background; onDestroy undoes this with
        // resetBannerBackgrounds.
        ThemeManager.getInstance().updateBannerAlpha(ContextCompat.getColor(getAppContext(), R.color.colorBackground));
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().resetBannerBackgrounds();
        TimerManager.getInstance().removeListener(this);
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    private void initViews() {
        // The saved state is applied before the change listener is attached, so restoring it does
        // not write the same value back.
        binding.timerSwitch.setChecked(PrefsUtils.getBoolean("PREFS_KEY_TIMER_CLOSE_END", false));
        binding.timerLayout.setOnItemClick(this);
        binding.timerSwitch.setOnCheckedChangeListener(this);
        binding.timerSwitchBg.setOnClickListener(this);
        TimerManager.getInstance().addListener(this);
        // Reopening the screen highlights the item of a countdown that is already running; a mode
        // of -1 selects nothing.
        binding.timerLayout.setChecked(TimerManager.getInstance().getMode());

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });
    }

    /**
     * 开启和停止定时器
     *
     * @param time 定时器开启一段时间
     */
    @Override
    public void onTimerSelected(int time) {
        // Item codes are -1 for cancel, 60/45/30/15 for preset minutes and -2 for a custom length.
        // For example, 45 gives 3600*1000*45/60 = 2,700,000 ms, which fits in an int. The cancel
        // path stops ticking, clears the mode, then notifies, and onCancelled clears the
        // selection.
        switch (time) {
            case -1:
                TimerManager.getInstance().stopTicking();
                TimerManager.getInstance().reset();
                TimerManager.getInstance().notifyCancelled();
                break;
            case 60:
                TimerManager.getInstance().start(3600 * 1000, 60);
                showRemainingToast();
                break;
            case 45:
                TimerManager.getInstance().start(3600 * 1000 * 45 / 60, 45);
                showRemainingToast();
                break;
            case 30:
                TimerManager.getInstance().start(3600 * 1000 * 30 / 60, 30);
                showRemainingToast();
                break;
            case 15:
                TimerManager.getInstance().start(3600 * 1000 * 15 / 60, 15);
                showRemainingToast();
                break;
            case -2:
                // The dialog result is treated as a TimerDuration; for example, 1 h 30 min gives
                // 3,600,000 + 1,800,000 = 5,400,000 ms. The item is selected only once the dialog
                // returns. A 0 h 0 min result sends one zero tick and no countdown.
                DialogHelper.showTimerDialog(getActivity(), null, new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        TimerDuration duration = (TimerDuration) result;
                        TimerManager.getInstance().start((duration.getHours() * 3600000L)
                                + (duration.getMinutes() * 60000L), -2);
                        binding.timerLayout.setChecked(-2);
                        showRemainingToast();
                    }
                });
                break;
        }
    }

    @Override
    public void onTick(long millis, int time) {
        // Hours are folded into the first field (hours × 60 + minutes), so the label reads as
        // minutes:seconds.
        long second = millis / 1000;
        String minute = TimeFormatter.formatTwoDigits(TimeFormatter.getHours(second) * 60 + TimeFormatter.getMinutes(second))
                + ":";
        String theSecond = TimeFormatter.formatTwoDigits(TimeFormatter.getSeconds(second));
        binding.timerLayout.setTimerText(minute + theSecond, time);
    }

    @Override
    public void onCancelled() {
        binding.timerLayout.setChecked(-1);
    }

    /**
     * 定时结束后如果设置【播放完该歌曲关闭应用】的后续动作
     */
    @Override
    public void onFinished(int time) {
        // Called only when close-at-end was on when the countdown expired.
        binding.timerLayout.selectItem(time);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // TimerManager reads this key again at expiry, so a change made mid-countdown still takes
        // effect.
        PrefsUtils.putBoolean("PREFS_KEY_TIMER_CLOSE_END", isChecked);
    }

    public void showRemainingToast() {
        long millis = TimerManager.getInstance().getRemainingMillis();
        // Right after start, remainingMillis holds the duration plus 1000, so one second is taken
        // off. For example, 45 min gives 2,701,000 ms, then 2700 s, then 45.
        long second = millis / 1000 - 1;
        int minute = TimeFormatter.getHours(second) * 60 + TimeFormatter.getMinutes(second);

        // A minute count of 1 or less uses the singular string.
        if (minute > 1) {
            ToastUtils.showString(getAppContext().getString(R.string.timer_toast_ms, minute));
        } else {
            ToastUtils.showString(getAppContext().getString(R.string.timer_toast_m, minute));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timer_switch_bg:
                // Tapping the background flips the switch, which fires onCheckedChanged and saves
                // the flag.
                binding.timerSwitch.setChecked(!binding.timerSwitch.isChecked());
                break;
        }
    }
}

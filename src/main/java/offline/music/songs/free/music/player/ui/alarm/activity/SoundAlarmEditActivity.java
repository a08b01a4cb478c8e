/*
 * Edits one AlarmClock passed in the fragment arguments and hands it back to the caller as a
 * fragment result. initViews reads the alarm, fills each row, the time picker, the weekday view
 * and the snooze layout from it, and registers this fragment as their listener. Each callback then
 * writes its change straight into that same alarm object. The ring is chosen through
 * SoundRingActivity with request code 0 and comes back in onFragmentResult. OK copies the weekday
 * selection into the alarm, switches it on, posts it under "KEY_ALARM" with RESULT_OK and pops the
 * fragment.
 */
package offline.music.songs.free.music.player.ui.alarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.AlarmEditBinding;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.widget.alarm.AlarmTimePicker;
import offline.music.songs.free.music.player.widget.alarm.SoundAlarmWeek;
import offline.music.songs.free.music.player.widget.alarm.SoundSnoozeLayout;

/**
 * 音乐闹钟
 */
public class SoundAlarmEditActivity extends BaseFragment<AlarmEditBinding> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SoundAlarmWeek.DaySelectionListener, SoundSnoozeLayout.SnoozeSelectionListener, AlarmTimePicker.OnTimeChangedListener {

    /**
     * Mutable alarm taken from the arguments in initViews; every edit callback changes it in
     * place, and it is the object OK sends back.
     */
    private AlarmClock alarm;
    /**
     * Wraps binding.timePickerView and reports time changes to onTimeChanged.
     */
    private AlarmTimePicker timePicker;

    /**
     * Stores the alarm under "KEY_ALARM", the same key initViews reads and the OK branch uses for
     * the result.
     */
    public static SoundAlarmEditActivity newInstance(AlarmClock alarm) {
        SoundAlarmEditActivity fragment = new SoundAlarmEditActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ALARM", alarm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_edit;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the shared banner with the background colour before the views are set up.
        int color = ContextCompat.getColor(getAppContext(), R.color.colorBackground);
        ThemeManager.getInstance().updateBannerAlpha(color);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any snooze-layout animation still running when the fragment is destroyed.
        binding.snoozeLayout.cancelAnimations();
    }

    /**
     * Keeps the repeat switch in step with the weekday view: on when at least one day is picked,
     * off when none are.
     */
    @Override
    public void onSelectionChanged() {
        // The check listener is removed while the switch is set, because onCheckedChanged would
        // otherwise select or clear every day and undo the user's single-day choice; it is put
        // back afterwards.
        binding.repeatItem.setCheckedChangeListener(null);
        if (binding.weekView.isNoneSelected()) {
            binding.repeatItem.setCheck(false);
        } else {
            binding.repeatItem.setCheck(true);
        }
        binding.repeatItem.setCheckedChangeListener(this);
    }

    /**
     * Driven by the repeat switch: turning it off clears all weekdays, turning it on selects all
     * of them.
     */
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        if (!isChecked) {
            binding.weekView.clearSelection();
        } else {
            binding.weekView.selectAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_edit_ring:
                // Request code 0 is the one onFragmentResult checks; the current ring URL and
                // pager go along so the picker can preselect them.
                startForResult(SoundRingActivity.newInstance(alarm.getRingUrl(), alarm.getRingPager()), 0);
                break;
            case R.id.alarm_edit_label:
                // The dialog result is cast to String and written both to the label row and to the
                // alarm.
                DialogHelper.Callback callback = new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        binding.labelItem.setText((String) result);
                        alarm.setLabel((String) result);
                    }
                };
                DialogHelper.showInputDialog(getActivity(), callback, null, alarm.getLabel());
                break;
            case R.id.alarm_edit_repeat:
                // Tapping the row toggles the same switch the repeat check listener watches.
                binding.repeatItem.setCheck(!binding.repeatItem.isChecked());
                break;
            case R.id.action_alarm_preview:
                // Opens the ringing screen with the alarm as currently edited, before anything is
                // saved.
                SoundAlarmActivity.start(getActivity(), alarm, true);
                break;
            case R.id.alarm_edit_ok:
                // Weekdays are read from the view only here, so day choices reach the alarm just
                // when OK is pressed.
                String weeks = binding.weekView.getWeeks();
                alarm.setWeeks(weeks);
                // Saving always enables the alarm, even if it was off before editing.
                alarm.setOnOff(true);
                Bundle results = new Bundle();
                results.putParcelable("KEY_ALARM", alarm);
                setFragmentResult(Activity.RESULT_OK, results);
                // Tracking runs after pop, using the alarm object this fragment still holds.
                pop();
                trackCreateAlarm();
                break;
            case R.id.alarm_edit_vibrate:
                binding.vibrateItem.setCheck(!binding.vibrateItem.isChecked());
                break;
            case R.id.alarm_edit_snooze:
                // show is skipped while the layout is already open, so a second tap does not
                // restart it.
                if (!binding.snoozeLayout.isShowing()) {
                    binding.snoozeLayout.show(alarm.getNapInterval());
                }
                break;
        }

    }

    /**
     * Counts only alarms for which isAdd is true; edits of existing alarms are not tracked.
     */
    private void trackCreateAlarm() {
        if (alarm.isAdd()) {
            FirebaseTracker.track(getAppContext(), "音乐闹钟", "点击入口", "创建闹钟的次数");
        }
    }

    @Override
    public void onSnoozeSelected(int snoozeMinutes) {
        binding.snoozeItem.setValue(snoozeMinutes);
        alarm.setNapInterval(snoozeMinutes);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open snooze layout and consumes the event; normal back handling
        // runs only when it is closed.
        if (binding.snoozeLayout.isShowing()) {
            binding.snoozeLayout.hide(0);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only results of the ring request (code 0) with RESULT_OK are used; a null model leaves
        // the alarm's ring unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            SoundRingModel model = data.getParcelable("KEY_RING_MODEL");
            if (model != null) {
                // Every ring field is copied from the model, so name, source and cover all match
                // the chosen sound.
                binding.ringItem.setText(model.getName());
                alarm.setRingName(model.getName());
                alarm.setRingUrl(model.getUrl());
                alarm.setRingPager(model.getPager());
                alarm.setIsVideo(model.isVideo());
                alarm.setAlbumId(model.getAlbumId());
                alarm.setCoverPath(model.getCoverPath());
                alarm.setIsLocal(model.isLocal());
                alarm.setIsRing(model.isRing());
            }
        }
    }

    @Override
    public void onTimeChanged(int hour, int minute) {
        // Time changes go straight into the alarm, without waiting for OK.
        alarm.setHour(hour);
        alarm.setMinute(minute);
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbarLayout;
    }

    private void initViews() {
        Bundle argument = getArguments();
        // Without arguments there is no alarm to edit, so the fragment closes at once.
        if (argument == null) {
            pop();
            return;
        }
        // alarm must be non-null from here on; every later line and callback dereferences it.
        alarm = argument.getParcelable("KEY_ALARM");
        timePicker = new AlarmTimePicker(binding.timePickerView);
        timePicker.setCurrentTime(alarm.getHour(), alarm.getMinute());
        timePicker.setTimeListener(this);

        binding.ringItem.setName(getString(R.string.alarm_edit_ring));
        binding.snoozeItem.setName(getString(R.string.alarm_edit_snooze));
        binding.labelItem.setName(getString(R.string.alarm_edit_label));

        binding.repeatItem.setName(getString(R.string.alarm_edit_repeat));
        binding.repeatItem.showSwitchOnly();

        binding.vibrateItem.setName(getString(R.string.alarm_vibrate));
        binding.vibrateItem.showSwitchOnly();

        binding.ringItem.setOnClickListener(this);
        binding.snoozeItem.setOnClickListener(this);
        binding.labelItem.setOnClickListener(this);
        // The repeat row gets two listeners: the check listener links the switch to the weekdays,
        // and the click listener routes row taps to onClick.
        binding.repeatItem.setCheckedChangeListener(this);
        binding.weekView.setOnSelectedChangeListener(this);
        binding.snoozeLayout.setOnItemClickListener(this);
        binding.okButton.setOnClickListener(this);
        binding.vibrateItem.setOnClickListener(this);
        binding.repeatItem.setOnClickListener(this);

        // A null or empty ring name or label is shown as empty text.
        binding.ringItem.setText(TextUtils.isEmpty(alarm.getRingName()) ? "" : alarm.getRingName());
        binding.snoozeItem.setValue(alarm.getNapInterval());
        binding.labelItem.setText(TextUtils.isEmpty(alarm.getLabel()) ? "" : alarm.getLabel());
        binding.weekView.setSelect(alarm.getWeeks());
        binding.vibrateItem.setCheck(alarm.getVibrate());
        // Vibrate has its own listener that writes each change to the alarm; it is set after the
        // initial setCheck, so loading the stored value does not go through it.
        binding.vibrateItem.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alarm.setVibrate(isChecked);
            }
        });
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.previewButton.setOnClickListener(this);
    }
}

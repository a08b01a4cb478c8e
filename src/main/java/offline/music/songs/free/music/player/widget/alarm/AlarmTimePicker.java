/*
 * Builds a two-wheel hour and minute picker inside a given root view. A constructor fills a
 * WheelConfig and sets the hour and minute ranges, then initViews binds the two WheelViews and
 * gives each a NumberWheelAdapter over its range. Each wheel's selection callback stores its half
 * of the time and reports both halves to the OnTimeChangedListener. The ranges must be set before
 * initViews, because each adapter reads them only once, when it is built.
 */
package offline.music.songs.free.music.player.widget.alarm;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.raldeza.music.uikit.widget.pickerview.adapter.NumberWheelAdapter;
import com.raldeza.music.uikit.widget.pickerview.config.WheelConfig;
import com.raldeza.music.uikit.widget.pickerview.wheel.WheelView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;

/**
 * 选择闹钟的时间
 */
public class AlarmTimePicker {
    /**
     * Called whenever either wheel reports a selection, with the hour and minute as last stored
     * from the two wheels.
     */
    public static interface OnTimeChangedListener {
        void onTimeChanged(int hour, int minute);
    }

    private WheelConfig wheelConfig;

    private WheelView hourWheel, minuteWheel;

    private NumberWheelAdapter minuteAdapter, hourAdapter;

    /**
     * Inclusive hour range read when the hour adapter is built; setIs24Hour changes it, but only
     * before initViews.
     */
    private int hourMin = 0, hourMax = 23;

    private int minuteMin = 0, minuteMax = 59;

    private int selectedHour, selectedMinute;

    private boolean is24Hour = true;

    private OnTimeChangedListener timeListener;

    private Context context;

    public AlarmTimePicker(View rootView) {

        // This constructor keeps the default 0..23 hours and 0..59 minutes and leaves cyclic at
        // whatever WheelConfig starts with.
        this.wheelConfig = new WheelConfig();

        this.wheelConfig.labelVisible = false;
        // 设置字体颜色
        this.wheelConfig.textColor = Color.parseColor("#80ffffff");

        this.wheelConfig.selectedTextColor = ContextCompat
                .getColor(SoundMusicApplication.getInstance(), R.color.colorPrimary);
        // 设置字体大小
        this.wheelConfig.textSize = 16;

        this.wheelConfig.hourLabel = " ";
        this.wheelConfig.minuteLabel = " ";

        this.context = rootView.getContext();

        initViews(rootView);
    }

    /**
     * @param rootView     rootView
     * @param textColor    textColor
     * @param selectColor  selectColor
     * @param isCycle      isCycle
     * @param is24Hour     is24Hour
     * @param is60s        is60s
     */
    public AlarmTimePicker(View rootView, int textColor, int selectColor, boolean isCycle,
            boolean is24Hour, boolean is60s) {

        this.wheelConfig = new WheelConfig();
        this.wheelConfig.cyclic = isCycle;
        this.wheelConfig.labelVisible = false;
        // 设置字体颜色
        this.wheelConfig.textColor = textColor;

        this.wheelConfig.selectedTextColor = selectColor;
        // 设置字体大小
        this.wheelConfig.textSize = 16;

        this.wheelConfig.hourLabel = " ";
        this.wheelConfig.minuteLabel = " ";

        this.context = rootView.getContext();

        // Both range setters must run before initViews, since the adapters copy hourMin/hourMax
        // and minuteMin/minuteMax when built.
        setIs24Hour(is24Hour);
        applyMinuteRange(is60s);

        initViews(rootView);
    }

    // 初始化分钟
    private void initMinuteWheel() {
        // The %02d format pads single digits, so minute 5 is shown as 05.
        minuteAdapter = new NumberWheelAdapter(context, minuteMin, minuteMax, "%02d", wheelConfig.minuteLabel);
        minuteAdapter.setConfig(wheelConfig);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setSelectedCallback(new WheelView.SelectedCallback() {
            @Override
            public void onSelected(int position) {
                // The wheel's rows start at minuteMin; the minute is reported together with the
                // last known hour. Both start at 0 until a wheel reports.
                selectedMinute = minuteMin + position;
                if (timeListener != null) {
                    timeListener.onTimeChanged(selectedHour, selectedMinute);
                }
            }
        });
    }

    // 时钟的处理
    private void initHourWheel() {
        hourAdapter = new NumberWheelAdapter(context, hourMin, hourMax, "%02d", wheelConfig.hourLabel);
        hourAdapter.setConfig(wheelConfig);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setSelectedCallback(new WheelView.SelectedCallback() {
            @Override
            public void onSelected(int position) {
                // The raw row index is stored as the hour; it matches the hour value because
                // hourMin is 0 in both modes.
                selectedHour = position;
                if (timeListener != null) {
                    timeListener.onTimeChanged(selectedHour, selectedMinute);
                }
            }
        });
    }

    private void applyMinuteRange(boolean is60s) {
        // With is60s false the minutes start at 1, so the wheel lists 59 rows (1..59) and row 0
        // reports minute 1; with true it lists 60 rows starting at 0.
        this.minuteMin = is60s == false ? 1 : 0;
        this.minuteMax = 59;
    }

    // 分别处理时钟和分钟的控制
    private void initViews(View rootView) {
        bindViews(rootView);

        setupHourWheel();
        setupMinuteWheel();
    }

    private void bindViews(View rootView) {
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.minute);
    }

    private void setupHourWheel() {
        initHourWheel();
        hourWheel.setCyclic(wheelConfig.cyclic);
    }

    private void setupMinuteWheel() {
        initMinuteWheel();
        minuteWheel.setCyclic(wheelConfig.cyclic);
    }

    public void setTimeListener(OnTimeChangedListener listener) {
        this.timeListener = listener;
    }

    /**
     * Only changes the range for the next adapter build; the hour adapter is built only from the
     * constructors, so a later call leaves the existing wheel as it is. 24-hour mode gives 24 rows
     * (0..23), otherwise 13 rows (0..12).
     */
    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
        if (is24Hour) {
            hourMin = 0;
            hourMax = 23;
        } else {
            hourMin = 0;
            hourMax = 12;
        }
    }

    // 设置当前的时间
    public void setCurrentTime(int hour, int minute) {
        // Both values are used directly as wheel row indexes, so hour 7 selects row 7.
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }
}

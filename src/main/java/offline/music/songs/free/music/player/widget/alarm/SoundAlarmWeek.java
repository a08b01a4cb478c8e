/*
 * Row of seven toggleable day labels for alarm repeats, inflated from alarm_edit_week. Each label
 * maps to a Calendar day constant. Taps and setSelect both go through setDaySelected, which sets
 * the label's selected flag and then notifies the DaySelectionListener. getWeeks and
 * isNoneSelected read the state back by walking the layout's children, so they require every child
 * to be a TextView; selectAll and clearSelection change state the same way but send no
 * notification.
 */
package offline.music.songs.free.music.player.widget.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.utils.DateUtils;

/**
 * 闹钟重复选择
 */
public class SoundAlarmWeek extends LinearLayout implements View.OnClickListener {

    /**
     * The selected flag of each view is the only record of which days are chosen.
     */
    private TextView sunView, monView, tueView, wedView, thuView, friView, satView;
    private DaySelectionListener dayListener;

    public SoundAlarmWeek(Context context) {
        this(context, null);
    }

    public SoundAlarmWeek(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundAlarmWeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.alarm_edit_week, this);

        sunView = (TextView) findViewById(R.id.week_item_sun);
        monView = (TextView) findViewById(R.id.week_item_mon);
        tueView = (TextView) findViewById(R.id.week_item_tue);
        wedView = (TextView) findViewById(R.id.week_item_wed);
        thuView = (TextView) findViewById(R.id.week_item_thu);
        friView = (TextView) findViewById(R.id.week_item_fri);
        satView = (TextView) findViewById(R.id.week_item_sat);

        sunView.setOnClickListener(this);
        monView.setOnClickListener(this);
        tueView.setOnClickListener(this);
        wedView.setOnClickListener(this);
        thuView.setOnClickListener(this);
        friView.setOnClickListener(this);
        satView.setOnClickListener(this);

        // Day names come from DateUtils.getWeekName for each Calendar constant, not from the
        // layout.
        sunView.setText(DateUtils.getWeekName(Calendar.SUNDAY));
        monView.setText(DateUtils.getWeekName(Calendar.MONDAY));
        tueView.setText(DateUtils.getWeekName(Calendar.TUESDAY));
        wedView.setText(DateUtils.getWeekName(Calendar.WEDNESDAY));
        thuView.setText(DateUtils.getWeekName(Calendar.THURSDAY));
        friView.setText(DateUtils.getWeekName(Calendar.FRIDAY));
        satView.setText(DateUtils.getWeekName(Calendar.SATURDAY));
    }

    public void setOnSelectedChangeListener(DaySelectionListener listener) {
        this.dayListener = listener;
    }

    /**
     * Joins the tags of the selected children in child order, each followed by a comma; two
     * selected children tagged 1 and 2 give "1,2,", and no selection gives an empty string.
     */
    public String getWeeks() {
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            if (view.isSelected()) {
                selection.append(view.getTag() + ",");
            }
        }
        return selection.toString();
    }

    /**
     * Returns true only when no child is selected, including when the layout has no children.
     */
    public boolean isNoneSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            if (view.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public void selectAll() {
        // Unlike setDaySelected, this sets every child without calling the listener.
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setSelected(true);
        }
    }

    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setSelected(false);
        }
    }

    /**
     * A day outside SUNDAY..SATURDAY changes nothing, yet the listener still fires; it also fires
     * when the flag was already at the requested value.
     */
    public void setDaySelected(boolean selected, int day) {
        switch (day) {
            case Calendar.SUNDAY:
                sunView.setSelected(selected);
                break;
            case Calendar.MONDAY:
                monView.setSelected(selected);
                break;
            case Calendar.TUESDAY:
                tueView.setSelected(selected);
                break;
            case Calendar.WEDNESDAY:
                wedView.setSelected(selected);
                break;
            case Calendar.THURSDAY:
                thuView.setSelected(selected);
                break;
            case Calendar.FRIDAY:
                friView.setSelected(selected);
                break;
            case Calendar.SATURDAY:
                satView.setSelected(selected);
                break;
        }
        if (dayListener != null) {
            dayListener.onSelectionChanged();
        }
    }

    /**
     * Only adds selections; days already selected stay selected, so call clearSelection first to
     * set an exact state. split drops the trailing empty item, so "1,2," parses as 1 and 2. A
     * non-numeric item throws NumberFormatException. This round-trips with getWeeks
     * only when the tags hold Calendar day numbers.
     */
    public void setSelect(String weeks) {
        if (TextUtils.isEmpty(weeks)) {
            return;
        }
        String[] items = weeks.split(",");
        for (String w : items) {
            setDaySelected(true, Integer.parseInt(w));
        }
    }

    @Override
    public void onClick(View view) {
        // Each tap passes the opposite of the label's current flag, so a second tap on the same
        // day deselects it.
        switch (view.getId()) {
            case R.id.week_item_sun:
                setDaySelected(!sunView.isSelected(), Calendar.SUNDAY);
                break;
            case R.id.week_item_mon:
                setDaySelected(!monView.isSelected(), Calendar.MONDAY);
                break;
            case R.id.week_item_tue:
                setDaySelected(!tueView.isSelected(), Calendar.TUESDAY);
                break;
            case R.id.week_item_wed:
                setDaySelected(!wedView.isSelected(), Calendar.WEDNESDAY);
                break;
            case R.id.week_item_thu:
                setDaySelected(!thuView.isSelected(), Calendar.THURSDAY);
                break;
            case R.id.week_item_fri:
                setDaySelected(!friView.isSelected(), Calendar.FRIDAY);
                break;
            case R.id.week_item_sat:
                setDaySelected(!satView.isSelected(), Calendar.SATURDAY);
                break;
        }
    }

    /**
     * Takes no arguments; receivers read getWeeks or isNoneSelected to get the new state.
     */
    public interface DaySelectionListener {
        void onSelectionChanged();
    }
}

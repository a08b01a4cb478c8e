/*
 * Settings row inflated from alarm_edit_item, with a name label, a value label, an arrow and a
 * switch. Setters fill the labels, and showSwitchOnly turns the row into a plain toggle whose
 * state is read and watched through the switch.
 */
package offline.music.songs.free.music.player.widget.alarm;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * 闹钟编辑每一项
 */

public class SoundAlarmEditItem extends FrameLayout {

    private TextView nameView;
    private TextView valueView;
    private ImageView arrowView;
    private SwitchCompat switchView;

    public SoundAlarmEditItem(Context context) {
        this(context, null);
    }

    public SoundAlarmEditItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The other two constructors chain here, so every instance inflates the layout into itself and
     * looks up its four children once.
     */
    public SoundAlarmEditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.alarm_edit_item, this);
        nameView = (TextView) findViewById(R.id.alarm_edit_item_name);
        valueView = (TextView) findViewById(R.id.alarm_edit_item_value);
        switchView = (SwitchCompat) findViewById(R.id.alarm_edit_item_switch);
        arrowView = (ImageView) findViewById(R.id.alarm_edit_item_arrow);
    }

    /**
     * Formats a minute count: -1 shows the "no" string, 1 shows the singular minute string, and
     * any other value, including 0, shows the plural string; 5 gives the minutes string filled
     * with 5.
     */
    public void setValue(int value) {
        if (value == -1) {
            valueView.setText(getContext().getString(R.string.no));
        } else if (value == 1) {
            valueView.setText(getContext().getString(R.string.minute, 1));
        } else {
            valueView.setText(getContext().getString(R.string.minutes, value));
        }
    }

    /**
     * 设置Name
     */
    public void setName(String name) {
        // Null or empty names are ignored, so the previous text stays in place.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    public void setText(String str) {
        // As with setName, empty or null input keeps the current value text.
        if (!TextUtils.isEmpty(str)) {
            valueView.setText(str);
        }
    }

    /**
     * 只显示Switch
     */
    public void showSwitchOnly() {
        // Only visibility is changed, and nothing in this class shows the value and arrow again
        // afterwards.
        switchView.setVisibility(VISIBLE);
        valueView.setVisibility(GONE);
        arrowView.setVisibility(GONE);
    }

    public void setCheck(boolean isChecked) {
        switchView.setChecked(isChecked);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // CompoundButton also fires this listener when setCheck changes the state, not
        // only on user taps.
        switchView.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }
}

/*
 * Shows one row of the sleep timer list: a label, a check icon, a countdown line and a divider,
 * inflated from timer_item into this FrameLayout. SoundTimerLayout drives the row through setState
 * and the text setters. setState also reads TimerManager, so a finished timer replaces the
 * countdown with a closing tip.
 */
package offline.music.songs.free.music.player.widget.timer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.timer.TimerManager;

public class SoundTimerItem extends FrameLayout {
    private TextView minutesText;
    private ImageView checkedIcon;
    private TextView countdownText;
    private View divider;
    public SoundTimerItem(Context context) {
        this(context, null);
    }

    public SoundTimerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundTimerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.timer_item, this);
        minutesText = (TextView) findViewById(R.id.timer_item_minutes_txt);
        checkedIcon = (ImageView) findViewById(R.id.timer_item_checked_img);
        countdownText = (TextView) findViewById(R.id.timer_item_countdown_txt);
        divider = findViewById(R.id.timer_item_line);
        setBackgroundColor(ContextCompat.getColor(context, R.color.timer_item_bg));
    }

    /**
     * isOff marks the row that turns the timer off: its countdown stays hidden even when it is
     * selected, and setState never writes the closing tip into it.
     */
    public void setState(boolean selected, boolean isOff){
        checkedIcon.setVisibility(selected ? VISIBLE : GONE);
        minutesText.setSelected(selected);
        countdownText.setVisibility(selected && !isOff ? VISIBLE : GONE);
        // This check runs whether or not the row is selected, so the hidden countdown text of an
        // unselected row is replaced too.
        if(TimerManager.getInstance().isFinished() && !isOff){
            showCloseTips();
        }
    }
    public void setMinutes(int minutes){
        minutesText.setText(getContext().getString(R.string.timer_item_minutes, minutes));
    }
    public void setText(String text){
        // Null leaves the current text unchanged, while an empty string clears it.
        if(text != null){
            minutesText.setText(text);
        }
    }

    public void showCloseTips(){
        countdownText.setText(R.string.timer_end_close_tips);
    }

    public void hideDivider(){
        divider.setVisibility(GONE);
    }

    public void setCountdownText(String text){
        if(text != null){
            countdownText.setText(text);
        }
    }
}

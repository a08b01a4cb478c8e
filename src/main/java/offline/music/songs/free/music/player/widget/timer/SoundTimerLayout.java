/*
 * Builds the sleep timer menu from six SoundTimerItem rows, each known by an int code: -1 for off,
 * 15, 30, 45 or 60 for fixed minutes, and -2 for a custom duration. A click updates the rows and
 * reports the code held in the clicked view's tag to OnItemClickListener. setChecked, selectItem
 * and setTimerText let the caller restore the check mark, mark a finished timer and push countdown
 * text, all by the same codes.
 */
package offline.music.songs.free.music.player.widget.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class SoundTimerLayout extends LinearLayout implements View.OnClickListener {
    private SoundTimerItem offItem;
    private SoundTimerItem fifteenItem;
    private SoundTimerItem thirtyItem;
    private SoundTimerItem fortyFiveItem;
    private SoundTimerItem sixtyItem;
    private SoundTimerItem customItem;
    /**
     * Optional: without a listener, clicks still update the rows but nothing is reported.
     */
    private OnItemClickListener listener;
    public SoundTimerLayout(Context context) {
        this(context, null);
    }

    public SoundTimerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundTimerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.timer_layout, this);
        offItem = (SoundTimerItem) findViewById(R.id.timer_item_off);
        fifteenItem = (SoundTimerItem) findViewById(R.id.timer_item_fifteen);
        thirtyItem = (SoundTimerItem) findViewById(R.id.timer_item_thirty);
        fortyFiveItem = (SoundTimerItem) findViewById(R.id.timer_item_forty_five);
        sixtyItem = (SoundTimerItem) findViewById(R.id.timer_item_sixty);
        customItem = (SoundTimerItem) findViewById(R.id.timer_item_customize);
        offItem.setText(context.getString(R.string.timer_off));
        fifteenItem.setMinutes(15);
        thirtyItem.setMinutes(30);
        fortyFiveItem.setMinutes(45);
        sixtyItem.setMinutes(60);
        customItem.setText(context.getString(R.string.timer_custom));

        // The layout itself handles every row's click, so onClick tells the rows apart by view id.
        offItem.setOnClickListener(this);
        fifteenItem.setOnClickListener(this);
        thirtyItem.setOnClickListener(this);
        fortyFiveItem.setOnClickListener(this);
        sixtyItem.setOnClickListener(this);
        customItem.setOnClickListener(this);
        customItem.hideDivider();
        setOrientation(VERTICAL);
    }
    /**
     * Codes other than the six handled below change nothing. For example, setChecked(30) checks
     * thirtyItem and shows its countdown, while the other five rows are cleared.
     */
    public void setChecked(int minutes){
        switch (minutes){
            case -1:
                setItemChecked(offItem);
                break;
            case 15:
                setItemChecked(fifteenItem);
                break;
            case 30:
                setItemChecked(thirtyItem);
                break;
            case 45:
                setItemChecked(fortyFiveItem);
                break;
            case 60:
                setItemChecked(sixtyItem);
                break;
            case -2:
                setItemChecked(customItem);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the five fixed rows move the check mark here. A click on the custom row
        // leaves every row as it was and only reaches the listener.
        switch (v.getId()){
            case R.id.timer_item_fifteen:
            case R.id.timer_item_forty_five:
            case R.id.timer_item_off:
            case R.id.timer_item_sixty:
            case R.id.timer_item_thirty:
                // The off row passes isOff true, so its countdown stays hidden; the custom row is
                // unchecked and its countdown text is emptied.
                offItem.setState(offItem.getId() == v.getId(), true);
                fifteenItem.setState(fifteenItem.getId() == v.getId(), false);
                thirtyItem.setState(thirtyItem.getId() == v.getId(), false);
                fortyFiveItem.setState(fortyFiveItem.getId() == v.getId(), false);
                sixtyItem.setState(sixtyItem.getId() == v.getId(), false);
                customItem.setState(false, false);
                customItem.setCountdownText("");
                break;
        }
        if(listener != null){
            // The tag must be a String holding an integer code, or the cast or parseInt throws.
            // The listener gets a code for every row, the custom row included.
            listener.onTimerSelected(Integer.parseInt((String) v.getTag()));
        }

    }
    /**
     * type uses the same codes as setChecked. -1 and unknown codes are ignored, so the off row
     * never receives countdown text.
     */
    public void setTimerText(String text, int type){
        switch (type){
            case 15:
                fifteenItem.setCountdownText(text);
                break;
            case 30:
                thirtyItem.setCountdownText(text);
                break;
            case 45:
                fortyFiveItem.setCountdownText(text);
                break;
            case 60:
                sixtyItem.setCountdownText(text);
                break;
            case -2:
                customItem.setCountdownText(text);
                break;
        }
    }
    /**
     * Views are compared by equals, which here matches only the same row object. Passing any view
     * other than these six unchecks all of them.
     */
    public void setItemChecked(View view){
        customItem.setState(customItem.equals(view), false);
        offItem.setState(offItem.equals(view), true);
        fifteenItem.setState(fifteenItem.equals(view), false);
        thirtyItem.setState(thirtyItem.equals(view), false);
        fortyFiveItem.setState(fortyFiveItem.equals(view), false);
        sixtyItem.setState(sixtyItem.equals(view), false);
    }


    /**
     * Checks the row of a finished timer and shows its closing tip without unchecking the other
     * rows; -1 and unknown codes do nothing.
     */
    public void selectItem(int minutes){
        switch (minutes){
            case 15:
                fifteenItem.setState(true, false);
                fifteenItem.showCloseTips();
                break;
            case 30:
                thirtyItem.setState(true , false);
                thirtyItem.showCloseTips();
                break;
            case 45:
                fortyFiveItem.setState(true, false);
                fortyFiveItem.showCloseTips();
                break;
            case 60:
                sixtyItem.setState(true, false);
                sixtyItem.showCloseTips();
                break;
            case -2:
                customItem.setState(true, false);
                customItem.showCloseTips();
                break;
        }
    }

    public void setOnItemClick(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * minutes is the row code: -1 for off, -2 for custom, otherwise the fixed minute count.
     */
    public interface OnItemClickListener{
        void onTimerSelected(int minutes);
    }
}

/*
 * Binds alarm entries to rows of a two-layout RecyclerView list, choosing the layout from each
 * alarm's item type. Each bind fills in the time, repeat, ring and label texts. It also wires the
 * on/off switch to an external OnAlarmSwitchListener and shows or hides the delete controls from
 * the alarm's deleting flag. Delete taps go out through the base adapter's item-child click
 * listener with the row's current position, so the owner decides what removal means.
 */
package offline.music.songs.free.music.player.ui.alarm.adapter;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;

public class SoundAlarmAdapter extends BaseMultiItemQuickAdapter<AlarmClock, BaseViewHolder> {

    /**
     * Told when the user flips an alarm switch; when it is null, only the row's alpha changes.
     */
    public OnAlarmSwitchListener listener;

    public SoundAlarmAdapter(int layoutResId, List<AlarmClock> data) {
        super(data);
        // These keys must match the values AlarmClock.getItemType returns, or a row has no layout
        // to inflate.
        addItemType(0, R.layout.alarm_item_first);
        addItemType(1, R.layout.alarm_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmClock item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final AlarmClock alarm) {
        if (alarm == null) {
            return;
        }

        final View itemRoot = holder.getView(R.id.alarm_item_root);
        // Pads hour and minute to two digits, so hour 7 and minute 5 display as "07:05", while 12
        // and 30 stay "12:30".
        String hour = alarm.getHour() < 10 ? ("0" + alarm.getHour()) : alarm.getHour() + "";
        String minute = alarm.getMinute() < 10 ? ("0" + alarm.getMinute()) : alarm.getMinute() + "";
        holder.setText(R.id.alarm_item_time, hour + ":" + minute);

        String repeat = alarm.getRepeat();
        if (TextUtils.isEmpty(repeat)) {
            repeat = "";
        }
        holder.setText(R.id.alarm_item_repeat, repeat);

        String ringName = alarm.getRingName();
        if (TextUtils.isEmpty(ringName)) {
            ringName = "";
        }
        holder.setText(R.id.alarm_item_song_name, ringName);

        String label = alarm.getLabel();
        if (TextUtils.isEmpty(label)) {
            // A null or empty label falls back to a localized default string read through the
            // application instance.
            label = SoundMusicApplication.getInstance().getString(R.string.alarm_default_label);
        }
        holder.setText(R.id.alarm_item_name, label);

        SwitchCompat aSwitch = holder.getView(R.id.alarm_item_switch);
        // The old listener is detached before setChecked, so restoring a recycled row's state does
        // not report a change the user never made to onSwitchChanged.
        aSwitch.setOnCheckedChangeListener(null);
        aSwitch.setChecked(alarm.isOnOff());
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onSwitchChanged(isChecked, alarm);
                }

                // Enabled rows are fully opaque and disabled ones dim to 40 percent, the same rule
                // used for the initial alpha below.
                itemRoot.setAlpha(isChecked ? 1.0f : 0.4f);
            }
        });

        itemRoot.setAlpha(alarm.isOnOff() ? 1.0f : 0.4f);

        final ImageView view = holder.getView(R.id.alarm_item_del);
        view.setVisibility(alarm.isDeleting() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.alarm_item_del_mask).setVisibility(alarm.isDeleting() ? View.VISIBLE : View.GONE);
        // In delete mode the row background is removed, and the mask and delete icon become
        // visible in its place.
        if (alarm.isDeleting()) {
            itemRoot.setBackground(null);
        } else {
            itemRoot.setBackgroundResource(R.mipmap.img_alarm_item_bg);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                if (onItemChildClickListener != null) {
                    // The position is read when the click happens rather than at bind time, so it
                    // is still correct after rows above have been added or removed.
                    onItemChildClickListener.onItemChildClick(SoundAlarmAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });

        int dashedLineRes;
        ImageView lineView = holder.getView(R.id.alarm_item_line);
        // The last row gets an end variant of the dashed separator, chosen separately for each
        // item type. With three alarms, for example, position 2 gets a "last" image and positions
        // 0 and 1 get the plain one.
        if (holder.getAdapterPosition() == (mData.size() - 1)) {
            dashedLineRes = alarm.getItemType() == 0 ? R.mipmap.img_dotted_line_first_last : R.mipmap.img_dotted_line_normal_last;
        } else {
            dashedLineRes = alarm.getItemType() == 0 ? R.mipmap.img_dotted_line_first : R.mipmap.img_dotted_line_normal;
        }

        lineView.setImageResource(dashedLineRes);

    }

    public void setListener(OnAlarmSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnAlarmSwitchListener {
        void onSwitchChanged(boolean on, AlarmClock alarmClock);
    }
}

/*
 * Binds ring choices to list rows with a name, an optional artist line, a selection checkbox and a
 * playing animation. Checkbox changes and row taps both report the ring and its current adapter
 * position to a single OnRingClickListener. The adapter never changes selection itself, so the
 * listener's owner must update the models and refresh the list. The animation is only touched once
 * SoundRingActivity.isSetupDone is true.
 */
package offline.music.songs.free.music.player.ui.alarm.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundRingActivity;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;

public class SoundRingAdapter extends BaseQuickAdapter<SoundRingModel, BaseViewHolder> {

    private OnRingClickListener listener;

    public SoundRingAdapter(int layoutResId, List<SoundRingModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, SoundRingModel ring) {
        bindItem(holder, ring);
    }

    protected void bindItem(final BaseViewHolder holder, final SoundRingModel ring) {
        CheckBox checkbox = holder.getView(R.id.alarm_edit_ring_checkbox);
        holder.setText(R.id.alarm_edit_ring_song_name, ring.getName());

        TextView artistTextView = holder.getView(R.id.alarm_edit_ring_artist_name);
        // A null or empty artist name hides the line with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(ring.getArtistName())) {
            artistTextView.setText(ring.getArtistName());
            artistTextView.setVisibility(View.VISIBLE);
        } else {
            artistTextView.setVisibility(View.GONE);
        }
        // The listener is detached before setChecked, so a recycled row's restored state does not
        // reach the listener as if the user had clicked.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(ring.isSelected());
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onClick(ring, holder.getAdapterPosition());
                }
            }
        });

        // The separator shows on every row except the last.
        holder.getView(R.id.alarm_edit_ring_line).setVisibility(holder.getAdapterPosition() != (mData.size() - 1) ? View.VISIBLE : View.GONE);

        holder.getView(R.id.ring_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ring, holder.getAdapterPosition());
                }
            }
        });

        // The selected row shows its frame animation and runs it. Other rows keep the image's
        // space as INVISIBLE and stop their animation, so only selected rows animate.
        if (SoundRingActivity.isSetupDone) {
            ImageView view = holder.getView(R.id.alarm_edit_ring_anim);
            view.setVisibility(ring.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // This cast needs the image's drawable to be an AnimationDrawable.
            AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
            if (ring.isSelected()) {
                drawable.start();
            } else {
                drawable.stop();
            }
        }


    }

    public void setListener(OnRingClickListener listener) {
        this.listener = listener;
    }

    public interface OnRingClickListener {
        void onClick(SoundRingModel clickModel, int position);
    }
}

/*
 * Lists QualityLevel values with one LikeQualityViewHolder per row and also holds the selected
 * level. LikeQualityFragment sets and reads that selection, and each row is bound from its level
 * alone in convert.
 */
package offline.music.songs.free.music.player.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.video.QualityLevel;

import java.util.List;

import offline.music.songs.free.music.player.binding.HolderStreamQualityBinding;
import offline.music.songs.free.music.player.ui.settings.holder.LikeQualityViewHolder;

public class LikeQualityAdapter extends BaseQuickAdapter<QualityLevel, LikeQualityViewHolder> {
    /**
     * Stays STANDARD until setQuality is called.
     */
    private QualityLevel selectedQuality = QualityLevel.STANDARD;

    public LikeQualityAdapter(List<QualityLevel> list) {
        super(list);
    }

    @Override
    protected void convert(LikeQualityViewHolder holder, QualityLevel item) {
       holder.bind(item);
    }

    @Override
    protected LikeQualityViewHolder onCreateDefViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        HolderStreamQualityBinding binding = HolderStreamQualityBinding.inflate(inflater, parent, false);
        return new LikeQualityViewHolder(binding);
    }

    /**
     * Only stores the value and does not refresh any rows; LikeQualityFragment calls
     * notifyDataSetChanged itself after calling this.
     */
    public void setQuality(QualityLevel selected) {
        this.selectedQuality = selected;
    }

    public QualityLevel getSelectedQuality() {
        return this.selectedQuality;
    }
}

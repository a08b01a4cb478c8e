/*
 * Draws one streaming-quality option with a radio button, title and description. It reads the
 * current selection from the owning adapter, so setAdapter must run before bind. The STANDARD
 * level gets a coloured "recommend" suffix on its title.
 */
package offline.music.songs.free.music.player.ui.settings.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.video.QualityLevel;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.HolderStreamQualityBinding;
import offline.music.songs.free.music.player.ui.settings.adapter.LikeQualityAdapter;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class LikeQualityViewHolder extends BaseQuickHolder<QualityLevel, HolderStreamQualityBinding> {

    /**
     * Set only in setAdapter; bind dereferences it, so binding before the adapter is attached
     * throws a NullPointerException.
     */
    private LikeQualityAdapter adapter;
    public LikeQualityViewHolder(HolderStreamQualityBinding binding) {
        super(binding);
    }

    @Override
    public void bind(QualityLevel qualityLevel) {
        super.bind(qualityLevel);
        int padding = DisplayUtils.dpToPx(16.0F);
        binding.getRoot().setPadding(padding, padding, padding, padding);
        // Reference comparison: the radio is checked only when this level is the very object the
        // adapter reports as selected.
        binding.qualityRadio.setChecked(adapter.getSelectedQuality() == qualityLevel);
        binding.qualityDesc.setVisibility(View.VISIBLE);
        binding.qualityDesc.setText(qualityLevel.des);
        if (qualityLevel == QualityLevel.STANDARD) {
            // Builds " *" plus the localised recommend text. For example, title "HD" and suffix "
            // *Rec" give "HD *Rec"; indexOf returns 2, so characters 2 to 7 get the accent colour.
            String text = " *" + context.getResources().getString(R.string.recommend);
            String title = context.getResources().getString(qualityLevel.title) + text;
            SpannableString spannableString = new SpannableString(title);
            int startIndex = title.indexOf(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), startIndex, startIndex + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.qualityTitle.setText(spannableString);
        } else {
            binding.qualityTitle.setText(qualityLevel.title);
        }
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // The cast ties this holder to LikeQualityAdapter; any other adapter type throws
        // ClassCastException here.
        this.adapter = (LikeQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}

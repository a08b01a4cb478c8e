/*
 * Binds one row of a stream quality picker: the quality's title text, and a radio button that is
 * checked when this level equals the adapter's current quality. The adapter reference comes from
 * setAdapter, and that must run before bind because bind reads the current quality through it.
 */
package offline.music.songs.free.music.player.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.video.QualityLevel;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.HolderStreamQualityBinding;
import offline.music.songs.free.music.player.like.adapter.StreamQualityAdapter;

public class StreamQualityHolder
        extends BaseQuickHolder<QualityLevel,HolderStreamQualityBinding> {
    /**
     * Set only by setAdapter, which casts it to StreamQualityAdapter, so this holder works only
     * inside that adapter type.
     */
    private StreamQualityAdapter adapter;

    public StreamQualityHolder(HolderStreamQualityBinding binding){
        super(binding);

    }
    @Override
    public void bind(QualityLevel qualityLevel){
        super.bind(qualityLevel);
        // text quality level
        if (qualityLevel == QualityLevel.STANDARD) {
            // STANDARD gets a " *" plus recommend suffix, and only that suffix is tinted with the
            // accent color. The span runs from where the suffix starts to the end of the text.
            final String recommendText = " *" +
                    context.getResources().getString(R.string.recommend);
            String qualityText = context.getResources().getString(qualityLevel.title) + recommendText;
            SpannableString sb = new SpannableString(qualityText);
            int startIndex = qualityText.indexOf(recommendText);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    startIndex, startIndex + recommendText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.qualityTitle.setText(sb);
        } else {
            // Other levels show the plain title resource with no span.
            binding.qualityTitle.setText(qualityLevel.title);
        }
        // check icon
        binding.qualityRadio.setChecked(adapter.getQuality() == qualityLevel);
    }


    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // Keeps the typed reference before passing the adapter on to the base holder.
        this.adapter = (StreamQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}

/*
 * Shows one language choice as a list row: either a fixed "automatic" label or the country name,
 * plus a tick shown only for the checked entry.
 */
package offline.music.songs.free.music.player.ui.settings.holder;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.ChangeLanguageHolderBinding;
import offline.music.songs.free.music.player.data.Country;
import offline.music.songs.free.music.player.utils.DeviceUtils;

public class LanguageViewHolder extends BaseViewHolder2<Country, ChangeLanguageHolderBinding> {
    public LanguageViewHolder(ChangeLanguageHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Country item) {
        super.bind(item);
        // Sets the row direction against the device setting: on an RTL device the row is LTR, and
        // on any other device it is RTL.
        itemView.setLayoutDirection(DeviceUtils.isRtlLayout() ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        String countryName = item.getCountryName();
        // Wraps the name with LTR direction marks so it still reads left to right inside a row
        // whose direction may be RTL.
        countryName = BidiFormatter.getInstance().unicodeWrap(countryName, TextDirectionHeuristics.LTR);
        if (item.isAutoSystem())
            binding.languageText.setText(R.string.settings_language_change_auto);
        else binding.languageText.setText(countryName);
        // INVISIBLE rather than GONE keeps the tick's space, so the text does not move when the
        // selection changes.
        binding.selectImage.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }
}

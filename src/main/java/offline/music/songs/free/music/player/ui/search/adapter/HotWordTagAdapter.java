/*
 * Builds one tag view per hot word for a TagFlowLayout. Each call inflates a fresh binding and
 * styles the tag by its position in the list.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.FlowItemBinding;
import offline.music.songs.free.music.player.data.NamedValue;
import offline.music.songs.free.music.player.widget.TagAdapter;
import offline.music.songs.free.music.player.widget.TagFlowLayout;

public class HotWordTagAdapter extends TagAdapter<NamedValue> {

    public HotWordTagAdapter(List<NamedValue> datas) {
        super(datas);
    }

    @Override
    public View getView(TagFlowLayout parent, int position, NamedValue value) {
        FlowItemBinding binding = FlowItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        int textColor;
        int bg;
        // Positions 0 through 5, the first six tags, get the highlight colour and background.
        // Position 6 onward gets 80% white text and the other background.
        if (position <= 5) {
            textColor = R.color.search_keyword_textcolor;
            bg = R.drawable.search_keyword_three_bg;
        } else {
            textColor = R.color.white_80p_color;
            bg = R.drawable.search_keyword_four_bg;
        }

        // Removes any compound drawables the inflated layout carries, so only the text shows.
        binding.text.setCompoundDrawables(null, null, null, null);
        binding.text.setText(value.value);
        binding.text.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        binding.text.setBackgroundResource(bg);
        // The text view itself becomes the tag, not the binding's root.
        return binding.text;
    }
}

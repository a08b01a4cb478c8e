/*
 * RecyclerView adapter over Country items for the language list. Each created holder gets a
 * reference to this adapter, and selectLanguage keeps the checked flags of the items in step with
 * the chosen entry.
 */
package offline.music.songs.free.music.player.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.ChangeLanguageHolderBinding;
import offline.music.songs.free.music.player.data.Country;
import offline.music.songs.free.music.player.ui.settings.holder.LanguageViewHolder;

public class LanguageAdapter extends BaseRecyclerAdapter<LanguageViewHolder, Country> {
    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ChangeLanguageHolderBinding holderBinding = ChangeLanguageHolderBinding.inflate(inflater, parent, false);
        LanguageViewHolder holder = new LanguageViewHolder(holderBinding);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindItem(LanguageViewHolder holder, int i) {
        super.bindItem(holder, i);
        // The base bindItem runs first, then the holder is filled from the Country at the same
        // position.
        holder.bind(items.get(i));
    }

    /**
     * Checks only the item that is the same instance as the argument and unchecks every other.
     * Because the match is by reference, a Country that is equal in content but is a different
     * object leaves all items unchecked. Every row is then redrawn.
     */
    public void selectLanguage(Country country) {

        for (Country bean : items) {
            if (country == bean) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }
}

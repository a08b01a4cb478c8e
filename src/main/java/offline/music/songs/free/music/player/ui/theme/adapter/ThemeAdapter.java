/*
 * Shows a theme picker in a RecyclerView, with a fixed header row at position 0 and one row per
 * ThemeBean after it, so each adapter position is the list index plus one. onBindViewHolder goes
 * through bindItem, which passes each row holder the bean at position - 1 and passes the header
 * null. Each theme row loads its preview through the shared ThemeManager. It shows its check mark
 * by comparing its URL with the current theme URL stored in PrefsUtils.
 */
package offline.music.songs.free.music.player.ui.theme.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.ThemeHeadHolderBinding;
import offline.music.songs.free.music.player.binding.ThemeHolderBinding;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.ui.theme.data.ThemeBean;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class ThemeAdapter extends BaseRecyclerAdapter {
    /**
     * Adapter position of the last selected bean that was bound, counting the header; callers can
     * also set it through the setter.
     */
    private int selectedPosition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 viewHolder = null;
        // getItemViewType returns only 0 or 1, so the starting null is replaced for every type it
        // produces.
        switch (viewType) {
            case 0:
                ThemeHeadHolderBinding defaultHolderBinding =
                        ThemeHeadHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new DefaultThemeViewHolder(defaultHolderBinding);
                break;
            case 1:
                ThemeHolderBinding holderBinding =
                        ThemeHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new ThemeViewHolder(holderBinding);
                break;
        }
        return viewHolder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        super.bindItem(holder, position);
        if (holder instanceof ThemeViewHolder) {
            // The header row takes position 0, so position 1 shows items.get(0).
            holder.bind(items.get(position - 1));
        } else if (holder instanceof DefaultThemeViewHolder) {
            holder.bind(null);
        }
    }

    @Override
    public int getItemCount() {
        // With no items only the header is counted, so the list always has at least one row.
        return null != items ? items.size() + 1 : 1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    public class ThemeViewHolder extends BaseViewHolder2<ThemeBean, ThemeHolderBinding> {

        public ThemeViewHolder(ThemeHolderBinding itemView) {
            super(itemView);
        }

        @Override
        public void bind(ThemeBean bean) {
            super.bind(bean);
            ThemeManager.getInstance().loadImage(binding.previewImg, bean.getUrl());
            if (bean.isSelected()) {
                // getAdapterPosition counts the header, so the stored value matches the adapter's
                // own positions.
                selectedPosition = getAdapterPosition();
            }
            String currentTheme = PrefsUtils.getString("CURRENT_THEME_URL", "");
            // An empty saved URL resolves to the R.mipmap.img_wallpaper resource id; any other
            // value comes back as the same string.
            Object url = offline.music.songs.free.music.player.ui.theme.data.ThemeManager.getInstance().resolveImageSource(currentTheme);
            // The flag shows when the bean URL equals the current theme, or when the bean has no
            // URL and no theme is saved; e.g. a saved "" resolves to the wallpaper id, so a bean
            // with an empty URL gets VISIBLE.
            binding.selectFlag.setVisibility(TextUtils.isEmpty(bean.getUrl()) && url.equals(R.mipmap.img_wallpaper) ||
                    bean.getUrl().equals(url) ? View.VISIBLE : View.GONE);
        }
    }

    public class DefaultThemeViewHolder extends BaseViewHolder2<ThemeBean, ThemeHeadHolderBinding> {

        public DefaultThemeViewHolder(ThemeHeadHolderBinding itemView) {
            super(itemView);
        }

        @Override
        public void bind(ThemeBean bean) {
            super.bind(bean);
            // The header has no bean data; binding only sets its background.
            itemView.setBackgroundResource(R.color.background_color);
        }
    }
}

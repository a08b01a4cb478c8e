/*
 * Binds OnlineArtistAlbum items into rows of the supplied layout, which must contain iv_cover,
 * iv_menu, tv_title and tv_content. Each bind loads the cover with Glide and marks the menu icon
 * selected when the database already holds the album as an online playlist. It then fills the
 * title and a count-plus-date line. Menu taps are routed to the adapter's child-click listener.
 */
package offline.music.songs.free.music.player.musicstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.data.OnlineArtistAlbum;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class OnlineArtistAlbumAdapter extends BaseQuickAdapter<OnlineArtistAlbum, BaseViewHolder> {

    public OnlineArtistAlbumAdapter(int layoutResId) {
        // The layout id is stored by BaseQuickAdapter and inflated for every row; no data list is
        // given here, so items are set later.
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OnlineArtistAlbum item) {
        bindAlbum(holder, item);
    }

    protected void bindAlbum(BaseViewHolder holder, OnlineArtistAlbum item) {
        ImageView coverView = holder.getView(R.id.iv_cover);
        ImageView menuView = holder.getView(R.id.iv_menu);
        GlideHelper.with(coverView)
                .load(item.getDisPlayCover())
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(coverView);
        // The database is queried on every bind, so the menu icon's selected state matches the
        // stored playlists as of the last time this row was bound.
        boolean selected = DatabaseManager.getInstance().containsOnlinePlaylist(item);
        menuView.setSelected(selected);
        holder.setText(R.id.tv_title, item.getDisPlayName());
        // The content line is the localized count string from play_list_count, then " / ", then
        // the publish date text.
        holder.setText(R.id.tv_content, mContext.getString(R.string.play_list_count, item.getMusicCount()) + " / " + item.getPubDateTime());
        // The position is read at click time rather than captured during bind, so it stays correct
        // after rows move; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.getView(R.id.iv_menu).setOnClickListener(view -> {
            OnItemChildClickListener listener = getOnItemChildClickListener();
            // With no listener set, a tap on the menu icon does nothing.
            if (listener != null) listener.onItemChildClick(OnlineArtistAlbumAdapter.this, view, holder.getAdapterPosition());
        });
    }
}

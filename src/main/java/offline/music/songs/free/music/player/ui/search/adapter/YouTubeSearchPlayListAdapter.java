/*
 * Binds YouTube playlist search rows: cover with a cross-fade, title, and a menu icon. The icon is
 * selected when an online playlist is already stored in the database. Every item is cast to
 * IPlayList, and non-local ones to IOnlinePlayList.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.data.IOnlinePlayList;
import offline.music.songs.free.music.player.data.IPlayList;

public class YouTubeSearchPlayListAdapter extends BaseQuickAdapter {

    public YouTubeSearchPlayListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPlayList(helper, (IPlayList) item);
    }

    protected void bindPlayList(final BaseViewHolder holder, final IPlayList playList) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivMenu = holder.getView(R.id.iv_menu);
        // Bind cover image
        GlideHelper.with(ivCover)
                .load(playList.getDisPlayCover())
                .apply(new RequestOptions().error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(ivCover);
        // Only non-local playlists set the icon's selected state. For local playlists it is not
        // touched here.
        if (!playList.isLocalPlayList()) {
            ivMenu.setSelected(DatabaseManager.getInstance().containsOnlinePlaylist((IOnlinePlayList) playList));
        }
        holder.setText(R.id.tv_title, playList.getDisPlayName());
        // The listener is set directly on the view and calls the adapter's child-click listener
        // with the unchanged adapter position, so no addOnClickListener registration is needed.
        holder.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener itemChildClickListener = getOnItemChildClickListener();
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(YouTubeSearchPlayListAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }

}

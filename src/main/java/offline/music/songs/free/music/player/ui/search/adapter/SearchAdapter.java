/*
 * Binds one music search-result row: cover, YouTube badge, a download toggle when downloads are
 * enabled, title, author and view count. Every item is cast to MusicEntity, so the list may hold
 * nothing else. For Music items the artist name arrives later through an observable. A tag on the
 * author view keeps that late result from landing in a row that has since been rebound to another
 * entity.
 */
package offline.music.songs.free.music.player.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.utils.CoverUtils;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.SpanTipCache;
import com.raldeza.music.business.observer.BaseObserver;

public class SearchAdapter extends BaseQuickAdapter {

    public SearchAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity(helper, (MusicEntity) item);
    }

    protected void bindEntity(final BaseViewHolder holder, MusicEntity entity) {
        //Bind cover image
        ImageView ivCover = holder.getView(R.id.ivCover);
        GlideHelper.with(ivCover)
                .load(CoverUtils.getCoverImage(entity))
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img)
                        .placeholder(R.mipmap.img_secound_default_img)
                        .transform(new RoundedCorners(DisplayUtils.dpToPx(2))))
                .into(ivCover);

        // The video badge is visible only when the entity's type is YOUTUBE.
        holder.setVisible(R.id.iv_video, entity.getMusicType() == Music.MusicType.YOUTUBE);

        // When downloads are disabled this whole block is skipped, so iv_anim keeps whatever
        // visibility and selection the layout or an earlier binding left.
        if (AppSettings.isDownloadEnabled()) {
            holder.setImageResource(R.id.iv_anim, R.drawable.ic_like_flag_selector);
            holder.setVisible(R.id.iv_anim, true);
            ImageView like = holder.getView(R.id.iv_anim);
            // Local MP3 entries hide the toggle. Other types show it, selected when LikeUtils
            // reports the entity as already downloaded.
            if (entity.getMusicType() == Music.MusicType.LOCAL_MP3) {
                holder.setVisible(R.id.iv_anim, false);
            } else {
                boolean downloaded = LikeUtils.isDownloaded2(entity);
                like.setSelected(downloaded);
                // A downloaded entry gets no click handling. Otherwise the tap goes to the
                // adapter's child-click listener through addOnClickListener.
                if (downloaded) {
                    like.setOnClickListener(null);
                } else {
                    holder.addOnClickListener(R.id.iv_anim);
                }
            }
        }

        TextView viewCount = holder.getView(R.id.tv_view_count);
        final TextView tvAuthor = holder.getView(R.id.tvAuthor);
        final MusicEntity boundEntity = entity;
        // Stores the bound entity on the view, keyed by the view's own id. The async callback
        // below compares against it by identity, so a row recycled to another entity ignores a
        // late name.
        tvAuthor.setTag(R.id.tvAuthor, boundEntity);
        if (entity instanceof Music) {
            // Cleared first so a recycled row does not keep showing the previous entity's author
            // while the new name is pending.
            tvAuthor.setText("");
            ((Music) entity).getArtistNameRx().subscribe(new BaseObserver<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    if (tvAuthor.getTag(R.id.tvAuthor) == boundEntity) {
                        holder.setText(R.id.tvAuthor, s);
                    }
                }
            });
            holder.setText(R.id.tvName, entity.getShowTitle())
                    .addOnClickListener(R.id.ivMenu);
            // Music rows never show a view count.
            viewCount.setVisibility(View.GONE);
        } else {
            //Bind title and author name
            holder.setText(R.id.tvName, entity.getShowTitle())
                    .setText(R.id.tvAuthor, entity.getArtistName())
                    .addOnClickListener(R.id.ivMenu);
            // 播放量
            if (entity.getViewCount() == 0) {
                // A count of 0 hides the view. Any other count is formatted through SpanTipCache
                // and shown.
                viewCount.setVisibility(View.GONE);
            } else {
                viewCount.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_view_count, SpanTipCache.formatCount(mContext, entity.getViewCount()));
            }
        }

    }

}

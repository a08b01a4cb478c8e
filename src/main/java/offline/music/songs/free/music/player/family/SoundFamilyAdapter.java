/*
 * Binds each RecommendedApp into a family_item row of the recycler list. convert delegates through
 * bindItem to renderFamily. That method loads the cover, icon and sub-icon images with Glide and
 * fills the title, subtitle and description text. It also picks an installed or not-installed
 * badge by checking whether the app's package is present on the device. The check runs every time
 * a row is bound, so the badge reflects the device at bind time.
 */
package offline.music.songs.free.music.player.family;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.family.recommend.RecommendedApp;
import offline.music.songs.free.music.player.utils.AppNavigator;

public class SoundFamilyAdapter extends BaseQuickAdapter<RecommendedApp, BaseViewHolder> {

    public SoundFamilyAdapter(int layoutResId, List<RecommendedApp> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendedApp item) {
        bindItem(helper, item);
    }

    /**
     * Overridable step between convert and renderFamily, where a subclass can replace or extend
     * how a row is bound.
     */
    protected void bindItem(BaseViewHolder helper, RecommendedApp item) {
        renderFamily(helper, item);
    }

    private void renderFamily(BaseViewHolder helper, RecommendedApp item) {
        // A null item leaves the row's views untouched, so a recycled row may still show the
        // previous item's content.
        if (item != null) {
            // The cover uses the same placeholder for loading and failure and crossfades in, while
            // the icon loads set no placeholder.
            GlideHelper.with(mContext)
                    .load(item.getCoverImageUrl())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.family_loading_normal_bg)
                            .error(R.drawable.family_loading_normal_bg))
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .into((ImageView) helper.getView(R.id.family_main_img));

            GlideHelper.with(mContext)
                    .load(item.getIconUrl())
                    .into((ImageView) helper.getView(R.id.family_item_icon_img));

            GlideHelper.with(mContext)
                    .load(item.getSubIconUrl())
                    .into((ImageView) helper.getView(R.id.family_item_flag_img));

            helper.setText(R.id.family_item_title_text, item.getTitle());
            helper.setText(R.id.family_item_flag_text, item.getSubTitle());
            helper.setText(R.id.family_item_description_text, item.getDescription());

            Drawable drawable = AppNavigator.isPackageInstalled(mContext, item.getAppId()) ? ContextCompat.getDrawable(mContext, R.mipmap.ic_family_install_icon)
                    : ContextCompat.getDrawable(mContext, R.mipmap.ic_family_uninstall_icon);

            ((ImageView) helper.getView(R.id.family_item_whether_install_img)).setImageDrawable(drawable);

        }
    }
}

/*
 * Binds the quick survey card. The close button's click is registered once when the holder is
 * built, and each bind loads the bundled background image into bgImg.
 */
package offline.music.songs.free.music.player.musicstore.holder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.binding.QuickSurveyLayoutBinding;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class QuickSurveyHolder extends BasePlayingHolder<MultiItemEntity, QuickSurveyLayoutBinding> {

    public QuickSurveyHolder(QuickSurveyLayoutBinding binding, HasPlayListAdapter adapter) {
        super(binding, adapter);
        // Registered in the constructor rather than in bind, so it is added once per holder.
        addOnClickListener(R.id.quick_survey_close);
    }

    @Override
    public void bind(MultiItemEntity entity) {
        super.bind(entity);
        // Loading with the application instance ties the request to the application lifecycle
        // rather than to this screen. Center crop runs before the 4 dp rounded corners, so the
        // corners cut the cropped image.
        GlideHelper.with(SoundMusicApplication.getInstance())
                .load(Integer.valueOf(R.mipmap.img_quick_survey_bg))
                .apply(new RequestOptions()
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(4.0F)))))
                .into(binding.bgImg);
    }
}

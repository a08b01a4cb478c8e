package offline.music.songs.free.music.player.musicstore.holder;

import com.bumptech.glide.c.d.a.t;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.binding.QuickSurveyLayoutBinding;
import offline.music.songs.free.music.player.musicstore.repository.HasPlayListAdapter;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class QuickSurveyHolder extends BasePlayingHolder<MultiItemEntity, QuickSurveyLayoutBinding> {

    public QuickSurveyHolder(QuickSurveyLayoutBinding binding, HasPlayListAdapter adapter) {
        super(binding, adapter);
        // The close click is registered once at construction, since the view id is the same for
        // every bind.
        addOnClickListener(R.id.quick_survey_close);
    }

    @Override
    public void convert(MultiItemEntity entity) {
        super.convert(entity);
        // Loads the fixed bundled survey background into bgImg. The only size given is 4 dp
        // converted to pixels.
        GlideHelper.with(SoundMusicApplication.initStatistics())
                .b(Integer.valueOf(R.mipmap.img_quick_survey_bg))
                .b(new com.bumptech.glide.f.g_2()
                        .b(new com.bumptech.glide.c.i_2(new com.bumptech.glide.c.d.a.g_2(), new t(DisplayUtils.dpToPx(4.0F)))))
                .a(binding.bgImg);
    }
}

/*
 * Shows a recommendation's title and icon, and shakes the icon sideways on the row at layout
 * position 0.
 */
package offline.music.songs.free.music.player.dialog.holder;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import offline.music.songs.free.music.player.base.recyclerview.BaseViewHolder2;
import offline.music.songs.free.music.player.binding.HolderRecommendBinding;
import offline.music.songs.free.music.player.dialog.RecommendItem;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class RecommendViewHolder extends BaseViewHolder2<RecommendItem, HolderRecommendBinding> {

    public RecommendViewHolder(HolderRecommendBinding binding) {
        super(binding);
    }

    @Override
    public void bind(RecommendItem item) {
        super.bind(item);
        binding.title.setText(item.titleRes);
        binding.icon.setImageResource(item.iconRes);
        // Checked on every bind, so rebinding the first row restarts the shake.
        if (getLayoutPosition() == 0) {
            ObjectAnimator animator = createBounceAnimator(binding.icon);
            animator.setRepeatCount(3);
            animator.start();
        }
    }

    private ObjectAnimator createBounceAnimator(View view) {
        // Amplitude is 2 dp in pixels; keyframes alternate left and right from 0.10 to 0.90 of the
        // 500 ms run, about every 80 ms, and end back at 0. With repeat count 3 the shake plays
        // four times, about two seconds.
        int translationX = DisplayUtils.dpToPx(2);
        Keyframe frame0 = Keyframe.ofFloat(0.0f, 0.0f);
        Keyframe frame1 = Keyframe.ofFloat(0.10f, -translationX);
        Keyframe frame2 = Keyframe.ofFloat(0.26f, translationX);
        Keyframe frame3 = Keyframe.ofFloat(0.42f, -translationX);
        Keyframe frame4 = Keyframe.ofFloat(0.58f, translationX);
        Keyframe frame5 = Keyframe.ofFloat(0.74f, -translationX);
        Keyframe frame6 = Keyframe.ofFloat(0.9f, translationX);
        Keyframe frame7 = Keyframe.ofFloat(1.0f, 0.0f);
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, frame0, frame1, frame2, frame3, frame4, frame5, frame6, frame7)).setDuration(500);
    }
}

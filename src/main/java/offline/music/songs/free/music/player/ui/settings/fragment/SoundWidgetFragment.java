/*
 * Shows three widget preview images. Tapping one opens SoundWidgetImgActivity with a
 * shared-element transition from that image. Each image uses one key, "1", "2" or "3", both as its
 * transition name in the Pair and as the "wiget_trans_key" extra. The new activity therefore
 * receives the animation and the key together. The toolbar's navigation button pops the fragment.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.ActivityWidgetBinding;
import offline.music.songs.free.music.player.ui.settings.activity.SoundWidgetImgActivity;

public class SoundWidgetFragment extends BaseFragment<ActivityWidgetBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_widget;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // onClick switches on these views' own ids (image_one, image_two, image_three).
        binding.imageOne.setOnClickListener(this);
        binding.imageTwo.setOnClickListener(this);
        binding.imageThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_one:
                // The key and the transition name are the same string for each image.
                openImageTransition("1", Pair.create((View) binding.imageOne, "1"));
                break;
            case R.id.image_two:
                openImageTransition("2", Pair.create((View) binding.imageTwo, "2"));
                break;
            case R.id.image_three:
                openImageTransition("3", Pair.create((View) binding.imageThree, "3"));
                break;
            default:
                break;
        }
    }

    /**
     * Builds scene-transition options from the given view and name pairs, so several views could
     * animate at once. It then starts the activity with those options and with the key in the
     * intent.
     */
    public void openImageTransition(String transKey, Pair<View, String>... imageView) {
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        imageView);
        Intent intent = new Intent(getActivity(), SoundWidgetImgActivity.class);
        intent.putExtra("wiget_trans_key", transKey);
        ActivityCompat.startActivity(getContext(), intent, options.toBundle());
    }
}

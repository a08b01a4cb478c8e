/*
 * Hosts one fragment chosen at run time. The Intent carries the fragment class under FRAGMENT_OPEN
 * and optional arguments under FRAGMENT_BUNDLE, and the fragment is created and loaded as the root
 * of R.id.fragment. This happens on first creation and again for each new Intent delivered to a
 * running instance. When the screen closes and the application's activity count is one or less, it
 * starts SoundMainActivity.
 */
package offline.music.songs.free.music.player.play.activity;

import android.content.Intent;
import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.FrameContainerBinding;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;

public class SoundBannerActivity extends BaseActivity<FrameContainerBinding> {
    private static final String TAG = SoundBannerActivity.class.getName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the earlier fragment from
        // the saved state.
        if (savedInstanceState == null) {
            showFragmentFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showFragmentFromIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        if (SoundMusicApplication.getInstance().getActivityCount() <= 1) {
            // 没有其他页面时返回主页
            startActivity(new Intent(this, SoundMainActivity.class));
        }
    }

    private void replaceFragment(SupportFragment fragment) {
        loadRootFragment(R.id.fragment, fragment);
    }

    public void showFragmentFromIntent(Intent intent) {
        try {
            // A missing extra, a class without an accessible no-argument constructor, or a failing
            // constructor all end in the catch below, which only logs, so no fragment is shown.
            Class<? extends BaseFragment> fragmentCls = (Class<? extends BaseFragment>) intent.getSerializableExtra("FRAGMENT_OPEN");
            BaseFragment fragment = fragmentCls.newInstance();
            Bundle bundle = intent.getParcelableExtra("FRAGMENT_BUNDLE");
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            replaceFragment(fragment);
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }
}

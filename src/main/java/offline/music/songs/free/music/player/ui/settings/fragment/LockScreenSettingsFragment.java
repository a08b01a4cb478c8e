/*
 * Screen with one switch for "settings_safe_lock_key", with each user toggle written straight to
 * preferences. There is no preference listener, so a change to that key made elsewhere while the
 * screen is open does not move the switch.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.LockScreenSwitchBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class LockScreenSettingsFragment extends BaseFragment<LockScreenSwitchBinding> implements CompoundButton.OnCheckedChangeListener {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock_screen_settings;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Initial state comes from AppSettings.isLockScreenEnabled(). It is set before the listener
        // is attached, so it is not written back.
        binding.lockScreenSwitch.setChecked(AppSettings.isLockScreenEnabled());
        binding.lockScreenSwitch.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes on every toggle without comparing against the stored value.
        PrefsUtils.putBoolean("settings_safe_lock_key", isChecked);
    }
}

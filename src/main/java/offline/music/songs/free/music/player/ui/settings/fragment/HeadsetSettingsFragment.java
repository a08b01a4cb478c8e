/*
 * Keeps a switch and the boolean "settings_headset_key" in step in both directions. User toggles
 * write the preference, and a change to that key from anywhere moves the switch. The preference
 * listener is registered in onCreate and removed in onDestroy. Both directions compare before
 * acting, so a round trip stops after one step.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.HeadsetSwitchBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class HeadsetSettingsFragment extends BaseFragment<HeadsetSwitchBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headset_settings;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes only when the stored value differs; when the preference listener sets the switch,
        // this comparison finds them equal and the write is skipped.
        if (AppSettings.isHeadsetEnabled() != isChecked) {
            PrefsUtils.putBoolean("settings_headset_key", isChecked);
        }
        // Tracked after the write on every toggle, including toggles caused by preference sync.
        FirebaseTracker.track(getActivity(), "插入耳机", "点击入口", isChecked ? "开" : "关");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only this key moves the switch; other preference changes are ignored.
        if ("settings_headset_key".equals(key)) {
            boolean enabled = AppSettings.isHeadsetEnabled();
            if (enabled != binding.headsetSwitch.isChecked()) {
                binding.headsetSwitch.setChecked(enabled);
            }
        }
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
        // Set before the listener is attached, so loading the screen neither writes nor tracks.
        binding.headsetSwitch.setChecked(AppSettings.isHeadsetEnabled());
        binding.headsetSwitch.setOnCheckedChangeListener(this);
    }


}

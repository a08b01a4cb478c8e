/*
 * Keeps a switch and the boolean "settings_float_window_key" in step in both directions. User
 * toggles write the preference, and preference changes from anywhere, such as FloatSwitchDialog's
 * OK button, move the switch. The preference listener lives from onCreate to onDestroy. Each
 * direction acts only when the two values differ, so a change that loops back stops after one
 * step.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.FloatWindowSwitchBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class FloatSettingsFragment extends BaseFragment<FloatWindowSwitchBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener {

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
        return R.layout.fragment_float_window_settings;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracks every toggle, including programmatic setChecked calls made by the preference
        // listener.
        FirebaseTracker.track(getAppContext(), "视频悬浮窗开关", "点击入口", isChecked ? "开" : "关");
        boolean enabled = AppSettings.isFloatWindowEnabled();
        // Traced: the preference turns true elsewhere, onSharedPreferenceChanged checks the
        // switch, this callback then sees enabled equal to isChecked and writes nothing.
        if (enabled != isChecked) {
            PrefsUtils.putBoolean("settings_float_window_key", isChecked);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Changes to other keys in the same preferences are ignored.
        if ("settings_float_window_key".equals(key)) {
            boolean enabled = AppSettings.isFloatWindowEnabled();
            if (enabled != binding.floatWindowSwitch.isChecked()) {
                binding.floatWindowSwitch.setChecked(enabled);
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
        // The initial state is set before the listener is attached, so it is neither tracked nor
        // written back.
        binding.floatWindowSwitch.setChecked(AppSettings.isFloatWindowEnabled());
        binding.floatWindowSwitch.setOnCheckedChangeListener(this);
    }

}

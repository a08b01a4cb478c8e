/*
 * Background fragment for the alarm screen; it only inflates fragment_alarm_bg through
 * BaseFragment's layout id hook and has no logic of its own.
 */
package offline.music.songs.free.music.player.ui.alarm.fragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.PlaceholderBinding;

public class SoundAlarmBgFragment extends BaseFragment<PlaceholderBinding> {

    public static SoundAlarmBgFragment newInstance() {
        return new SoundAlarmBgFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm_bg;
    }
}

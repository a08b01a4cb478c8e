/*
 * Shows the audio effect settings of the bound play service and sends each user change both to the
 * live effects and to the settings object. Setup happens in two stages. onViewCreated wires only
 * the back button and the volume bar, which need no service. onPlayServiceReady then fills the
 * switch, the preset tabs, the band bars, the two dials and the reverb radios. While code moves
 * views, updatingViews is true so the listeners ignore those changes. Most listeners are attached
 * at the end of setup for the same reason.
 */
package offline.music.songs.free.music.player.ui.equalizer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.gson.GsonBuilder;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.binding.EqualizerBinding;
import offline.music.songs.free.music.player.ui.equalizer.settings.EqualizerSettings;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.widget.SoundCircleSeekBar;
import offline.music.songs.free.music.player.widget.SoundVerticalSeekBar;

/**
 * Equalizer screen over the play service's effects: on/off, the device presets (tab 0 is the
 * manual setting), five bands, bass boost, virtualizer, reverb presets and the music volume.
 * Every change goes to the player's session at once and is stored under EQUALIZER_DATA.
 */
public class SoundEqualizerActivity extends BasePlayerFragment<EqualizerBinding> implements
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, TabLayout.OnTabSelectedListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * This is the top of the bass boost and virtualizer dials, matching the 0 to 1000 strength
     * range of the Android effects.
     */
    private static final int EFFECT_MAX = 1000;

    /**
     * Taken from the service, or a fresh object when the service has none. Changes are made on
     * this object and then saved whole as JSON.
     */
    private EqualizerSettings settings;
    private SoundVerticalSeekBar[] bandBars;
    private AudioManager audioManager;
    /**
     * True while code, not the user, changes views; listeners that check it return at once.
     */
    private boolean updatingViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equalizer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Entry i is band i in every getBandLevel and setBandLevel call, so the order of these
        // five views decides which band each one controls.
        bandBars = new SoundVerticalSeekBar[]{binding.band1Bar, binding.band2Bar, binding.band3Bar,
                binding.band4Bar, binding.band5Bar};
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // The volume bar uses the device's music stream range directly. With a maximum of 15,
        // progress 15 is full volume.
        audioManager = (AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE);
        binding.volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        binding.volumeBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onPlayServiceReady() {
        // The service can become ready after the view is gone; with no binding there is nothing to
        // fill.
        if (binding == null) {
            return;
        }
        settings = playService.getSettings();
        if (settings == null) {
            settings = new EqualizerSettings();
        }
        updatingViews = true;
        binding.equalizerSwitch.setChecked(settings.isEqualizerEnabled());
        binding.disableMockView.setVisibility(settings.isEqualizerEnabled() ? View.GONE : View.VISIBLE);

        // The tabs are rebuilt from scratch, so tab 0 is always the manual entry and device preset
        // i sits at tab i+1.
        binding.equalizerTypeTabs.removeAllTabs();
        binding.equalizerTypeTabs.addTab(binding.equalizerTypeTabs.newTab().setText(R.string.timer_custom));
        if (playService.equalizer != null) {
            // The preset queries on the effect can throw. In that case only the manual tab, and
            // any presets added before the failure, are shown.
            try {
                for (short i = 0; i < playService.equalizer.getNumberOfPresets(); i++) {
                    binding.equalizerTypeTabs.addTab(binding.equalizerTypeTabs.newTab()
                            .setText(playService.equalizer.getPresetName(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // getTabAt returns null for a stored position past the current tabs, for example 5 on a
        // device with three presets. In that case no tab is selected.
        TabLayout.Tab tab = binding.equalizerTypeTabs.getTabAt(settings.getPresetPos());
        if (tab != null) {
            tab.select();
        }

        // The bars start at 0, so levels are shifted by the minimum. With levels from -1500 to
        // 1500, the max is 3000 and level 0 shows as progress 1500. A negative range is clamped to
        // 0.
        int range = playService.getMaxBandLevel() - playService.getMinBandLevel();
        for (int i = 0; i < bandBars.length; i++) {
            bandBars[i].setMax(Math.max(range, 0));
            bandBars[i].setProgress(playService.getBandLevel(i) - playService.getMinBandLevel());
            bandBars[i].setOnSeekBarChangeListener(this);
        }

        binding.stressBar.setMaxProcess(EFFECT_MAX);
        // A stored strength below zero shows as zero on the dial.
        binding.stressBar.setCurProcess(Math.max(settings.getBassStrength(), 0));
        binding.stressBar.setOnSeekBarChangeListener(new SoundCircleSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SoundCircleSeekBar seekBar, int curValue) {
                if (updatingViews) {
                    return;
                }
                settings.setBassStrength((short) curValue);
                // The effect's on/off state follows the master switch before the strength is set,
                // so turning the dial while the switch is off keeps the effect off.
                playService.setBassBoostEnabled(settings.isEqualizerEnabled());
                playService.setBassBoostStrength(curValue);
                save();
            }
        });
        binding.reverbPresetBar.setMaxProcess(EFFECT_MAX);
        binding.reverbPresetBar.setCurProcess(Math.max(settings.getVirtualStrength(), 0));
        binding.reverbPresetBar.setOnSeekBarChangeListener(new SoundCircleSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SoundCircleSeekBar seekBar, int curValue) {
                if (updatingViews) {
                    return;
                }
                settings.setVirtualStrength((short) curValue);
                playService.setVirtualizerEnabled(settings.isEqualizerEnabled());
                playService.setVirtualizerStrength(curValue);
                save();
            }
        });

        // The radios are restored while updatingViews is true and before the group listeners are
        // attached, so this triggers no save.
        checkReverb(settings.getReverbPreset());
        binding.radioGroupOne.setOnCheckedChangeListener(this);
        binding.radioGroupTwo.setOnCheckedChangeListener(this);
        binding.equalizerSwitch.setOnCheckedChangeListener(this);
        binding.equalizerTypeTabs.addOnTabSelectedListener(this);
        updatingViews = false;
    }

    /**
     * The six radios are split over two groups: presets 0, 2 and 4 are in radioGroupOne and the
     * rest are in radioGroupTwo. Both groups are cleared first so that at most one radio is
     * checked across them. Preset 3 clears both and then checks large room in radioGroupTwo. A
     * value outside 0 to 5 leaves none checked.
     */
    private void checkReverb(int preset) {
        int[] ids = {R.id.rb_shut_down, R.id.rb_small_room, R.id.rb_medium_room, R.id.rb_large_room,
                R.id.rb_medium_center_hall, R.id.rb_large_center_hall};
        binding.radioGroupOne.clearCheck();
        binding.radioGroupTwo.clearCheck();
        if (preset >= 0 && preset < ids.length) {
            RadioGroup group = preset == 0 || preset == 2 || preset == 4 ? binding.radioGroupOne : binding.radioGroupTwo;
            group.check(ids[preset]);
        }
    }

    /**
     * Reverb presets as PresetReverb numbers them: none, small room, medium room, large room,
     * medium hall, large hall.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck reports checkedId -1. That event, and any check made by code, is ignored.
        if (updatingViews || checkedId == -1) {
            return;
        }
        short preset;
        if (checkedId == R.id.rb_small_room) {
            preset = 1;
        } else if (checkedId == R.id.rb_medium_room) {
            preset = 2;
        } else if (checkedId == R.id.rb_large_room) {
            preset = 3;
        } else if (checkedId == R.id.rb_medium_center_hall) {
            preset = 4;
        } else if (checkedId == R.id.rb_large_center_hall) {
            preset = 5;
        } else {
            preset = 0;
        }
        // checkReverb clears the other group and rechecks the chosen radio. The flag stops those
        // changes from re-entering this listener.
        updatingViews = true;
        checkReverb(preset);
        updatingViews = false;
        settings.setReverbPreset(preset);
        save();
        // There is no direct reverb call here. The service is asked to apply the settings after
        // they are saved.
        playService.applySettings();
    }

    /**
     * The master switch turns all four effects on or off together, and the mock view covers the
     * controls while they are off. This listener has no updatingViews check, so it is attached
     * only after setup's setChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.setEqualizerEnabled(isChecked);
        binding.disableMockView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        playService.setEqualizerEnabled(isChecked);
        playService.setBassBoostEnabled(isChecked);
        playService.setVirtualizerEnabled(isChecked);
        playService.setReverbEnabled(isChecked);
        save();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Moves made by code, such as onTabSelected refreshing the bars, report fromUser false.
        // Skipping them means they neither set levels nor reset the preset.
        if (!fromUser) {
            return;
        }
        if (seekBar == binding.volumeBar) {
            // Flag 0 sets the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            return;
        }
        for (int i = 0; i < bandBars.length; i++) {
            if (seekBar == bandBars[i]) {
                // Progress maps back to a level by adding the minimum. With a minimum of -1500,
                // progress 2000 gives level 500, which is applied and stored at index i.
                int level = playService.getMinBandLevel() + progress;
                playService.setBandLevel(i, level);
                settings.getSeekbarPos()[i] = level;
                if (settings.getPresetPos() != 0) {
                    // a band moved by hand turns the preset into the manual setting
                    settings.setPresetPos((short) 0);
                    TabLayout.Tab tab = binding.equalizerTypeTabs.getTabAt(0);
                    if (tab != null) {
                        updatingViews = true;
                        // The flag stops onTabSelected from applying the manual preset and
                        // redrawing the bars while the user is still dragging.
                        tab.select();
                        updatingViews = false;
                    }
                }
                save();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (updatingViews) {
            return;
        }
        // Position 0 is the manual setting. The service applies the saved settings, and the bars
        // are then read back from it. That reading arrives with fromUser false, so
        // onProgressChanged ignores it.
        settings.setPresetPos((short) tab.getPosition());
        save();
        playService.applySettings();
        for (int i = 0; i < bandBars.length; i++) {
            bandBars[i].setProgress(playService.getBandLevel(i) - playService.getMinBandLevel());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Each change rewrites the whole settings object as JSON under the same key, with a new Gson
     * instance each time.
     */
    private void save() {
        PrefsUtils.putString("EQUALIZER_DATA", new GsonBuilder().create().toJson(settings));
    }
}

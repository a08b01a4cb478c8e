/*
 * Provides audio effects for a playback service: an equalizer, a bass boost, a preset reverb and a
 * virtualizer on the audio session of the inherited player. onCreate loads EqualizerSettings from
 * preferences as JSON, writes defaults when none are stored, and clears the enabled flag in memory
 * when RECORD_AUDIO is not granted. applySettings rebuilds each effect from those settings. The
 * other methods read or adjust the live effects, returning 0 or doing nothing while an effect is
 * absent, and onDestroy releases every effect still held.
 */
package offline.music.songs.free.music.player.ui.equalizer;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import offline.music.songs.free.music.player.ui.equalizer.settings.EqualizerSettings;
import offline.music.songs.free.music.player.ui.locker.service.ScreenLockOnService;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * 负责手机均衡播放器
 */
public abstract class EqualizerOnService extends ScreenLockOnService {
    public static String TAG = "EqualizerOnService";


    /**
     * Loaded once in onCreate; applySettings and getSettings share this object, so changes made
     * through getSettings apply on the next applySettings call.
     */
    private EqualizerSettings settings;
    /**
     * Copied from the equalizer's reported range in applySettings, and both stay 0 until that
     * succeeds.
     */
    private short minBandLevel, maxBandLevel;

    public Virtualizer virtualizer;//虚拟器
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;//预设的混响
    public Visualizer visualizer;


    @Override
    public void onCreate() {
        super.onCreate();
        setupYoutubePlayer();
    }

    /**
     * 均衡控制
     *
     */
    private void setupYoutubePlayer() {
        //读取设置
        String data = PrefsUtils.getString("EQUALIZER_DATA", "");

        if (!TextUtils.isEmpty(data)) {//反序列化
            settings = new GsonBuilder().create().fromJson(data, EqualizerSettings.class);
        } else {

            //生成设置
            settings = new EqualizerSettings();
            settings.setEqualizerEnabled(true);

            // Defaults are saved with the equalizer enabled, before the permission check below.
            PrefsUtils.putString("EQUALIZER_DATA", new GsonBuilder().create().toJson(settings));
        }

        boolean enable = settings.isEqualizerEnabled();
        // The permission result changes only the settings held in memory, and the stored JSON
        // keeps its own flag.
        enable = enable && PermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO");
        settings.setEqualizerEnabled(enable);//如果没有权限，则不能开启均衡
    }


    /**
     * 一些配置，低音，高音等
     */
    protected void applySettings() {

        // Covers a call to applySettings before any settings have been loaded.
        if (settings == null)
            settings = new EqualizerSettings();


        //是否开启均衡
        final boolean enabled = settings.isEqualizerEnabled();

        // Equalizer

        //均衡，设置均衡频率等
        try {
            // The old instance is released before a new one is built on the same session.
            if (null != equalizer) {//先释放资源
                equalizer.release();
                equalizer = null;
            }


            // Priority 0 on the player's current session id; after the session changes, calling
            // applySettings again attaches new effects to it.
            equalizer = new Equalizer(0, player.getAudioSessionId());//实例

            // The band count is fixed at five, so getSeekbarPos must supply at least five values.
            short bands = 5;//使用5个频段
            short[] bandLevelRange = equalizer.getBandLevelRange();
            minBandLevel = bandLevelRange[0];//范围
            maxBandLevel = bandLevelRange[1];


            equalizer.setEnabled(enabled);

            // Preset positions are 1-based and 0 means manual bands: presetPos 3 selects device
            // preset 2, while 0 or a value above getNumberOfPresets falls back to the seekbar
            // levels.
            short preset = settings.getPresetPos();
            //一些均衡预设的设置
            if (preset > 0 && preset <= equalizer.getNumberOfPresets()) {
                equalizer.usePreset ((short) (preset - 1));//equalizer预设
            } else {//手动设置各频段
                for (short i = 0; i < bands; i++) {
                    // Each seekbar value is used directly as a band level in millibels, narrowed
                    // to short.
                    equalizer.setBandLevel(i, (short) (int) settings.getSeekbarPos()[i]);
                }
            }

            // Sets the player's auxiliary effect send level to full; the same call follows each
            // effect.
            player.setAuxEffectSendLevel(1f);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Bass Boost
        try {
            if (null != bassBoost) {
                bassBoost.release();
                bassBoost = null;
            }


            //低音的实现
            bassBoost = new BassBoost(0, player.getAudioSessionId());
            BassBoost.Settings bassBoostSettingsTemp = bassBoost.getProperties();
            // Builds a separate Settings object from the string form of the current properties, so
            // only the strength is changed before it is written back.
            BassBoost.Settings bassBoostSettings = new BassBoost.Settings(bassBoostSettingsTemp.toString());

            // -1 means no bass strength is stored and maps to 0.
            if (settings.getBassStrength() == -1) {
                bassBoostSettings.strength = (short) 0;
            } else {
                bassBoostSettings.strength = settings.getBassStrength();
            }

            bassBoost.setProperties(bassBoostSettings);
            player.setAuxEffectSendLevel(1f);

            // When a strength is stored it is set a second time with setStrength after the
            // properties are written.
            if (settings.getBassStrength() != -1) {
                bassBoost.setStrength(settings.getBassStrength());
            }

            bassBoost.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Preset Reverb
        //预设混响
        try {
            if (null != presetReverb) {
                presetReverb.release();
                presetReverb = null;
            }
            //预设混响，实现
            presetReverb = new PresetReverb(0, player.getAudioSessionId());

            // -1 selects PRESET_NONE; stored values up to 6 are applied, and anything above 6
            // leaves the reverb as it was created.
            if (settings.getReverbPreset() == -1) {
                presetReverb.setPreset(PresetReverb.PRESET_NONE);
            } else {
                if (settings.getReverbPreset() <= 6) {
                    presetReverb.setPreset(settings.getReverbPreset());
                }
            }

            player.setAuxEffectSendLevel(1f);
            presetReverb.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //虚拟器设置
        try {
            if (null != virtualizer) {
                virtualizer.release();
                virtualizer = null;
            }


            virtualizer = new Virtualizer(0, player.getAudioSessionId());
            // The enabled state is set even when the device cannot change the strength.
            virtualizer.setEnabled(enabled);
            if (virtualizer.getStrengthSupported()) {

                // -1 maps to 0; stored values up to 1000, the top of Virtualizer's strength range,
                // are applied, and larger ones are ignored.
                if (settings.getVirtualStrength() == -1) {
                    virtualizer.setStrength((short) 0);
                } else {
                    if (settings.getVirtualStrength() <= 1000) {
                        virtualizer.setStrength(settings.getVirtualStrength());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each effect is released and set to null, so the getters and setters below become no-ops
        // afterwards.
        if (null != presetReverb) {
            presetReverb.release();
            presetReverb = null;
        }

        if (null != visualizer) {
            visualizer.release();
            visualizer = null;
        }

        if (null != equalizer) {
            equalizer.release();
            equalizer = null;
        }

        if (null != virtualizer) {
            virtualizer.release();
            virtualizer = null;
        }

        if (null != bassBoost) {
            bassBoost.release();
            bassBoost = null;
        }
    }

    public EqualizerSettings getSettings() {
        return settings;
    }

    public int getMinBandLevel() {
        return minBandLevel;
    }

    public int getMaxBandLevel() {
        return maxBandLevel;
    }


    //以下equalizer的逻辑
    public int getCenterFrequency(int band) {
        // Returns 0 when the equalizer is missing or the call throws, and getBandLevel does the
        // same.
        if (equalizer == null) return 0;
        int value = 0;
        try {
            value = equalizer.getCenterFreq((short) band);
        } catch (Exception e) {
        }
        return value;
    }

    public int getBandLevel(int band) {
        if (equalizer == null) return 0;
        short value = 0;
        try {
            value = equalizer.getBandLevel((short) band);
        } catch (Exception e) {
        }
        return value;
    }

    public void setBandLevel(int band, int level) {
        if (equalizer == null) return;
        try {
            // Both arguments are narrowed to short, so a level such as 40000 wraps to -25536
            // before it reaches the equalizer.
            equalizer.setBandLevel((short) band, (short) level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReverbEnabled(boolean enabled) {
        if (null != presetReverb) {
            try {
                presetReverb.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEqualizerEnabled(boolean enabled) {
        if (null != equalizer) {
            try {
                equalizer.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBassBoostEnabled(boolean enabled) {
        if (null != bassBoost) {
            try {
                bassBoost.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getBassBoostStrength() {
        if (null == bassBoost) return 0;
        try {
            // Reports the strength the effect actually uses, which can differ from the one last
            // requested.
            return bassBoost.getRoundedStrength();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setBassBoostStrength(int progress) {
        if (null != bassBoost) {
            try {
                // The progress value goes straight to BassBoost as a strength, narrowed to short;
                // BassBoost takes strengths from 0 to 1000.
                bassBoost.setStrength((short) progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVirtualizerEnabled(boolean enabled) {
        if (null != virtualizer) {
            try {
                virtualizer.setEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public int getVirtualizerStrength() {
        if (null == virtualizer) return 0;
        try {
            // Returns 0 when the virtualizer is missing or the call throws.
            return virtualizer.getRoundedStrength();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setVirtualizerStrength(int progress) {
        if (null != virtualizer) {
            try {
                // Passed on as a strength narrowed to short; Virtualizer takes strengths from 0 to
                // 1000.
                virtualizer.setStrength((short) progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

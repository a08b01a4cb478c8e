/*
 * Serializable holder for the equalizer screen's state: an enabled flag, five float slider
 * positions, a preset position, and short values for reverb preset, bass strength and virtualizer
 * strength. Callers read and write it only through the plain getters and setters, and none of them
 * validates or clamps its input.
 */
package offline.music.songs.free.music.player.ui.equalizer.settings;

import java.io.Serializable;

public class EqualizerSettings implements Serializable {
    private boolean isEqualizerEnabled;
    /**
     * Starts as five zeros. The getter returns this same array and the setter stores the caller's
     * array as given, so a change made to either array afterwards also changes this object.
     */
    float seekbarpos[] = new float[5];
    short presetPos;
    short reverbPreset;
    short bassStrength;
    short virtualStrength;

    /**
     * A new instance starts disabled, with preset position 0 and -1 in the reverb, bass and
     * virtualizer fields.
     */
    public EqualizerSettings() {
        this.isEqualizerEnabled = false;
        reverbPreset = -1;
        bassStrength = -1;
        virtualStrength = -1;
        presetPos = 0;
    }

    public boolean isEqualizerEnabled() {
        return isEqualizerEnabled;
    }

    public void setEqualizerEnabled(boolean isEqualizerEnabled) {
        this.isEqualizerEnabled = isEqualizerEnabled;
    }

    public float[] getSeekbarPos() {
        return seekbarpos;
    }
    public short getVirtualStrength() {
        return virtualStrength;
    }

    public void setVirtualStrength(short virtualStrength) {
        this.virtualStrength = virtualStrength;
    }

    public void setSeekbarPos(float[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }

    public short getPresetPos() {
        return presetPos;
    }

    public void setPresetPos(short presetPos) {
        this.presetPos = presetPos;
    }

    public short getReverbPreset() {
        return reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    public short getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }
}

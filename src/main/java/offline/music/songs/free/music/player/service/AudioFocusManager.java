/*
 * Reacts to audio focus changes for the play service through its PlayerCallback. The two fields
 * record what a loss did, so the next gain undoes exactly that: savedVolume holds the volume
 * before ducking, and pausedByFocusLoss marks a transient pause.
 */
package offline.music.songs.free.music.player.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus of the play service: a transient loss pauses playback and the regained focus
 * resumes it; a loss that allows ducking halves the volume until focus comes back.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final PlayerCallback callback;
    private final AudioManager audioManager;
    private int savedVolume;
    private boolean pausedByFocusLoss;

    public AudioFocusManager(PlayerCallback callback) {
        this.callback = callback;
        audioManager = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Playback resumes only after a transient loss paused it, and only when nothing is
                // already playing or preparing.
                if (!isActive() && pausedByFocusLoss) {
                    callback.play();
                }
                int nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // restored only while the volume is still the ducked half
                if (savedVolume > 0 && nowVol == savedVolume / 2) {
                    // Example: a saved volume of 9 was ducked to 4 by integer division; if it
                    // still reads 4 it goes back to 9, but a volume changed meanwhile is left as
                    // it is.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                pausedByFocusLoss = false;
                savedVolume = 0;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Ducking is skipped when idle or already muted, leaving savedVolume at 0 so the
                // next gain restores nothing.
                if (isActive() && v > 0) {
                    savedVolume = v;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume / 2,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isActive()) {
                    callback.pauseOrStop();
                    // A permanent loss also pauses but clears the flag, so a later gain does not
                    // resume playback.
                    pausedByFocusLoss = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                }
                break;
            default:
                break;
        }
    }

    private boolean isActive() {
        return callback.isPlaying() || callback.isPreparing();
    }

    /**
     * Returns true only when focus is granted.
     */
    public boolean requestFocus() {
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }
}

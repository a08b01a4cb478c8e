/*
 * Pauses, resumes and ducks the shared ListVideoPlayerManager in answer to system audio-focus
 * changes on the music stream. Two fields carry state from one callback to the next. savedVolume
 * holds the volume from before a duck. pausedByFocusLoss records that a transient loss paused
 * playback, so a later gain resumes only what that loss stopped. Callbacks arrive only after
 * requestFocus registers this listener, and abandonFocus unregisters it.
 */
package offline.music.songs.free.music.player.ui.listvideo;

import android.content.Context;
import android.media.AudioManager;

import offline.music.songs.free.music.player.ui.listvideo.autoplay.ListVideoPlayerManager;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private Context context;
    private int savedVolume;
    private boolean pausedByFocusLoss;

    public AudioFocusManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Playback resumes only if nothing is preparing or playing and the pause came from
                // a transient loss. A permanent loss never sets the flag, so it never
                // auto-resumes.
                if (!isActive() && pausedByFocusLoss) {
                    ListVideoPlayerManager.getInstance().playOrResume();
                }
                int nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The volume is restored only if it still equals the ducked value. For example,
                // saved 10 was ducked to 5 and is now 5, so it goes back to 10. If the user set it
                // to 7 in the meantime, it is left alone.
                if (savedVolume > 0 && nowVol == savedVolume / 2) {
                    // 重新获得焦点, 且曾经被设置二分之一音量,则回复之前的音量
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                // Both fields are cleared so that a later gain does not resume or restore a second
                // time.
                pausedByFocusLoss = false;
                savedVolume = 0;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Ducking happens only while active and audible. Integer halving turns 7 into 3,
                // and the gain branch compares against that same 3.
                if (isActive() && v > 0) {
                    // 临时丢失焦点，将音量置为二分之一，实现"duck"
                    savedVolume = v;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume / 2,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // On a permanent loss, playback is paused.
                if (isActive()) {
                    pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isActive()) {
                    pause();
                    pausedByFocusLoss = true;
                }
                break;
        }
    }

    private boolean isActive() {
        return ListVideoPlayerManager.getInstance().isPreparing() || ListVideoPlayerManager.getInstance().isPlaying();
    }

    /**
     * Pausing relies on the manager's toggle, so every caller first checks isActive().
     */
    private void pause() {
        ListVideoPlayerManager.getInstance().togglePlayIfCurrent();
    }

    public boolean requestFocus() {
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

}

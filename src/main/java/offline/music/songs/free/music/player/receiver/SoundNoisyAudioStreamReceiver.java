package offline.music.songs.free.music.player.receiver;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.service.PlayService;

/**
 * Headset events of the play service: audio becoming noisy (headset pulled) pauses playback; a
 * headset plugged in or a bluetooth headset connected shows the headset popup when that setting
 * is on.
 */
public class SoundNoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            PlayService.sendActionToService(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE");
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // sticky: the state of a headset already plugged in arrives at registration too
            if (!isInitialStickyBroadcast() && intent.getIntExtra("state", 0) == 1) {
                showHeadsetPopup();
            }
        } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
            if (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                    == BluetoothProfile.STATE_CONNECTED) {
                showHeadsetPopup();
            }
        }
    }

    private void showHeadsetPopup() {
        if (AppSettings.isHeadsetEnabled()) {
            FloatWindowManager.getInstance().showRemoveView();
        }
    }
}

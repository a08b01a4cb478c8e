package offline.music.songs.free.music.player.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.ShieldManager;

/**
 * Loads server switches and caches in the background, one action at a time:
 * INIT_APPLICATION (ip shield), INIT_SHIELD_CONFIG (channel config), INIT_SPLASH and INIT_MAIN
 * (download switch; the main page is told when it changed), SAVE_FILE_CACHE (top online songs
 * for offline play), INIT_FILE_CACHE (scan of the local music).
 */
public class PreloadService extends IntentService {

    private static final String TAG = "PreloadService";

    public PreloadService() {
        super(TAG);
    }

    public static void launch(Context context, String action) {
        Intent intent = new Intent(context, PreloadService.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "INIT_APPLICATION":
                ShieldManager.getInstance().refreshIpShield();
                break;
            case "INIT_SHIELD_CONFIG":
                ShieldManager.getInstance().requestChannelConfig(getApplicationContext())
                        .subscribe(new BaseObserver<Boolean>());
                break;
            case "INIT_SPLASH":
                ShieldManager.getInstance().refreshDownloadEnable(getApplicationContext(), false);
                break;
            case "INIT_MAIN":
                ShieldManager.getInstance().refreshDownloadEnable(getApplicationContext(), true);
                break;
            case "SAVE_FILE_CACHE":
                MusicUtils.cacheOnlineTopSongs(getApplicationContext());
                break;
            case "INIT_FILE_CACHE":
                MusicUtils.loadLocalMusic(getApplicationContext(), true);
                break;
            default:
                break;
        }
    }
}

package offline.music.songs.free.music.player.receiver;

import android.database.ContentObserver;
import android.os.Handler;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.service.PreloadService;

/**
 * Watches the media store's audio. A change rescans the local music, at most once in five
 * seconds for a burst of changes.
 */
public class MediaStoreObserver extends ContentObserver {

    private static final long DELAY = 5000;

    private final Handler handler;
    private final Runnable rescan = new Runnable() {
        @Override
        public void run() {
            PreloadService.launch(SoundMusicApplication.getInstance(), "INIT_FILE_CACHE");
        }
    };

    public MediaStoreObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.removeCallbacks(rescan);
        handler.postDelayed(rescan, DELAY);
    }
}

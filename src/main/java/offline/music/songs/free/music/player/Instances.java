package offline.music.songs.free.music.player;

import android.app.Application;

/**
 * The application-wide instance, set up last in SoundMusicApplication.onCreate.
 */
public class Instances {

    public static final Instances defaultImpl = new Instances();

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}

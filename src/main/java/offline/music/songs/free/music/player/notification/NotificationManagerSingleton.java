/*
 * Holds the one shared MusicNotificationController, creating a SoundMusicCustomNotificationManager
 * lazily on the first getInstance call.
 */
package offline.music.songs.free.music.player.notification;

public class NotificationManagerSingleton {
    public static MusicNotificationController instance;

    public static MusicNotificationController getInstance() {
        if (instance == null) {
            // Checked again under the class lock, so a thread that waited on the lock does not
            // build a second manager.
            synchronized (NotificationManagerSingleton.class) {
                if (instance == null) {
                    instance = new SoundMusicCustomNotificationManager();
                }
            }
        }

        return instance;
    }
}

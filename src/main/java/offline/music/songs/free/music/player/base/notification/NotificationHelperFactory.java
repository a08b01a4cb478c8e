/*
 * Lazily created singleton factory whose create method wraps a NotificationHost in a new
 * NotificationHelper. getInstance checks for an existing instance both before and inside a lock on
 * the class.
 */
package offline.music.songs.free.music.player.base.notification;

public class NotificationHelperFactory {
    private static NotificationHelperFactory instance = null;

    private NotificationHelperFactory() {
    }

    public static NotificationHelperFactory getInstance() {
        if (instance == null) {
            synchronized (NotificationHelperFactory.class) {
                if (instance == null) {
                    instance = new NotificationHelperFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns a fresh helper; none are cached per host.
     */
    public NotificationHelper create(NotificationHost host) {
        return new NotificationHelper(host);
    }
}

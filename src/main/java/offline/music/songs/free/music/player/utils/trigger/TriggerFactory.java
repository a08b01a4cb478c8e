package offline.music.songs.free.music.player.utils.trigger;

/**
 * The offline-cache triggers of the online sources.
 */
public class TriggerFactory {

    public static TriggerStrategy getScTrigger() {
        return new TriggerStrategy("SC_CACHE_SWITCH");
    }

    public static TriggerStrategy getYtTrigger() {
        return new TriggerStrategy("YT_CACHE_SWITCH");
    }
}

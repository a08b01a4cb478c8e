package offline.music.songs.free.music.player.ads;

import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * The switch for native ads ("NATIVE_AD_ENABLED", on unless set off).
 */
public class AdSwitch {

    public static boolean isEnabled() {
        return PrefsUtils.getBoolean("NATIVE_AD_ENABLED", true);
    }
}

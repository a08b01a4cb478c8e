/*
 * Builds the flavor name by putting "free" before the package suffix.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import offline.music.songs.free.music.player.data.PackageSuffix;

public class FlavorHelper {
  public static String getFlavorName() {
    return "free" + PackageSuffix.getPackageSuffix();
  }
}

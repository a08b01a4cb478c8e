/*
 * Marks a type as a Parcelable local music provider; it declares no members of its own.
 */
package offline.music.songs.free.music.player.ui.search.interactor;

import android.os.Parcelable;

public interface LocalMusicProvider extends Parcelable {}

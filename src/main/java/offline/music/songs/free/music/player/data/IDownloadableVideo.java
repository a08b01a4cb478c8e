/*
 * Marks a parcelable, downloadable video that reports whether it is running and gives access to
 * its ListVideo.
 */
package offline.music.songs.free.music.player.data;

import android.os.Parcelable;

import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

public interface IDownloadableVideo extends Parcelable, DownloadItem {
    boolean isRunning();

    ListVideo getListVideo();
}

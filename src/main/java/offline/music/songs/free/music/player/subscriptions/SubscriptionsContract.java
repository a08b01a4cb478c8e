/*
 * Defines the two sides of the subscriptions screen. The view receives its presenter through
 * ValueCallback, which the fragment implements as accept(), and exposes display, import-result and
 * paging callbacks. The presenter exposes loading, the importing flag, the account credential, and
 * session statistics.
 */
package offline.music.songs.free.music.player.subscriptions;

import android.support.v4.app.Fragment;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

public interface SubscriptionsContract {
  interface SubscriptionsView extends ValueCallback<SubscriptionsPresenter> {
    void showVideos(List<ListVideo> videos);

    void setImportVisible(boolean visible);

    void onVideosUpdated();

    void onImportFailure();

    void showImportResult(boolean failed);

    void setLoadingVisible(boolean visible);

    void onLoadMoreEnd();

    void loadMoreComplete();

    void onImportEmpty();

    void loadMoreFail();

    boolean hasNoVideos();
  }



  interface SubscriptionsPresenter extends Action {
    GoogleAccountCredential getCredential();

    void setElapsedTime(long elapsedTime);

    void hideVideo(long videoId);

    void setAccountPicked(boolean picked);

    void loadSubscriptions();

    /**
     * The view clears this flag after every success, failure or empty result so that a new import
     * can start.
     */
    void setImporting(boolean importing);

    void setSkipCount(int count);

    void requestImport(Fragment fragment);

    /**
     * The offset is the number of videos already shown.
     */
    void loadVideos(int offset, boolean loadMore);

    void reload();

    boolean isImporting();

    /**
     * The fragment calls this last in onDestroy, after setting elapsed time and skip count.
     */
    void release();
  }


}

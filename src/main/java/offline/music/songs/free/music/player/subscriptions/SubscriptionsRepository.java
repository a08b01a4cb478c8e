/*
 * Data source for the subscriptions feature. It exposes Rx Observables for paged videos, channel
 * queries, a subscription refresh and the videos of given channels. It also handles authorization
 * through a Google account credential, keeps flags for refreshing, busy and fetch-all states,
 * tracks channel paging, and logs subscription count and duration.
 */
package offline.music.songs.free.music.player.subscriptions;

import android.support.v4.app.Fragment;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Channel;
import offline.music.songs.free.music.player.dao.entity.ChannelVideo;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

public interface SubscriptionsRepository {
  /**
   * The offset counts videos already loaded, as the view passes it.
   */
  Observable<List<ListVideo>> loadVideoPage(int offset);

  List<Channel> getNextPageChannels();

  Observable<List<Channel>> queryChannels();

  Observable<Object> refreshSubscriptions();

  Observable<List<ChannelVideo>> fetchChannelVideos(List<Channel> channels);

  void requestAuthorization(Fragment fragment);

  /**
   * Overload that takes a user-recoverable auth exception raised by an API call.
   */
  void requestAuthorization(Fragment fragment, UserRecoverableAuthIOException callback);

  GoogleAccountCredential getCredential();

  void setChannels(List<Channel> channels);

  void clearChannelVideos();

  void deleteChannel(long id);

  /**
   * Paired with setLastRefreshTime, which records the time of the last refresh.
   */
  boolean shouldRefresh();

  void setLastRefreshTime(long time);

  boolean getRefreshing();

  void setRefreshing(boolean refreshing);

  boolean getBusy();

  void setBusy(boolean busy);

  boolean getFetchAll();

  void setFetchAll(boolean fetchAll);

  void setChannelPage(int page);

  void onPageIndexChanged(int pageIndex);

  void logSubscriptionCount(int count);

  void logDuration(long duration);
}

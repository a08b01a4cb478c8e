package offline.music.songs.free.music.player.subscriptions;

import android.support.v4.app.Fragment;

import com.google.api.a.b.b.a.b.a.a_2;
import com.google.api.a.b.b.a.b.a.d_2;

import h.f_2;

import java.util.List;

import offline.music.songs.free.music.player.dao.entity.Channel;
import offline.music.songs.free.music.player.dao.entity.ChannelVideo;
import offline.music.songs.free.music.player.ui.listvideo.model.ListVideo;

/**
 * Source for the subscription import: account choice and credential, channel and video fetches,
 * and the stored import state such as flags, times and counts.
 */
public interface SubscriptionsRepository {
  void setSubscriptionsImported(boolean imported);

  void setImporting(boolean importing);

  void authorize(Fragment fragment, d_2 callback);

  boolean isAccountPicked();

  void saveChannels(List<Channel> list);

  f_2<List<Channel>> fetchSubscribedChannels();

  void setLastScheduleTime(long lastScheduleTime);

  void setLastQuotaTime(long lastQuotaTime);

  /**
   * Takes a channel list, for example the one fetchSubscribedChannels or getSavedChannels yields.
   */
  f_2<List<ChannelVideo>> fetchChannelVideos(List<Channel> channels);

  List<Channel> getSavedChannels();

  void setImportTime(long imported);

  void setVideoCount(int count);

  boolean isImporting();

  void setAccountPicked(boolean picked);

  boolean isScheduleDue();

  boolean hasImportedSubscriptions();

  f_2<List<ListVideo>> loadVideos(int limit);

  void chooseAccount(Fragment fragment);

  a_2 getCredential();

  void clearCache();

  void setChannelCount(int count);

  void setNewVideoCount(int count);

  f_2<Object> refreshSubscriptions();
}

/*
 * Holds the ids of liked videos in one shared in-memory list. The list is loaded once from a JSON
 * string in preferences and written back in full whenever it changes. Empty ids are ignored by
 * every method, and like also sends analytics events.
 */
package offline.music.songs.free.music.player.ui.listvideo.like;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class LikedVideoStore {
  private static LikedVideoStore instance;

  private List<String> likedIds = new ArrayList<>();
  private Gson gson = new Gson();

  private LikedVideoStore() {
    String json = PrefsUtils.getString("PREFS_KEY_LIST_VIDEO_LIKE", "");
    if (!TextUtils.isEmpty(json)) {
      // Replaces the default empty list only when a stored value exists; the stored JSON must be a
      // string array.
      likedIds = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
  }

  /**
   * The instance is created lazily on the first call; the second null check inside the lock stops
   * a second construction when two threads race past the first check.
   */
  public static LikedVideoStore getInstance() {
    if (instance == null) {
      synchronized (LikedVideoStore.class) {
        if (instance == null) {
          instance = new LikedVideoStore();
        }
      }
    }
    return instance;
  }

  public boolean isLiked(String youtubeId) {
    if (TextUtils.isEmpty(youtubeId)) return false;
    return likedIds.contains(youtubeId);
  }

  public void like(String youtubeId) {
    if (TextUtils.isEmpty(youtubeId)) return;
    // A duplicate id is not added again, and preferences are only rewritten when the list actually
    // changes.
    if (!likedIds.contains(youtubeId)) {
      likedIds.add(youtubeId);
      String json = gson.toJson(likedIds);
      if (!TextUtils.isEmpty(json)) {
        PrefsUtils.putString("PREFS_KEY_LIST_VIDEO_LIKE", json);
      }
    }

    // Tracking runs on every like call with a non-empty id, including repeats of an id already
    // stored; unlike sends no event.
    FirebaseTracker.track(SoundMusicApplication.getInstance(), "Short_Video_Buttons", "点击入口",
        "点赞");
    AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "Short_Video_Buttons",
        "点击入口", "点赞");
  }

  public void unlike(String youtubeId) {
    if (TextUtils.isEmpty(youtubeId)) return;
    if (likedIds.contains(youtubeId)) {
      likedIds.remove(youtubeId);
      String json = gson.toJson(likedIds);
      if (!TextUtils.isEmpty(json)) {
        PrefsUtils.putString("PREFS_KEY_LIST_VIDEO_LIKE", json);
      }
    }
  }
}

/*
 * Holds a process-wide in-memory map from a string key to lists of videos, created lazily and
 * discarded entirely by clearCache. The holder class creates the single instance on the first
 * getInstance call.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.youtube;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import offline.music.songs.free.music.player.net.model.YouTubeVideo;

public class YouTubeVideoCache {
    private HashMap<String, List<YouTubeVideo>> cache;

    /**
     * The constructor is package-private, so code in this package can still create separate
     * instances.
     */
    YouTubeVideoCache() {

    }

    public static YouTubeVideoCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final YouTubeVideoCache INSTANCE = new YouTubeVideoCache();
    }

    private void ensureCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
    }

    public void putVideos(String key, List<YouTubeVideo> value) {
        // Null lists and empty keys are ignored, so a true from hasVideos means the stored list is
        // not null.
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }
        ensureCache();
        cache.put(key, value);
    }

    public List<YouTubeVideo> getVideos(String key) {
        // An absent key gives null.
        ensureCache();
        return cache.get(key);
    }

    public boolean hasVideos(String key) {
        ensureCache();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return cache.containsKey(key);
    }

    public void removeVideos(String key) {
        if(cache!=null) {
            cache.remove(key);
        }
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
            // Set to null so the next access creates a new map.
            cache = null;
        }
    }
}

/*
 * Holds one process-wide play queue of YouTube songs and a current index, filled either from a
 * paging loader or from a fixed list. Playback code asks for watch URLs built from each song's
 * path, moving forward with wrap-around, and can append further pages from the loader on the main
 * thread.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.holder;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import com.raldeza.music.business.observer.BaseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps the queue of YouTube songs and the index of the current one.
 */
public class YouTubePlaylistManager {
  private static YouTubePlaylistManager instance;
  private List<MusicEntity> songs = new ArrayList<>();

  private PlayListInteractor<MusicEntity> loader;
  private int currentIndex;

  private YouTubePlaylistManager() {
  }

  public static YouTubePlaylistManager getInstance() {
    if (instance == null) {
      //Creates only when first invoke.
      synchronized (YouTubePlaylistManager.class) {
        if (instance == null) {
          instance = new YouTubePlaylistManager();
        }
      }
    }
    return instance;
  }

  /**
   * Keeps the loader for later paging and copies its current list into the queue; a null loader
   * leaves the queue empty.
   */
  public void setSource(int index, PlayListInteractor<MusicEntity> interactor) {
    this.loader = interactor;
    this.currentIndex = index;
    songs.clear();
    if (loader != null) {
      List<MusicEntity> server = loader.getMusicList();
      if (server != null && server.size() > 0) {
        songs.addAll(server);
      }
    }
  }

  /**
   * Setting a fixed list clears the loader, so hasMore returns false and loadMore completes at
   * once.
   */
  public void setSongs(int index, List<MusicEntity> songs) {
    this.loader = null;
    this.currentIndex = index;
    this.songs.clear();
    if (songs != null && songs.size() > 0) {
      this.songs.addAll(songs);
    }
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCurrentIndex(int index) {
    this.currentIndex = index;
  }

  public String nextSongUrl() {
    if (songs != null && songs.size() > 0) {
      // Wraps to the start: with 3 songs, index 2 moves to 0; with an empty queue nothing changes
      // and null is returned.
      if (currentIndex < songs.size() - 1) {
        currentIndex++;
      } else {
        currentIndex = 0;
      }

      return "https://m.youtube.com/watch?v=" + songs.get(currentIndex).getPath();
    }
    return null;
  }

  public void removeSong(int position) {
    // Positions at or past the end are ignored, and currentIndex is not adjusted after a removal.
    if (songs.size() > position) {
      songs.remove(position);
    }
  }

  public List<MusicEntity> getSongs() {
    return songs;
  }

  public String currentSongUrl() {
    if (songs.size() <= 0) {
      return null;
    }
    // An out-of-range index is reset to 0 and kept, so later nextSongUrl calls continue from the
    // first song.
    if (currentIndex < 0 || songs.size() <= currentIndex) {
      currentIndex = 0;
    }
    return "https://m.youtube.com/watch?v=" + songs.get(currentIndex).getPath();
  }

  public boolean hasMore() {
    return loader != null && loader.isNeedLoad();
  }

  /**
   * load more songs from loader object.
   */
  public void loadMore(final BaseObserver<List<MusicEntity>> observer) {
    if (loader == null) {
      observer.onCompleted();
      return;
    }
    loader.loadMusic().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<List<MusicEntity>, List<MusicEntity>>() {
      @Override
      public List<MusicEntity> call(List<MusicEntity> musics) {
        // Runs on the main thread because of observeOn above, and appends each loaded page to the
        // queue before the observer receives it.
        songs.addAll(musics);
        return musics;
      }
    }).subscribe(observer);
  }

  public boolean hasSongs() {
    // True whenever a loader is set, even while the queue is empty, because more songs may still
    // be loaded.
    return loader != null || songs.size() > 0;
  }
}

/*
 * Loads and plays the videos of an online playlist for a playlist screen, between the view and a
 * presenter that does the loading and conversion. showPlaylist goes through YouTubeVideoCache or a
 * YouTubePlayListInteractor, and loadPlaylist goes through the presenter. Both record the playlist
 * address, optionally add ad entries, and show the videos or the loading state. playQueue and
 * playVideo turn videos into Music for the view, while retry and cancelLoading add and remove an
 * ad listener.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.playlist;

import android.content.Context;
import android.text.TextUtils;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.ads.YouTubeAdInserter;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.CustomizedSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.onlinemusic.base.PlaylistContract;
import offline.music.songs.free.music.player.ui.onlinemusic.youtube.YouTubeVideoCache;
import offline.music.songs.free.music.player.ui.search.interactor.BaseSearchInteractor;
import offline.music.songs.free.music.player.ui.search.interactor.OnlinePlayListCallback;
import offline.music.songs.free.music.player.ui.search.interactor.OnlinePlayListFavoriteInteractorImpl;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListInteractor;
import com.raldeza.music.business.observer.BaseObserver;

public class OnlinePlayListPresenter implements PlaylistContract.PlaylistModel {

  private PlaylistContract.PlaylistView view;

  private PlaylistContract.PlaylistPresenter presenter;

  /**
   * Online address of the playlist last shown. It is set each time showPlaylist or loadPlaylist
   * maps a list.
   */
  private String currentAddress;

  /**
   * When true, every list sent to the view first goes through YouTubeAdInserter.insertAds.
   */
  private boolean filterAds;
  /**
   * Created by the first showPlaylist and reused with new data afterwards. It is null before then,
   * so getSearchInteractor returns null.
   */
  private YouTubePlayListInteractor playListInteractor;

  @Override
  public BaseSearchInteractor getSearchInteractor() {
    return getPlayListInteractor();
  }

  private OnlinePlayListCallback searchInteractor;

  public OnlinePlayListPresenter(PlaylistContract.PlaylistView view,
      PlaylistContract.PlaylistPresenter presenter, boolean filterAds) {
    this.view = view;
    this.presenter = presenter;
    this.filterAds = filterAds;
  }

  public YouTubePlayListInteractor getPlayListInteractor() {
    return playListInteractor;
  }

  @Override
  public void showPlaylist(final PlayListData playListData) {
    // The interactor is set up even when playListData is null. The filter below then ends the
    // stream before anything loads.
    if (playListInteractor == null) {
      playListInteractor = new YouTubePlayListInteractor(playListData);
    } else {
      playListInteractor.setData(playListData);
    }

    // No schedulers are applied here, so a cached list is handled synchronously on the calling
    // thread. A fresh load is handled on whatever thread loadMusic emits.
    Observable.just(playListData)
        .filter(new Func1<PlayListData, Boolean>() {
          @Override public Boolean call(PlayListData playListData) {
            return playListData != null;
          }
        })
        .flatMap(new Func1<PlayListData, Observable<List<YouTubeVideo>>>() {
          @Override
          public Observable<List<YouTubeVideo>> call(
              PlayListData playListData) {
            if (YouTubeVideoCache
                  .getInstance()
                  .hasVideos(playListData.getOnlineAddress())) {
              List<YouTubeVideo> youTubeVideos = YouTubeVideoCache
                  .getInstance()
                  .getVideos(playListData.getOnlineAddress());
              // Cached videos are also appended to the interactor's music list before the list is
              // emitted.
              playListInteractor.getMusicList().addAll(youTubeVideos);
              // emit the cached list as one item
              return Observable.<List<YouTubeVideo>>just(youTubeVideos);
            } else {
              return playListInteractor.loadMusic();
            }
          }
        })
        .map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
          @Override
          public List<YouTubeVideo> call(List<YouTubeVideo> youTubeVideos) {
            // Every result, cached or freshly loaded, is written back under the playlist address,
            // so the next call for that address skips loading.
            YouTubeVideoCache
                .getInstance()
                .putVideos(playListData.getOnlineAddress(), youTubeVideos);
            // Either way, currentAddress ends up equal to this playlist's address.
            if (currentAddress == null || !TextUtils.equals(currentAddress, playListData.getOnlineAddress())) {
              currentAddress = playListData.getOnlineAddress();
            }
            return filterAds(youTubeVideos);
          }
        })
        .subscribe(new BaseObserver<List<YouTubeVideo>>() {
          @Override
          public void onNext(List<YouTubeVideo> youTubeVideos) {
            super.onNext(youTubeVideos);
            // An empty list is shown as the loading state rather than as an empty playlist.
            if (!youTubeVideos.isEmpty()) {
              view.showVideos(youTubeVideos);
              // showError receives the size of the cached list, which has no inserted ads. For
              // example, 20 cached videos give showError(20).
              if (YouTubeVideoCache.getInstance().hasVideos(playListData.getOnlineAddress())) {
                List<YouTubeVideo> data = YouTubeVideoCache.getInstance().getVideos(playListData.getOnlineAddress());
                view.showError(data == null ? 0 : data.size());
              }
            } else {
              view.showLoading();
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            view.showLoading();
          }
        });
  }

  @Override
  public void loadPlaylist(Context context, final PlayListData data,
      boolean isRefresh) {
    // With no data or no presenter to delegate to, nothing loads and the view is left as it is.
    if (data == null || presenter == null) {
      return;
    }

    // This path does not write YouTubeVideoCache. It only reads the cache afterwards for the count
    // passed to showError.
    presenter.loadPlaylist(context, data, isRefresh)
        .map(new Func1<List<YouTubeVideo>, List<YouTubeVideo>>() {
          @Override public List<YouTubeVideo> call(List<YouTubeVideo> youTubeVideos) {
            if (currentAddress == null || !TextUtils.equals(currentAddress, data.getOnlineAddress())) {
              currentAddress = data.getOnlineAddress();
            }
            return filterAds(youTubeVideos);
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<YouTubeVideo>>() {
          @Override
          public void onNext(List<YouTubeVideo> youTubeVideos) {
            super.onNext(youTubeVideos);
            if (view != null) {
              // Unlike showPlaylist, this path turns a null list into the loading state, while an
              // empty list still goes to showVideos.
              if (youTubeVideos != null) {
                view.showVideos(youTubeVideos);
                if (YouTubeVideoCache.getInstance().hasVideos(data.getOnlineAddress())) {
                  List<YouTubeVideo> videos = YouTubeVideoCache.getInstance().getVideos(data.getOnlineAddress());
                  view.showError(videos == null ? 0 : videos.size());
                }
              } else {
                view.showLoading();
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            if (view != null) {
              view.showLoading();
            }
          }
        });
  }

  @Override
  public void playQueue(final PlayService service,
      final int index, List<YouTubeVideo> youTubeVideos) {
    if (presenter == null) {
      return;
    }
    // Conversion runs on a new thread, and the view gets the converted list on the main thread,
    // together with the index it was called with.
    presenter.convertVideos(youTubeVideos)
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<Music>>() {
          @Override
          public void onNext(List<Music> musics) {
            super.onNext(musics);
            if (view != null) {
              view.showMusics(index, musics);
            }
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // An error is treated like completion by calling this observer's onCompleted, so the
            // view is not told of the failure.
            onCompleted();
          }
        });
  }

  @Override
  public void playVideo(YouTubeVideo video, final int index) {
    if (presenter == null) {
      return;
    }
    // No schedulers are set, so showMusicAt runs on whatever thread loadMusic emits.
    presenter.loadMusic(video).subscribe(new EventSubscriber<Music>() {
      @Override public void onNext(Music music) {
        super.onNext(music);
        view.showMusicAt(music, index);
      }
    });
  }

  @Override
  public void openSecondType(OnlineSecondType type, PlayListData data) {
    // type is not used. The playlist goes to an OnlinePlayListFavoriteInteractorImpl created on
    // first use.
    getSearchInteractor2().onPlayListReady(data);
  }

  /**
   * Compares against the simple class name, so CustomizedSecondType matches but a fully qualified
   * name does not.
   */
  public static boolean isCustomizedType(String type) {
    return CustomizedSecondType.class.getSimpleName().equals(type);
  }

  /**
   * Both arguments must be non-null. Then either a special service id or a customized type makes
   * the playlist special.
   */
  public static boolean isSpecialPlaylist(PlayListData data, String type) {
    if (data == null || type == null) {
      return false;
    }
    return isSpecialCategory(data) || isCustomizedType(type);
  }

  public static boolean isSpecialCategory(PlayListData data) {
    if (data == null) {
      return false;
    }
    // The id must equal one of three fixed strings, so a null service id gives false.
    return "31".equals(data.getServiceId())
        || "32".equals(data.getServiceId())
        || "341".equals(data.getServiceId());
  }

  private OnlinePlayListCallback getSearchInteractor2() {
    if (searchInteractor == null) {
      searchInteractor = new OnlinePlayListFavoriteInteractorImpl();
    }
    return searchInteractor;
  }

  /**
   * Registers a new ad listener that hides the loading view once an ad loads. cancelLoading
   * removes it again.
   */
  @Override public void retry() {
    if (presenter != null) {
      presenter.setAdListener(new AdUnit.AdEventListener(){
        @Override public void onAdLoaded() {
          super.onAdLoaded();
          if (view != null) {
            view.hideLoading();
          }
        }
      });
    }
  }

  @Override public void cancelLoading() {
    if (presenter != null) {
      presenter.clearAdListener();
    }
  }

  private List<YouTubeVideo> filterAds(List<YouTubeVideo> input) {
    if (!filterAds) {
      return input;
    }
    return YouTubeAdInserter.insertAds(input);
  }
}

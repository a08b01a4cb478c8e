/*
 * Loads the online music type sections for the current app language and passes them to the view.
 * run chooses a language code from LanguageManager, and requestOnlineMusic fetches the list on an
 * IO thread. On the main thread, the result is saved to preferences and shown, or an error title
 * is shown instead.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.playlist;

import android.content.Context;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.data.Country;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineMusicBean;
import offline.music.songs.free.music.player.ui.onlinemusic.base.OnlineTypeContract;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class OnlineMusicPresenter implements OnlineTypeContract.OnlineTypePresenter {

  private Context context;

  private OnlineTypeContract.OnlineTypeView view;

  public OnlineMusicPresenter(Context context,
      OnlineTypeContract.OnlineTypeView view) {
    this.context = context;
    this.view = view;
  }

  @Override public void run() {
      loadByLanguage();
  }

  public void loadByLanguage() {
    Country language = LanguageManager.getCurrentLanguage();
    String shortLanguage = language.getShortLanguage();
    String subLanguage = language.getShortName();
    // A language the manager does not support is replaced by the code onlinemusic, which is
    // requested as ONLINEMUSIC.
    if (!LanguageManager.getInstance().isSupportedLanguage(shortLanguage)) {
      shortLanguage = "onlinemusic";
    }
    if (shortLanguage.equalsIgnoreCase("en")) {
      requestOnlineMusic(shortLanguage);
    } else if (shortLanguage.equalsIgnoreCase("zh")) {
      // Chinese with no region or with CN is requested as ZH. Any other region, TW for example, is
      // requested as TW.
      if (subLanguage.equals("") || subLanguage.equalsIgnoreCase("CN")) {
        requestOnlineMusic(shortLanguage);
      } else {
        requestOnlineMusic("TW".toUpperCase());
      }
    } else {
      requestOnlineMusic(shortLanguage);
    }
  }

  public void requestOnlineMusic(String language) {
    // The code is upper-cased here, so en is sent as EN. The fixed 70 is passed through unchanged
    // as the first argument.
    SoundApiFactory.getCachedLoggingApi(context).getOnlineMusicList(70, language.toUpperCase())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .unsubscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new PlayerEventSubscriber<OnlineMusicBean>() {
          @Override public void onNext(final OnlineMusicBean musicBean) {
            super.onNext(musicBean);
            // When a view is attached, a null response shows the load error title instead of
            // types.
            if (view != null && musicBean == null) {
              view.showTitle(context.getResources().getString(R.string.load_error_try_later));
              return;
            }
            List<OnlineMusicBean.OnlineTypeData> data = musicBean.getDatas();
            if (data != null) {
              // Types are saved before they are shown, so preferences hold the latest list that
              // arrived with data.
              PrefsUtils.saveOnlineTypes(data);
              view.showTypes(data);
            } else {
              view.showTitle(context.getResources().getString(R.string.load_error_try_later));
            }

          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            // Any error ends in the same error title as a response without data.
            view.showTitle(context.getResources().getString(R.string.load_error_try_later));
          }
        });
  }

}

/*
 * Declares the three roles of the theme screen. The view receives either a theme list or an error
 * text. The presenter loads, saves and adds themes and starts the crop and blur screens. The
 * loader returns Observables, each emitting a whole ArrayList of ThemeBean as one item.
 */
package offline.music.songs.free.music.player.ui.theme.contract;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.ui.theme.data.ThemeBean;

public interface ThemeContract {

    interface ThemeView extends ValueCallback<ThemePresenter> {
        void showThemes(List<ThemeBean> beans);

        void showError(String errorMsg);
    }

    interface ThemePresenter extends Action {
        void loadThemes();

        void saveThemes(List<ThemeBean> beans);

        void addCustomTheme(Bundle bundle);

        void cropTheme(BaseFragment fragment, Uri uri);

        void blurTheme(BaseFragment fragment, Bundle bundle);
    }

    interface ThemeLoader {
        Observable<ArrayList<ThemeBean>> fetchThemes();

        Observable<ArrayList<ThemeBean>> addCustomTheme(Context context, Bundle bundle);
    }

}

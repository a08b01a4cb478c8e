/*
 * Connects the theme view to a ThemeLoader. It subscribes to the loader's Observables and passes
 * the resulting lists, or an error text, to the view. It also saves the user's theme list and
 * starts the crop and blur screens for picked images. loadThemes fetches on the io scheduler and
 * delivers on the main thread; run() from Action starts the same load. saveThemes keeps named web
 * themes with selected ones first, writes them with PrefsUtils, then posts "THEME_CHANGED_EVENT".
 * A null loader turns the load and add calls into no-ops, and a null view only drops their
 * results.
 */
package offline.music.songs.free.music.player.ui.theme.data;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.ui.simplecropview.CropImageActivity;
import offline.music.songs.free.music.player.ui.theme.BlurImageActivity;
import offline.music.songs.free.music.player.ui.theme.contract.ThemeContract.ThemeLoader;
import offline.music.songs.free.music.player.ui.theme.contract.ThemeContract.ThemePresenter;
import offline.music.songs.free.music.player.ui.theme.contract.ThemeContract.ThemeView;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;

public class ThemePresenterImpl implements ThemePresenter {
    private Context context;
    private ThemeView view;
    private ThemeLoader loader;

    public ThemePresenterImpl(Context context, ThemeView view, ThemeLoader loader) {
        this.context = context;
        this.view = view;
        this.loader = loader;
    }

    @Override
    public void run() {
        loadThemes();
    }

    @Override
    public void loadThemes() {
        if (loader != null) {
            loader.fetchThemes().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<ThemeBean>>() {
                        @Override
                        public void onNext(List<ThemeBean> themeBeans) {
                            super.onNext(themeBeans);
                            if (null != view) {
                                // A null or empty list is reported as the error "No Themes" rather
                                // than shown as an empty list.
                                if (null != themeBeans && themeBeans.size() > 0) {
                                    view.showThemes(themeBeans);
                                } else {
                                    view.showError("No Themes");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // A failure here calls showError, as in addCustomTheme.
                            if (null != view) {
                                view.showError("Load Error");
                            }
                            // onCompleted is called by hand here, since Rx does not call it after
                            // onError.
                            onCompleted();
                        }
                    });

        }
    }

    @Override
    public void addCustomTheme(Bundle bundle) {
        if (loader != null) {
            // No schedulers are set here; the loader's Observable chooses its own threads.
            loader.addCustomTheme(context, bundle).subscribe(new BaseObserver<ArrayList<ThemeBean>>() {
                @Override
                public void onNext(ArrayList<ThemeBean> themeBeans) {
                    super.onNext(themeBeans);
                    if (null != view) {
                        view.showThemes(themeBeans);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (null != view) {
                        view.showError("Add Error");
                    }
                }
            });
        }
    }

    @Override
    public void saveThemes(List<ThemeBean> themeBeans) {
        // null is ignored; an empty list still saves an empty list and posts the event.
        if (null == themeBeans) {
            return;
        }

        ArrayList<ThemeBean> beans = new ArrayList<>();
        Observable.from(themeBeans)
                .filter(new Func1() {
                    @Override
                    public Boolean call(Object themeBean) {
                        // Themes with no name, or whose URL lacks "http", such as local file
                        // paths, are left out of the saved list.
                        return ((ThemeBean) themeBean).getName() != null && ((ThemeBean) themeBean).getUrl().contains("http");
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<ThemeBean>() {
                    @Override
                    public void onNext(ThemeBean themeBean) {
                        super.onNext(themeBean);
                        // Each selected theme goes to the front, so the last selected one seen
                        // ends up first; e.g. A, B(selected), C is saved as B, A, C.
                        if (themeBean.isSelected()) {
                            beans.add(0, themeBean);
                        } else {
                            beans.add(themeBean);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after every item has arrived, so the list is complete when written,
                        // and the event is posted only after the write.
                        PrefsUtils.saveThemeList(beans);
                        EventBusManager.getInstance().postEvent("THEME_CHANGED_EVENT");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error still saves whatever was collected so far and posts the event.
                        onCompleted();
                    }
                });
    }

    @Override
    public void blurTheme(BaseFragment fragment, Bundle bundle) {
        if (null != bundle) {
            // The image Uri is read from the "DATA" key; a null bundle starts nothing.
            Uri uri = bundle.getParcelable("DATA");
            // The blur screen reports back to the fragment under request code 1006.
            fragment.startForResult(BlurImageActivity.newInstance(uri),
                    1006);
        }
    }

    @Override
    public void cropTheme(BaseFragment fragment, Uri uri) {
        if (null != uri) {
            // The crop screen is tagged "THEME_CROP" and reports back under request code 1004; a
            // null uri starts nothing.
            fragment.startForResult(CropImageActivity.newInstance(uri, "THEME_CROP"),
                    1004);
        }
    }
}

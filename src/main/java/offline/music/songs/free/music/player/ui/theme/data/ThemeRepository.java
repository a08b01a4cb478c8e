/*
 * Builds the theme list from three sources: themes fetched from the network API, the theme list
 * already saved in PrefsUtils, and the custom image themes saved separately. fetchThemes chains
 * flatMaps that order and filter the network themes, merge them into the saved list, write it
 * back, filter again, and put custom themes in front. addCustomTheme turns a picked image Uri into
 * a new selected custom theme, makes it the current theme and clears the selected flag on saved
 * themes. Names containing "cr_" are dropped whenever AppSettings.isDownloadEnabled() returns
 * false.
 */
package offline.music.songs.free.music.player.ui.theme.data;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.collect.Maps;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.ThemeListModel;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import offline.music.songs.free.music.player.ui.theme.contract.ThemeContract.ThemeLoader;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class ThemeRepository implements ThemeLoader {
    @Override
    public Observable<ArrayList<ThemeBean>> fetchThemes() {
        // The API result is cast to ThemeListModel, and a null getDatas list is treated as empty
        // below.
        return SoundApiFactory.getCachedLoggingApi(AppContextUtils.getContext()).getMusicSubject(70).flatMap(new Func1() {
            @Override
            public Observable<ArrayList<ThemeBean>> call(Object loaderModel) {
                ArrayList<ThemeBean> datas = ((ThemeListModel) loaderModel).getDatas();

                ArrayList<ThemeBean> list = new ArrayList<>();
                if (null == datas) {
                    datas = new ArrayList<>();
                }
                // Sorts by orderNum, highest first, as ThemeBean.compareTo defines.
                Collections.sort(datas);
                boolean isLimitFree = AppSettings.isDownloadEnabled();
                for (int i = 0; i < datas.size(); i++) {
                    String name = datas.get(i).getName();
                    if (name != null) {
                        if (!isLimitFree) {
                            if (!name.contains("cr_")) {
                                // Adding at index 0 reverses the sorted order, so the list ends
                                // with the highest orderNum; e.g. orders 3, 1, 2 sort to 3, 2, 1
                                // and come out as 1, 2, 3. Entries with no name are skipped.
                                list.add(0, datas.get(i));
                            }
                        } else {
                            list.add(0, datas.get(i));
                        }

                    }
                }
                // just() emits the whole list as a single item
                return Observable.just(list);
            }
        }).flatMap(new Func1() {
            @Override
            public Observable<ArrayList<ThemeBean>> call(Object themeBeans) {
                ArrayList<ThemeBean> themes =
                        PrefsUtils.getThemeList();
                if (null == themes) {
                    themes = new ArrayList<>();
                }
                ArrayList<ThemeBean> finalThemes = themes;
                // Indexes the saved themes by name. Guava's uniqueIndex throws if two saved themes
                // share a name or if an entry or name is null, which ends the stream with an
                // error.
                Map<String, ThemeBean> map =
                        Maps.uniqueIndex(finalThemes, new com.google.common.base.Function<ThemeBean, String>() {
                            @Override
                            public String apply(ThemeBean themeBean) {
                                return themeBean == null ? "" : themeBean.getName();
                            }
                        });
                // With nothing saved, the whole fetched list is taken as it is.
                if (map.size() <= 0) {
                    themes.addAll((ArrayList<ThemeBean>) themeBeans);
                } else {
                    for (ThemeBean bean : (ArrayList<ThemeBean>) themeBeans) {
                        // Otherwise the saved themes keep their order and selected flags, and only
                        // fetched themes with new names are added at the end.
                        if (!map.containsKey(bean.getName())) {
                            finalThemes.add(bean);
                        }
                    }
                }
                // The merged list is written back before filtering, so the next load merges
                // against it.
                PrefsUtils.saveThemeList(finalThemes);
                return Observable.just(finalThemes);
            }
        }).onBackpressureBuffer().filter(new Func1() {
            @Override
            public Boolean call(Object themeBeans) {
                return themeBeans != null;
            }
        }).flatMap(new Func1() {
            @Override
            public Observable<ArrayList<ThemeBean>> call(Object themeBeans) {
                // Filtering again also applies the "cr_" rule to themes that came from the saved
                // list.
                return Observable.just(filterThemes((ArrayList<ThemeBean>) themeBeans));
            }
        }).flatMap(new Func1() {
            @Override
            public Observable<ArrayList<ThemeBean>> call(Object themeBeans) {
                ArrayList<ThemeBean> list = new ArrayList<>();

                ArrayList<ThemeBean> customs =
                        PrefsUtils.getCustomThemeList();
                if (null != customs) {
                    // Custom themes go first, so the view receives them ahead of the network and
                    // saved themes.
                    list.addAll(customs);
                }
                list.addAll((ArrayList<ThemeBean>) themeBeans);
                return Observable.just(list);
            }
        });
    }

    @Override
    public Observable<ArrayList<ThemeBean>> addCustomTheme(Context context, Bundle bundle) {
        // The work runs on the io scheduler, and results arrive on the main thread.
        return Observable.just(bundle)
                .map(new Func1() {
                    @Override
                    public ArrayList<ThemeBean> call(Object o) {
                        Bundle bundle = (Bundle) o;
                        Uri uri = bundle.getParcelable("DATA");
                        String path = CropFileUtils.getPathFromUri(context, uri);
                        // The current time in milliseconds serves as the name, so each new custom
                        // theme gets its own name; the theme is created selected.
                        ThemeBean bean = new ThemeBean(path, String.valueOf(System.currentTimeMillis()), true);
                        // This call also clears and saves the selected flags of the stored list,
                        // so the new custom theme is the only selected one.
                        final ArrayList<ThemeBean> themes = loadSavedThemes();
                        ArrayList<ThemeBean> beans = PrefsUtils.getCustomThemeList();

                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        // Clearing first keeps at most one custom theme; any earlier one is
                        // replaced.
                        beans.clear();
                        beans.add(bean);
                        PrefsUtils.saveCustomThemeList(beans);
                        // The picked file path becomes the current theme URL.
                        ThemeManager.getInstance().saveCurrentThemeUrl(path);
                        ArrayList<ThemeBean> finalBeans = new ArrayList<>();
                        finalBeans.addAll(beans);
                        finalBeans.addAll(themes);

                        return finalBeans;
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Keeps named themes in their original order; when isDownloadEnabled() is false, names
     * containing "cr_" are dropped as well.
     */
    private ArrayList<ThemeBean> filterThemes(ArrayList<ThemeBean> themeBeans) {
        ArrayList<ThemeBean> list = new ArrayList<>();
        boolean isLimitFree = AppSettings.isDownloadEnabled();

        for (int i = 0; i < themeBeans.size(); i++) {
            String name = themeBeans.get(i).getName();
            if (name != null) {
                if (!isLimitFree) {
                    if (!name.contains("cr_")) {
                        list.add(themeBeans.get(i));
                    }
                } else {
                    list.add(themeBeans.get(i));
                }

            }
        }
        return list;
    }

    /**
     * A missing saved list becomes empty, and nothing is written for it.
     */
    private ArrayList<ThemeBean> loadSavedThemes() {
        ArrayList<ThemeBean> themes =
                PrefsUtils.getThemeList();

        if (null != themes) {
            for (int i = 0; i < themes.size(); i++) {
                if (themes.get(i).isSelected()) {
                    themes.get(i).setSelected(false);
                }
            }
            PrefsUtils.saveThemeList(themes);
        } else {
            themes = new ArrayList<>();
        }
        return filterThemes(themes);
    }
}

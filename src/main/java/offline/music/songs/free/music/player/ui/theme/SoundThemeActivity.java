/*
 * A fragment screen lets the user pick a wallpaper theme from a horizontal list, or add a custom
 * theme from an image. On view creation it builds the adapter, shows the saved wallpaper and asks
 * a ThemePresenterImpl to load themes; the presenter answers through showThemes, but the list
 * reaches the adapter only after onLazyInitView has set ready. Adding an image first goes through
 * a storage permission check in StoragePermissionHelper, then hands results with request codes
 * 1003, 1004 and 1006 to the presenter to crop, blur and add the theme. Leaving saves the list on
 * back press and reports the chosen theme on destroy.
 */
package offline.music.songs.free.music.player.ui.theme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.ActivityThemeBinding;
import offline.music.songs.free.music.player.firebase.push.PushMessage;
import offline.music.songs.free.music.player.firebase.push.ThemePushMessage;
import offline.music.songs.free.music.player.ui.theme.adapter.ThemeAdapter;
import offline.music.songs.free.music.player.ui.theme.contract.ThemeContract;
import offline.music.songs.free.music.player.ui.theme.data.ThemeBean;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.ui.theme.data.ThemePresenterImpl;
import offline.music.songs.free.music.player.ui.theme.data.ThemeRepository;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.BitmapUtils;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.PermissionUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * 主题选择界面
 */
public class SoundThemeActivity extends BaseFragment<ActivityThemeBinding> implements BaseRecyclerAdapter.OnItemClickListener, ThemeContract.ThemeView {

    private ThemeContract.ThemePresenter presenter;
    private ThemeAdapter adapter;
    /**
     * Refilled in place by showThemes and handed to the adapter by refreshThemes.
     */
    private List<ThemeBean> themes = new ArrayList<>();
    /**
     * Set by onLazyInitView; until then refreshThemes does nothing, so themes that arrive earlier
     * wait in the themes field.
     */
    private boolean ready = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        PrefsUtils.putBoolean("QUIT_RECOMMEND_THEME", false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it creates the adapter, and showThemes drops any list
        // delivered while adapter is still null.
        initViews();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and reads the theme URL that selectTheme last saved.
        reportSelectedTheme();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries a Uri is passed to the presenter for cropping.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && null != presenter && null != data.getData()) {
            presenter.cropTheme(this, data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request-code filtering happens in the helper, which ignores every code but its own.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both branches need result code 2001: 1004 passes its bundle to blurTheme, and 1006
        // passes its bundle to addCustomTheme after also skipping a null bundle.
        if (requestCode == 1004 && resultCode == 2001) {
            if (null != presenter) {
                presenter.blurTheme(this, data);
            }
        } else if (requestCode == 1006 && resultCode == 2001) {
            if (null != data && null != presenter) {
                presenter.addCustomTheme(data);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (null != presenter) {
            // Persists the adapter's list, as rearranged by showThemes, before the base class
            // handles the back press.
            presenter.saveThemes(adapter.getItems());
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void accept(ThemeContract.ThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showThemes(final List<ThemeBean> themes) {
        if (null != adapter) {
            if (null == this.themes) {
                this.themes = new ArrayList<>();
            }
            this.themes.clear();
            this.themes.addAll(themes);
            // A default entry with an empty URL is added only when more than one theme arrived: in
            // front if the first theme's URL contains "http", otherwise at index 1 so the first
            // entry stays first. Example: two remote themes R1, R2 give [default, R1, R2]; a local
            // file L followed by R1 gives [L, default, R1].
            if (this.themes.size() > 1) {
                if (this.themes.get(0).getUrl().contains("http")) {
                    this.themes.add(0, new ThemeBean("", "default", false));
                } else {
                    this.themes.add(1, new ThemeBean("", "default", false));
                }
            }
            refreshThemes();
        }
    }

    @Override
    public void showError(final String errorMsg) {
        Toast.makeText(getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        ThemeManager themeManager = ThemeManager.getInstance();
        // View type 0 starts the custom-image flow and type 1 selects an existing theme; any other
        // type is ignored.
        int viewType = adapter.getItemViewType(position);
        switch (viewType) {
            case 0:
                // The value returned by runWithPermission becomes the activity flag; each branch
                // that ends the permission flow sets it back to false.
                PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStoragePermission(SoundThemeActivity.this);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE));
                break;
            case 1:
                selectTheme(position, themeManager);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Replays any themes that showThemes stored before lazy init.
        ready = true;
        refreshThemes();
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    /**
     * Reached directly when the permission is already held, or from the permission result; the
     * flag is cleared before the image picker opens.
     */
    public void onStoragePermissionGranted() {
        PermissionUtils.setActivityFlag(getActivity(), false);
        DeviceUtils.pickImage(this);
    }

    public void showStoragePermissionRationale() {
        // Shown when the user refused but the system may still ask again; confirming restarts the
        // request through runWithPermission, and cancelling clears the flag.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                    }
                },
                new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        PermissionUtils.setActivityFlag(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                StoragePermissionHelper.requestStoragePermission(SoundThemeActivity.this);
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                }, R.string.permission_dialog_storage_content);
    }

    public void showStoragePermissionDenied() {
        // Shown when the system will not show the request again; both buttons clear the flag, and
        // confirming also opens the app settings so access can be granted there.
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                    }
                },
                new DialogHelper.Callback() {
                    @Override
                    public void onResult(Object result) {
                        PermissionUtils.setActivityFlag(getActivity(), false);
                        AppNavigator.openAppSettings();
                    }
                }, R.string.permission_dialog_storage_content);
    }

    private void initPresenter() {
        ThemeRepository themeRepository = new ThemeRepository();
        accept(new ThemePresenterImpl(getAppContext(), this, themeRepository));
        if (presenter != null) {
            presenter.loadThemes();
        }
    }

    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popOrBack();
            }
        });
        // Shows the saved wallpaper right away, before any themes have loaded.
        loadCurrentWallpaper();
        adapter = new ThemeAdapter();
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(manager);
    }

    /**
     * 选择主题
     * 会改变背景和图片
     */
    public void selectTheme(int position, ThemeManager themeManager) {
        // Adapter positions are one ahead of item indices, so the previous selection's item sits
        // at getSelectedPosition() - 1; a value below 0 means there is no earlier item to clear.
        // Example: selected position 3 unselects item 2.
        int selectedPosition = adapter.getSelectedPosition() - 1;
        if (selectedPosition > -1) {
            ThemeBean bean = (ThemeBean) adapter.getItem(selectedPosition);
            bean.setSelected(false);
        }
        adapter.setSelectedPosition(position);
        // Same offset for the new choice: clicking adapter position 2 marks item 1 selected.
        ThemeBean bean = (ThemeBean) adapter.getItem(position - 1);
        bean.setSelected(true);
        // Full refresh so both the old and the new row redraw.
        adapter.notifyDataSetChanged();
        // The bitmap loads asynchronously; on success it fills ivWallpaper, then a blurred copy
        // made by blurBitmap is set as the root background. A load failure falls back to the
        // bundled wallpaper image.
        ThemeManager.getInstance().loadBitmap(getAppContext(), themeManager.resolveImageSource(bean.getUrl())).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                binding.getRoot().setBackgroundResource(R.mipmap.img_wallpaper);
                return false;
            }

            @Override
            public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // A recycled bitmap is skipped, leaving the wallpaper and background as they were.
                if (!BitmapUtils.isBitmapRecycled(bitmap)) {
                    binding.ivWallpaper.setImageBitmap(bitmap);
                    // The blur runs on a new thread, and observeOn moves delivery to the main
                    // thread before any view is touched.
                    rx.Observable.create(new rx.Observable.OnSubscribe() {
                        @Override
                        public void call(Object obj) {
                            emitBlurred((Subscriber<? super Bitmap>) obj);
                        }

                        public void emitBlurred(Subscriber<? super Bitmap> oe) {
                            oe.onNext(ThemeManager.blurBitmap(getAppContext(), bitmap, 25, 0.2f));
                            oe.onCompleted();
                        }
                    }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            super.onNext(bitmap);
                            binding.getRoot().setBackground(new BitmapDrawable(getResources(), bitmap));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A blur failure falls back to the bundled wallpaper, just as a load
                            // failure does.
                            binding.getRoot().setBackgroundResource(R.mipmap.img_wallpaper);
                        }
                    });
                }
                // Returning false leaves Glide to notify the target as usual.
                return false;
            }
        }).submit();
        // The URL is saved as soon as the user selects, not after the image loads, so a failed
        // load still changes the stored theme.
        themeManager.saveCurrentThemeUrl(bean.getUrl());
    }

    /**
     * 加载当前的主题背景
     */
    private void loadCurrentWallpaper() {
        String currentTheme = PrefsUtils.getString("CURRENT_THEME_URL", "");
        // Same load-and-blur path as selectTheme, but a failed load leaves the background
        // unchanged and blur errors go only to BaseObserver.
        ThemeManager.getInstance()
                .loadBitmap(getAppContext(), ThemeManager.getInstance().resolveImageSource(currentTheme))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource
                            dataSource, boolean isFirstResource) {
                        if (!BitmapUtils.isBitmapRecycled(bitmap)) {
                            binding.ivWallpaper.setImageBitmap(bitmap);
                            rx.Observable.create(new rx.Observable.OnSubscribe() {
                                @Override
                                public void call(Object obj) {
                                    emitBlurred((Subscriber<? super Bitmap>) obj);
                                }

                                public void emitBlurred(Subscriber<? super Bitmap> oe) {
                                    oe.onNext(ThemeManager.blurBitmap(getAppContext(), bitmap, 25, 0.2f));
                                    oe.onCompleted();
                                }
                            }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Bitmap>() {
                                @Override
                                public void onNext(Bitmap bitmap) {
                                    super.onNext(bitmap);
                                    binding.getRoot().setBackground(new BitmapDrawable(getResources(), bitmap));
                                }
                            });
                        }
                        return false;
                    }
                }).submit();
    }

    /**
     * 刷新主题界面并设置当前壁纸
     */
    private void refreshThemes() {
        // Both showThemes and onLazyInitView call here, so whichever of them runs second is the
        // one that shows the list.
        if (ready) {
            if (null != themes && themes.size() > 0) {
                adapter.setItems(themes);
                adapter.notifyDataSetChanged();
                // Arguments are read again on every refresh, so a theme named in a push message is
                // selected again each time the list refreshes.
                selectThemeFromBundle(getArguments());
            }
            // The saved wallpaper is reloaded even when the list is empty.
            loadCurrentWallpaper();
        }
    }

    /**
     * 根据参数中传入的主题消息选中对应的主题
     */
    private void selectThemeFromBundle(Bundle data) {
        if (null == data) {
            return;
        }
        String action = data.getString("ACTION");
        PushMessage pushMessage = null;
        // Only this exact action string makes the DATA extra count; any other action leaves
        // pushMessage null and nothing is selected.
        if ("online.oflline.music.player.local.player.ACTION_SELECT_THEME".equals(action)) {
            pushMessage = (PushMessage) data.getSerializable("DATA");
        }
        // The target class must be exactly ThemePushMessage before the cast is made.
        if (null != pushMessage && ThemePushMessage.class == pushMessage.getTargetClass()) {
            ThemePushMessage themePushMessage = (ThemePushMessage) pushMessage;
            // Emissions are handled on the main thread because they change adapter state and
            // views.
            themePushMessage.createObservable(getAppContext())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            // A missing adapter or an empty list ends the callback without
                            // selecting anything.
                            if (null == adapter) {
                                return;
                            }
                            List<ThemeBean> items = adapter.getItems();
                            if (null == items || items.size() <= 0) {
                                return;
                            }
                            for (int i = 0; i < items.size(); i++) {
                                ThemeBean themeBean = items.get(i);
                                // The emitted string is matched against theme names, and only the
                                // first match is selected. selectTheme() takes an adapter position,
                                // one ahead of the item index i.
                                if (TextUtils.equals(themeBean.getName(), s)) {
                                    selectTheme(i + 1, ThemeManager.getInstance());
                                    break;
                                }
                            }
                        }
                    });
        }
    }

    /*
     * 退出主题选择界面时报告当前选择的主题
     * */
    private void reportSelectedTheme() {
        String currentThemeUrl = ThemeManager.getInstance().getCurrentThemeUrl();
        String currentThemeName = null;
        // The default entry has an empty URL, so an empty current URL is reported with the
        // default-theme label.
        if (!TextUtils.isEmpty(currentThemeUrl)) {
            ArrayList<ThemeBean> themes = PrefsUtils.getThemeList();
            if (null != themes && themes.size() > 0) {
                for (ThemeBean themeBean : themes) {
                    if (TextUtils.equals(themeBean.getUrl(), currentThemeUrl)) {
                        currentThemeName = themeBean.getName();
                        break;
                    }
                }
            } else {
                // With no stored theme list, nothing is tracked at all.
                return;
            }
        } else {
            currentThemeName = "默认主题";
        }
        // A URL that matches no stored theme, or a match whose name is empty, is reported with the
        // custom-theme label.
        if (TextUtils.isEmpty(currentThemeName)) {
            currentThemeName = "自定义主题";
        }
        FirebaseTracker.track(getAppContext(), "主题", "点击入口", currentThemeName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }
}

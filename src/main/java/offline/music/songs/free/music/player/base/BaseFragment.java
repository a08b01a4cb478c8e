/*
 * Base for data-bound fragments on the Fragmentation library: it inflates getLayoutId, optionally
 * pads one view by the status bar height, stays registered with the event bus from onCreate to
 * onDestroy and, when themeAware is set, loads the theme background on view creation and on theme
 * events. When it becomes visible it notifies the other BaseFragments of its fragment manager
 * through onFragmentVisible. pop hands the back action to SoundBannerActivity when hosted there,
 * and every fragment uses Animators.slideAnimator.
 */
package offline.music.songs.free.music.player.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.ui.theme.data.ThemeManager;
import offline.music.songs.free.music.player.utils.DisplayUtils;

import me.yokeyword.fragmentation.ISupportFragment;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<T extends ViewDataBinding> extends me.yokeyword.fragmentation.SupportFragment {

    protected T binding;

    /**
     * Off by default, unlike BaseActivity; it must be set before onViewCreated for the first
     * background load to happen.
     */
    protected boolean themeAware = false;

    public void setThemeAware(boolean themeAware) {
        this.themeAware = themeAware;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
        Logger.info(getLogTag(), "LifeCycle onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Subclasses opt in through usesStatusBarPadding and pick the view through getPaddingView;
        // the new padding replaces all four existing padding values of that view.
        if (usesStatusBarPadding() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View paddingView = getPaddingView();
            paddingView.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        }
        Logger.info(getLogTag(), "LifeCycle onCreateView");
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding was set in onCreateView, so this works on the inflated root.
        if (themeAware) applyThemeTo(binding.getRoot());
        Logger.info(getLogTag(), "LifeCycle onViewCreated");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(getLogTag(), "LifeCycle onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(getLogTag(), "LifeCycle onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        Logger.info(getLogTag(), "LifeCycle onDestroy");
    }

    @Subscribe
    public void onEvent(String event) {
        if ("THEME_CHANGED_EVENT".equals(event)) {
            if (themeAware) updateTheme();
        }
    }

    protected abstract int getLayoutId();

    public View getRootView() {
        return binding.getRoot();
    }

    public void updateTheme() {
        applyThemeTo(getRootView());
    }

    public void applyThemeTo(View view) {
        Activity context = getActivity();
        // Skips the load when detached or finishing, so the callback is not set up for views of a
        // closing activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        ThemeManager.getInstance().loadCurrentBanner(context.getApplicationContext(), new ThemeManager.DrawableCallback() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
                if (drawable != null) {
                    view.setBackground(drawable);
                }
            }
        }, 1);
    }

    /**
     * Tells the other fragments of the same manager that this one became visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (getFragmentManager() == null) {
            return;
        }
        // Only fragments of this manager are notified; the fragment itself and entries that are
        // not BaseFragments are skipped.
        for (android.support.v4.app.Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment != this && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onFragmentVisible(this);
            }
        }
    }

    /**
     * Called when another fragment of the same manager became visible (e.g. one started on top).
     */
    public void onFragmentVisible(ISupportFragment fragment) {
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public Context getAppContext() {
        // The result is always an application-level context, never the activity.
        Context context = getContext();
        // Once detached, falls back to the application.
        return context == null ? SoundMusicApplication.getInstance() : context.getApplicationContext();
    }

    protected boolean usesStatusBarPadding() {
        return false;
    }

    protected View getPaddingView() {
        return binding.getRoot();
    }

    @Override
    public me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return Animators.slideAnimator;
    }

    @Override
    public void pop() {
        FragmentActivity activity = getActivity();
        // Detached, or in any other host, the library's pop removes this fragment; in
        // SoundBannerActivity the activity's back handling decides instead.
        if (activity == null || !(activity instanceof SoundBannerActivity)) {
            super.pop();
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Prefers the activity's back press and falls back to pop() only when detached.
     */
    protected void popOrBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        } else {
            pop();
        }
    }
}

/*
 * Maps a web browsing screen in a LinearLayout into fields. It holds a toolbar with next and list
 * icons, a progress bar, a SwipeRefreshLayout, a SoundCompatWebView, and the unload_layout and
 * unload_img views. With no variables, all of the binding's real work happens when the constructor
 * captures the views. Later rebind passes only clear the dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.widget.SoundCompatWebView;

public class WebBrowserBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SoundCompatWebView webView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageView listButton;
    public final ImageView nextButton;
    private final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final ImageView unloadImage;
    public final LinearLayout unloadLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_next, 2);
        sViewsWithIds.put(R.id.iv_list, 3);
        sViewsWithIds.put(R.id.progress, 4);
        // The id container maps to slot 5, which is read back as the SwipeRefreshLayout
        // swipeRefresh.
        sViewsWithIds.put(R.id.container, 5);
        // apps_webview fills slot 6 and must be a SoundCompatWebView for the cast below to
        // succeed.
        sViewsWithIds.put(R.id.apps_webview, 6);
        sViewsWithIds.put(R.id.unload_layout, 7);
        sViewsWithIds.put(R.id.unload_img, 8);
    }

    public WebBrowserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root in slot 0 plus the eight ids, the highest of which is 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // The casts run after mapBindings returns. A slot whose view has a different class throws
        // ClassCastException here, during construction.
        this.webView = (SoundCompatWebView) bindings[6];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[5];
        this.listButton = (ImageView) bindings[3];
        this.nextButton = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.unloadImage = (ImageView) bindings[8];
        this.unloadLayout = (LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 and then calling requestRebind schedules a pass, and executeBindings
            // resets the flag to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, because the flag
            // starts at -1 and is then set to 1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

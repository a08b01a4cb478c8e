/*
 * Wraps the fragment_online_artist layout, which has a CoordinatorLayout root holding an app bar
 * with two images, a header and a name label, a toolbar, a SmartTabLayout and a ViewPager. The
 * constructor has mapBindings fill a nine-slot array from one walk of the views, using
 * sViewsWithIds for slots 1 to 8, and casts each slot into a typed field. It then calls
 * invalidateAll, so the binding reports pending work until the first executeBindings call. No
 * variables are declared, so setVariable and onFieldChange always return false.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/fragment_online_artist.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class FragmentOnlineArtistBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Eight ids take slots 1 to 8, in the order app bar, background image, header, cover, name,
     * toolbar, tabs, pager. The constructor reads the same indices.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.background_image, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.cover_image, 4);
        sViewsWithIds.put(R.id.artist_name, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    public final AppBarLayout appBarLayout;
    public final TextView artistName;
    public final ImageView backgroundImage;
    public final ImageView coverImage;
    public final LinearLayout headerLayout;
    /**
     * Cast from slot 7 to SmartTabLayout, from the com.ogaclejapan.smarttablayout library. The
     * cast fails if R.id.tab_layout uses a different class.
     */
    public final SmartTabLayout tabLayout;
    /**
     * The support library Toolbar, from slot 6.
     */
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private final CoordinatorLayout mboundView0;
    private long dirtyFlags = -1L;

    public FragmentOnlineArtistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 9 is the root plus eight mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.artistName = (TextView) bindings[5];
        this.backgroundImage = (ImageView) bindings[2];
        this.coverImage = (ImageView) bindings[4];
        this.headerLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the CoordinatorLayout root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.tabLayout = (SmartTabLayout) bindings[7];
        this.toolbar = (Toolbar) bindings[6];
        this.viewPager = (ViewPager) bindings[8];
        setRootTag(root);
        // Sets dirtyFlags to 0x1L and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags without touching any view.
            dirtyFlags = 0;
        }
    }
}

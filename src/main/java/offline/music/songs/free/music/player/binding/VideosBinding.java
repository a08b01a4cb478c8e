package offline.music.songs.free.music.player.binding;

import android.databinding.f_2;
import android.databinding.l;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import offline.music.songs.free.music.player.R;

public class VideosBinding extends l {

    private static final l.b_2 includes = new l.b_2(5);

    private static final SparseIntArray viewIds;

    static {
        // The order is reversed from the other list screens: empty_view takes slot 1 and
        // common_loading_layout takes slot 2.
        includes.a(0, new String[]{"empty_view", "common_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
        viewIds = new SparseIntArray();
        // The tab strip and pager take slots 3 and 4.
        viewIds.put(R.id.videos_tab, 3);
        viewIds.put(R.id.videos_pager, 4);
    }

    public final EmptyViewBinding emptyView;
    public final CommonLoadingBinding loadingLayout;
    private final ConstraintLayout rootLayout;
    public final ViewPager pager;
    public final TabLayout tabLayout;
    private long dirtyFlags = -1L;

    public VideosBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 5, includes, viewIds);
        // Slot 1 is the empty view here. Indices copied from FamilyBinding unchanged would fail
        // these casts.
        this.emptyView = (EmptyViewBinding) bindings[1];
        b(this.emptyView);
        this.loadingLayout = (CommonLoadingBinding) bindings[2];
        b(this.loadingLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pager = (ViewPager) bindings[4];
        this.tabLayout = (TabLayout) bindings[3];
        a(root);
        // d() calls into emptyView and loadingLayout, so it must follow their assignment.
        d();
    }

    // Marks this binding and the included layouts dirty.
    @Override
    public void d() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        emptyView.d();
        loadingLayout.d();
        g();
    }

    // True while this binding or an included layout is still dirty.
    @Override
    public boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyView.e()) {
            return true;
        }
        if (loadingLayout.e()) {
            return true;
        }
        return false;
    }

    // No own expressions: clears the dirty flags, then runs the included layouts.
    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This order matches d(): the empty view first, then loading.
        a(emptyView);
        a(loadingLayout);
    }
}

package offline.music.songs.free.music.player.binding;

import android.databinding.f_2;
import android.databinding.l;
import android.util.SparseIntArray;
import android.view.View;

public class PlaceholderBinding extends l {

    private static final l.b_2 includes = null;

    /**
     * There is no id map because the root, at slot 0, is the only view bound. That is why the
     * count below is 1.
     */
    private static final SparseIntArray viewIds = null;

    private final View rootView;
    /**
     * Every bit starts set, and the constructor's d() then narrows the value to 0x1.
     */
    private long dirtyFlags = -1L;

    public PlaceholderBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 1, includes, viewIds);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        a(root);
        d();
    }

    // Marks all bindings dirty.
    @Override
    public void d() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        g();
    }

    // True while a binding is still dirty.
    @Override
    public boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // The layout binds no expressions; the dirty flags are only cleared.
    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and clear share d()'s lock, so a later mark is kept.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

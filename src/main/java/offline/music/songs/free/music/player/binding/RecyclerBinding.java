package offline.music.songs.free.music.player.binding;

import android.databinding.f_2;
import android.databinding.l;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerBinding extends l {

    private static final l.b_2 includes = null;

    /**
     * There is no id map because the list itself is the root at slot 0.
     */
    private static final SparseIntArray viewIds = null;

    public final RecyclerView recyclerView;
    private long dirtyFlags = -1L;

    public RecyclerBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 1, includes, viewIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // Here the root whose tag is cleared is the RecyclerView itself.
        this.recyclerView.setTag(null);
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
            // The swap runs under d()'s lock, so a later mark is kept.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

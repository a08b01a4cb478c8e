package offline.music.songs.free.music.player.binding;

import android.databinding.f_2;
import android.databinding.l;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class AutoPlayBinding extends l {

    private static final l.b_2 includes = null;

    /**
     * R.id.auto at slot 3 becomes autoLayout, and sc_auto at slot 4 becomes autoSwitch.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.recyclerView, 2);
        viewIds.put(R.id.auto, 3);
        viewIds.put(R.id.sc_auto, 4);
    }

    public final LinearLayout autoLayout;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SwitchCompat autoSwitch;
    public final Toolbar toolbar;
    private long dirtyFlags = -1L;

    public AutoPlayBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots: the root plus four mapped ids.
        final Object[] bindings = a(bindingComponent, root, 5, includes, viewIds);
        // autoLayout and rootLayout are both LinearLayouts, so mixing up slots 0 and 3 would run
        // but bind the wrong view.
        this.autoLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.autoSwitch = (SwitchCompat) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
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
            // The read and clear share d()'s lock.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

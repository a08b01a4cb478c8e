package offline.music.songs.free.music.player.binding;

import android.databinding.f_2;
import android.databinding.l;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.songs.free.music.player.R;

public class FloatWindowSwitchBinding extends l {

    private static final l.b_2 includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        // sc_float_window at slot 2 is read as a SwitchCompat, so the layout must declare that
        // class.
        viewIds.put(R.id.sc_float_window, 2);
    }

    private final LinearLayout rootLayout;
    public final SwitchCompat floatWindowSwitch;
    public final Toolbar toolbar;
    private long dirtyFlags = -1L;

    public FloatWindowSwitchBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root, the toolbar and the switch.
        final Object[] bindings = a(bindingComponent, root, 3, includes, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The switch is slot 2 and the toolbar slot 1, matching viewIds.
        this.floatWindowSwitch = (SwitchCompat) bindings[2];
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
            // The flags are read and cleared under d()'s lock, so a mark made after the swap
            // survives.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

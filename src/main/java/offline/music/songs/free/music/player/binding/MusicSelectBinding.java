package offline.music.songs.free.music.player.binding;

import android.databinding.f_2;
import android.databinding.l;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class MusicSelectBinding extends l {

    private static final l.b_2 includes = null;

    /**
     * Field names differ from the ids: add_music_list is recyclerView, select_all is
     * selectAllLayout, and select_all_RadioB is selectAllRadio.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.select_all, 2);
        viewIds.put(R.id.select_all_RadioB, 3);
        viewIds.put(R.id.add_music_list, 4);
        viewIds.put(R.id.add_playlist_btn_parent, 5);
        viewIds.put(R.id.add_playlist_btn, 6);
        viewIds.put(R.id.delete_selected, 7);
    }

    public final RecyclerView recyclerView;
    public final TextView addPlaylistBtn;
    public final FrameLayout addPlaylistBtnParent;
    public final TextView deleteSelected;
    private final LinearLayout rootLayout;
    public final RelativeLayout selectAllLayout;
    public final CheckBox selectAllRadio;
    public final Toolbar toolbar;
    private long dirtyFlags = -1L;

    public MusicSelectBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are eight slots: the root plus the seven ids above.
        final Object[] bindings = a(bindingComponent, root, 8, includes, viewIds);
        this.recyclerView = (RecyclerView) bindings[4];
        // addPlaylistBtn and deleteSelected are both TextViews, so swapping slots 6 and 7 would
        // bind the wrong view without failing.
        this.addPlaylistBtn = (TextView) bindings[6];
        this.addPlaylistBtnParent = (FrameLayout) bindings[5];
        this.deleteSelected = (TextView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectAllLayout = (RelativeLayout) bindings[2];
        // select_all_RadioB is read as a CheckBox, so the layout must declare that type whatever
        // the id suggests.
        this.selectAllRadio = (CheckBox) bindings[3];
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

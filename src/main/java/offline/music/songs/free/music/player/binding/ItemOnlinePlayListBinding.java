/*
 * Gives an online playlist row typed access to its cover image, name and count texts, playing
 * indicator and menu icon, resolved once when the binding is built. mapBindings fills six slots
 * with the root LinearLayout at 0, the constructor casts the rest into fields, and invalidateAll
 * then sets the dirty flag and requests a rebind. That rebind only resets the flag, since no
 * variables or observables are bound.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/item_online_play_list.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ItemOnlinePlayListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.count_text, 3);
        sViewsWithIds.put(R.id.playing_indicator, 4);
        // The view with id iv_play_list_menu takes slot 5, which the constructor assigns to
        // moreButton.
        sViewsWithIds.put(R.id.iv_play_list_menu, 5);
    }

    public final TextView countText;
    public final ImageView coverImage;
    public final ImageView moreButton;
    public final TextView nameText;
    public final ImageView playingIndicator;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public ItemOnlinePlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.countText = (TextView) bindings[3];
        this.coverImage = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's own tag is cleared after mapping; setRootTag below then attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        this.moreButton = (ImageView) bindings[5];
        this.nameText = (TextView) bindings[2];
        this.playingIndicator = (ImageView) bindings[4];
        setRootTag(root);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        // Resets the flag under the lock, taking hasPendingBindings from true to false, for
        // example by changing the value from 1 to 0; no view is touched.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ItemOnlinePlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Creates the binding through DataBindingUtil for item_online_play_list; when attachToRoot
        // is true the row is also added to the parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_online_play_list, root, attachToRoot);
    }
}

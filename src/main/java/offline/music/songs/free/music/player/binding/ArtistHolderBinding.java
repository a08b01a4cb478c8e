/*
 * Gives callers typed references to the views of the artist row: cover, name, count, animation
 * image and menu button. A static table pairs each view ID with a slot in the array that
 * mapBindings fills from the inflated tree. The constructor casts each slot into a field and then
 * marks the binding dirty. There are no variables or observed fields, so a rebind only resets the
 * pending flag. The two inflate helpers build an instance from R.layout.holder_artist.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class ArtistHolderBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because this layout pulls in no other binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The value is the array slot for that ID, and slot 0 is kept for the root. That is why
        // IDs start at 1 and why mapBindings is asked for 6 slots, the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.iv_anim, 4);
        sViewsWithIds.put(R.id.iv_menu, 5);
    }

  
    public final ImageView animImage;

    public final ImageView coverImage;
    public final ImageButton menuButton;
    private final LinearLayout rootLayout;
    public final TextView countText;
    public final TextView nameText;
    /**
     * Starts at -1 (all 64 bits set), so hasPendingBindings is true until the first
     * executeBindings, even before invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public ArtistHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Example: R.id.tv_count is paired with 3, so the count TextView ends up in bindings[3].
        // If a view of another type carried that ID, the cast below would throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.animImage = (ImageView) bindings[4];
        this.coverImage = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's plain tag once it has been mapped. setRootTag below then attaches
        // this binding to the root so it can be found from the view.
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[2];
        setRootTag(root);
        // Called last, once every field is assigned, so the binding is complete before a rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this, as executeBindings does, so setting the flag cannot interleave with its
        // read-and-clear.
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still owed. The flags return to 0 only inside
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is turned down with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was told of 0 observed fields, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the only work is clearing the flags under the lock.
        // After it, hasPendingBindings returns false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Passes the default component that DataBindingUtil holds.
     */
    public static ArtistHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ArtistHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root, following
        // LayoutInflater's meaning.
        return DataBindingUtil.inflate(inflater, R.layout.holder_artist, root, attachToRoot, bindingComponent);
    }
}

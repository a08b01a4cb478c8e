/*
 * Gathers an image, two titles or tips text views, a content text and a button from an inflated
 * layout into typed final fields during one constructor walk of the view tree. The root container
 * is a public field here too. No expressions are bound, so the flag word only tracks whether a
 * pass is owed.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class NoNetworkBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * For example, scan_audio_btn maps to slot 5 and becomes the Button scanAudioBtn, and
     * no_network_download_tips in slot 4 becomes noNetworkTips. With the root, the array has 6
     * entries in all.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.not_network_img, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.no_network_download_tips, 4);
        viewIds.put(R.id.scan_audio_btn, 5);
    }

    public final TextView content;
    public final TextView noNetworkTips;
    public final LinearLayout rootLayout;
    public final ImageView notNetworkImg;
    public final Button scanAudioBtn;
    public final TextView title;
    /**
     * Holds -1 until the constructor's invalidateAll() sets 0x1. executeBindings() later sets it
     * to 0.
     */
    private long dirtyFlags = -1L;

    public NoNetworkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.content = (TextView) bindings[3];
        this.noNetworkTips = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag, after which setRootTag() attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.notNetworkImg = (ImageView) bindings[1];
        this.scanAudioBtn = (Button) bindings[5];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    // Marks all bindings dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules a pass through the library. That pass runs executeBindings(), which zeroes the
        // flag.
        requestRebind();
    }

    // True while a binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers false for every variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // The layout binds no expressions; the dirty flags are only cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the same lock as invalidateAll(), so a mark made after the
            // swap is not wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Wraps the fragment_recommend layout, which has a FrameLayout root holding a close icon, a music
 * area with a card, a cover image and a note container, a title, two text buttons and an
 * empty-state layout. The constructor runs mapBindings once to fill a ten-slot array, placing the
 * ids listed in sViewsWithIds in slots 1 to 9, and casts each slot into a public field. Several
 * field names differ from their view ids, so the slot numbers are the reliable link between each
 * field and its view. No variables are bound, and the dirty flag only tracks the first pass.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/fragment_recommend.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class FragmentRecommendBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Nine ids take slots 1 to 9. For example, R.id.gift_close is slot 1, and the constructor
        // casts slot 1 into closeButton.
        sViewsWithIds.put(R.id.gift_close, 1);
        sViewsWithIds.put(R.id.music_layout, 2);
        sViewsWithIds.put(R.id.card_layout, 3);
        sViewsWithIds.put(R.id.cover_image, 4);
        sViewsWithIds.put(R.id.note_container, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.gift_again_btn, 7);
        sViewsWithIds.put(R.id.play_add_btn, 8);
        sViewsWithIds.put(R.id.empty_layout, 9);
    }

    /**
     * Filled from slot 7, the view with id R.id.gift_again_btn.
     */
    public final TextView againButton;
    public final FrameLayout cardLayout;
    /**
     * Filled from slot 1, the view with id R.id.gift_close.
     */
    public final ImageView closeButton;
    public final ImageView coverImage;
    public final LinearLayout emptyLayout;
    public final LinearLayout musicLayout;
    public final FrameLayout noteContainer;
    /**
     * Filled from slot 8, the view with id R.id.play_add_btn.
     */
    public final TextView playAddButton;
    public final TextView titleText;
    private final FrameLayout mboundView0;
    private long dirtyFlags = -1L;

    public FragmentRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 10 is the root plus nine mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.againButton = (TextView) bindings[7];
        this.cardLayout = (FrameLayout) bindings[3];
        this.closeButton = (ImageView) bindings[1];
        this.coverImage = (ImageView) bindings[4];
        this.emptyLayout = (LinearLayout) bindings[9];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on it.
        this.mboundView0.setTag(null);
        this.musicLayout = (LinearLayout) bindings[2];
        this.noteContainer = (FrameLayout) bindings[5];
        this.playAddButton = (TextView) bindings[8];
        this.titleText = (TextView) bindings[6];
        setRootTag(root);
        // Leaves dirtyFlags at 0x1L, so hasPendingBindings is true until executeBindings runs.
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
            // Reads the flags under the same lock that the writers use.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, because nothing in the layout is bound to data.
            dirtyFlags = 0;
        }
    }
}

/*
 * Holds typed references for a ConstraintLayout screen made of a title row with back, title and
 * skip views, a divider, a RecyclerView, and a save area of two TextViews and a ProgressBar. The
 * constructor reads all ten slots from one mapBindings call. Because there are no included
 * layouts, the dirty-flag methods only touch this binding's own bit, and a rebind does nothing but
 * reset it.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/fragment_sound_customized_music_list.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class FragmentSoundCustomizedMusicListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow the order of this table, from title_layout at 1 to saving_progress at 9;
        // slot 0 stays free for the root.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.update_title, 3);
        sViewsWithIds.put(R.id.skip_button, 4);
        sViewsWithIds.put(R.id.update_divider, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.save_button, 7);
        sViewsWithIds.put(R.id.save_text, 8);
        sViewsWithIds.put(R.id.saving_progress, 9);
    }

    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final TextView saveButton;
    public final TextView saveText;
    public final ProgressBar savingProgress;
    public final TextView skipButton;
    public final LinearLayout titleLayout;
    public final View updateDivider;
    public final TextView updateTitle;
    private final ConstraintLayout mboundView0;
    /**
     * Starts with all bits set, so pending bindings are reported until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public FragmentSoundCustomizedMusicListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 10 is the root plus nine ids. The assignments below read slots by these
        // numbers rather than by field order; for example, backButton comes from slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root view's tag before setRootTag below attaches this binding to it.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.saveButton = (TextView) bindings[7];
        this.saveText = (TextView) bindings[8];
        this.savingProgress = (ProgressBar) bindings[9];
        this.skipButton = (TextView) bindings[4];
        this.titleLayout = (LinearLayout) bindings[1];
        // Cast to plain View, so whatever view class sits at update_divider fits this field.
        this.updateDivider = (View) bindings[5];
        this.updateTitle = (TextView) bindings[3];
        setRootTag(root);
        // Called last, after every field is set, so construction ends with a rebind already
        // scheduled.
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
        // Always returns false; with no observed objects, no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

/*
 * Gives typed access to the views of a row under a root LinearLayout: a cover, a play button, a
 * title and three song lines. mapBindings fills a seven-slot array from the view-id table below,
 * with slot 0 as the root. The constructor casts each slot into a final field, then tags the root
 * and schedules a rebind. There are no variables or observed fields, so rebinding only resets
 * dirtyFlags.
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
 * Typed references for layout/item_second_music.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ItemSecondMusicBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must agree with the bindings indices read in the constructor: cover is 1,
     * play button 2 and title 3, then the three song texts take 4 to 6 in order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.play_button, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.first_song_text, 4);
        sViewsWithIds.put(R.id.second_song_text, 5);
        sViewsWithIds.put(R.id.third_song_text, 6);
    }

    public final ImageView coverImage;
    public final TextView firstSongText;
    public final ImageView playButton;
    public final TextView secondSongText;
    public final TextView thirdSongText;
    public final TextView titleText;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public ItemSecondMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.firstSongText = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain view tag after mapping; the binding itself is attached by
        // setRootTag below.
        this.mboundView0.setTag(null);
        this.playButton = (ImageView) bindings[2];
        this.secondSongText = (TextView) bindings[5];
        this.thirdSongText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[3];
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
        // Returns false for every id, since the layout declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ItemSecondMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the row is not added to
        // it.
        return DataBindingUtil.inflate(inflater, R.layout.item_second_music, root, attachToRoot);
    }
}

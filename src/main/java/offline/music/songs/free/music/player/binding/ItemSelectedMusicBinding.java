/*
 * Gives typed access to the seven child views of a selectable song row under a root LinearLayout:
 * a check box, cover and icon images, three texts and a menu button. The constructor lets
 * mapBindings fill an eight-slot array, then casts slots 1 to 7 into final fields whose names do
 * not always follow the view ids. With no variables, rebinding only clears dirtyFlags.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

/**
 * Typed references for layout/item_selected_music.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class ItemSelectedMusicBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The order here decides each slot: 1 is the check box, 2 the cover, 3 the icon, 4 the title,
     * 5 the artist, 6 the text kept in sizeText and 7 the menu.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.selected_music_RadioB, 1);
        sViewsWithIds.put(R.id.music_img, 2);
        sViewsWithIds.put(R.id.icon_view, 3);
        sViewsWithIds.put(R.id.music_name_tv, 4);
        sViewsWithIds.put(R.id.artist_text, 5);
        sViewsWithIds.put(R.id.tv_like, 6);
        sViewsWithIds.put(R.id.menu_button, 7);
    }

    public final TextView artistText;
    public final CheckBox checkBox;
    public final ImageView coverImage;
    public final ImageView iconView;
    public final ImageView menuButton;
    public final TextView sizeText;
    public final TextView titleText;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public ItemSelectedMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root and seven ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.artistText = (TextView) bindings[5];
        // checkBox is cast to CheckBox from the view with id selected_music_RadioB, so that view
        // must be a CheckBox or a subclass of it in the layout.
        this.checkBox = (CheckBox) bindings[1];
        this.coverImage = (ImageView) bindings[2];
        this.iconView = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuButton = (ImageView) bindings[7];
        // sizeText holds the TextView with id tv_like, and titleText below holds the one with id
        // music_name_tv.
        this.sizeText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[4];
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ItemSelectedMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_selected_music, root, attachToRoot);
    }
}

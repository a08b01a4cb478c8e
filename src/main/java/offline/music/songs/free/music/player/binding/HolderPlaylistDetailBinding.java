/*
 * Gives a playlist detail row typed access to seven child views plus its root, found once by id
 * when the binding is built. The constructor fills an eight-slot array through mapBindings, casts
 * each slot into a field, clears the root's tag, registers the binding on the root and marks
 * itself dirty. No variable or observable field is accepted, so rebinding never touches the views,
 * and callers set them through the public fields.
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
 * Typed references for layout/holder_playlist_detail.xml.
 * No variables are bound, so executeBindings only clears the dirty flags.
 */
public class HolderPlaylistDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here decide which field gets which view: tvAuthor is slot 5, which the
        // constructor casts into artistText, and tv_like is slot 4, which becomes downloadedFlag.
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.iv_anim, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tv_like, 4);
        sViewsWithIds.put(R.id.tvAuthor, 5);
        sViewsWithIds.put(R.id.iv_video, 6);
        sViewsWithIds.put(R.id.ivMenu, 7);
    }

    public final TextView artistText;
    public final ImageView coverImage;
    public final TextView downloadedFlag;
    public final ImageView menuButton;
    public final ImageView playingAnim;
    public final TextView titleText;
    public final ImageView youtubeIcon;
    private final LinearLayout mboundView0;
    private long dirtyFlags = -1L;

    public HolderPlaylistDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 8 is one root slot plus the seven ids above; each cast below throws
        // ClassCastException if the layout's view at that id is of another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.artistText = (TextView) bindings[5];
        this.coverImage = (ImageView) bindings[1];
        this.downloadedFlag = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuButton = (ImageView) bindings[7];
        this.playingAnim = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.youtubeIcon = (ImageView) bindings[6];
        setRootTag(root);
        // Called last, so every field is set before a rebind is requested.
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

    public static HolderPlaylistDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.holder_playlist_detail, root, attachToRoot);
    }
}

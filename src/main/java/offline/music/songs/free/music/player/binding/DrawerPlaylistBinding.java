/*
 * Binds a drawer playlist header: a ConstraintLayout root with title, description and song count
 * texts, plus two image-button and text pairs, each found once by id. With no variables or
 * observed fields, its only behaviour is tracking one pending-rebind flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class DrawerPlaylistBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 to 7; change_more_tv takes 6 and change_more_btn takes 7, so the
     * constructor reads the text from 6 and the button from 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageButton changeMoreButton;
    public final TextView changeMoreText;
    public final AppCompatImageButton likedMusicButton;
    public final TextView likedMusicText;
    public final TextView descriptionText;
    public final TextView songsCountText;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.list_title_descreption, 2);
        sViewsWithIds.put(R.id.songs_count, 3);
        sViewsWithIds.put(R.id.drawer_liked_music_btn, 4);
        sViewsWithIds.put(R.id.drawer_liked_music_tv, 5);
        sViewsWithIds.put(R.id.change_more_tv, 6);
        sViewsWithIds.put(R.id.change_more_btn, 7);
    }

    public DrawerPlaylistBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Eight slots: the seven id-mapped views plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.changeMoreButton = (AppCompatImageButton) bindings[7];
        this.changeMoreText = (TextView) bindings[6];
        this.likedMusicButton = (AppCompatImageButton) bindings[4];
        this.likedMusicText = (TextView) bindings[5];
        this.descriptionText = (TextView) bindings[2];
        this.songsCountText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so requestRebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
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
        // No fields are observed, because the constructor passes 0 local fields to super, so there
        // is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds a play banner: a LinearLayout root with an avatar image, a title text and an artist text,
 * found once by id. It binds no data and tracks one pending flag; the inflate overloads build
 * layout_play_banner and return this binding.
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

public class PlayBannerBinding2 extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Three ids map to slots 1 to 3: avatar, title, artist.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatarImage;
    private final LinearLayout rootLayout;
    public final TextView artistText;
    public final TextView titleText;
    /**
     * The initial -1 means pending until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_artist, 3);
    }

    public PlayBannerBinding2(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Four slots in all; tv_title goes to bindings[2] and tv_artist to bindings[3].
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artistText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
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
            // Nonzero means a rebind was requested but executeBindings has not yet cleared it.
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

    public static PlayBannerBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayBannerBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
    {
        // Like the other inflate overload, this returns a binding only if the library maps
        // layout_play_banner to this class; otherwise the cast throws.
        return (PlayBannerBinding2)DataBindingUtil.inflate(inflater, R.layout.layout_play_banner, root, attachToRoot, bindingComponent);
    }
}

/*
 * Binds a recommendation panel: a ConstraintLayout root holding a close image, two texts and three
 * card views, each looked up once by id. LikedMusicEmptyViewBinding embeds it as a contained
 * binding and runs its bindings from its own executeBindings. On its own it binds no data and
 * tracks only one pending flag.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class LikeRecommendMusicBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Six ids map to slots 1 to 6; the three cards sit at 3, 4 and 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView closeButton;
    public final ConstraintLayout rootLayout;
    public final TextView downRecommText;
    public final TextView findMoreText;
    public final CardView hotSongCard;
    public final CardView newSongCard;
    public final CardView popSongCard;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.close_img, 1);
        sViewsWithIds.put(R.id.down_recomm_text, 2);
        sViewsWithIds.put(R.id.new_song_card, 3);
        sViewsWithIds.put(R.id.hot_song_card, 4);
        sViewsWithIds.put(R.id.pop_song_card, 5);
        sViewsWithIds.put(R.id.find_more, 6);
    }

    public LikeRecommendMusicBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Seven slots; the view with id new_song_card lands in bindings[3] and becomes
        // newSongCard.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.downRecommText = (TextView) bindings[2];
        this.findMoreText = (TextView) bindings[6];
        this.hotSongCard = (CardView) bindings[4];
        this.newSongCard = (CardView) bindings[3];
        this.popSongCard = (CardView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // LikedMusicEmptyViewBinding.invalidateAll calls this as well, so invalidating the
            // parent also marks this panel pending.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // The parent's hasPendingBindings asks this method, so a flag left set here keeps the
            // parent reporting pending too.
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
}

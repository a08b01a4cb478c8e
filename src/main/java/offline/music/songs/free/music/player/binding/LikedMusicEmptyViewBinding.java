/*
 * Binds the empty state of the liked-music list: a ScrollView root wrapping a LinearLayout that
 * holds an included recommendation panel and a FrameLayout. The included layout gets its own
 * LikeRecommendMusicBinding, and invalidateAll, hasPendingBindings and executeBindings each pass
 * through to it after handling this binding's flag. The static inflate methods build the layout
 * and return its binding.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import offline.music.songs.free.music.player.R;

public class LikedMusicEmptyViewBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    public final ScrollView scrollView;
    public final FrameLayout importPlaylistLayout;
    private final LinearLayout rootLayout;
    public final LikeRecommendMusicBinding likeRecommendMusic;
    private long dirtyFlags = -1;

    static
    {
        // The layout at index 1 includes like_recommend_music as binding 2
        sIncludes.setIncludes(1, new String[]{"like_recommend_music"}, new int[]{2}, new int[]{R.layout.like_recommend_music});
        sViewsWithIds = new SparseIntArray();
        // Only the FrameLayout is found by id, at slot 3; slots 0 to 2 hold the scroll view, the
        // linear layout and the included binding.
        sViewsWithIds.put(R.id.import_youtube_playlist, 3);
    }

    public LikedMusicEmptyViewBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.importPlaylistLayout = (FrameLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Because of the include entry above, slot 2 holds a LikeRecommendMusicBinding object
        // rather than a view.
        this.likeRecommendMusic = (LikeRecommendMusicBinding) bindings[2];
        // The child must be assigned before invalidateAll below, which calls
        // likeRecommendMusic.invalidateAll().
        setContainedBinding(this.likeRecommendMusic);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Uses bit value 2 here; any nonzero value means pending, and the child is invalidated
            // separately on the next line.
            dirtyFlags = 2;
        }
        likeRecommendMusic.invalidateAll();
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
        // Reports pending if either this flag or the included panel has work.
        if (likeRecommendMusic.hasPendingBindings())
        {
            return true;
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
        // Runs the included panel's pending bindings as part of this one, so the child is
        // refreshed whenever the parent is.
        executeBindingsOn(likeRecommendMusic);
    }

    public static LikedMusicEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LikedMusicEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
    {
        // The cast holds only if the data binding library maps liked_music_empty_view to this
        // class; otherwise it throws ClassCastException.
        return (LikedMusicEmptyViewBinding)DataBindingUtil.inflate(inflater, R.layout.liked_music_empty_view, root, attachToRoot, bindingComponent);
    }
}

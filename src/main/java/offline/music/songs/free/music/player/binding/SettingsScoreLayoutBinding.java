/*
 * Binds the settings rating panel: a close button, a star row, score text, horizontal and vertical
 * divider views, and feedback and encourage text. The static inflate methods inflate the layout
 * through DataBindingUtil, which constructs this binding. The constructor maps the seven listed
 * ids into slots 1 to 7 of an eight-slot array. The root is kept in a private field, so outside
 * code reaches it through getRoot rather than rootLayout. With no variables, executeBindings
 * writes nothing and only clears the pending flag.
 */
package offline.music.songs.free.music.player.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class SettingsScoreLayoutBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings resolves views by id alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.score_close, 1);
        sViewsWithIds.put(R.id.score_stars, 2);
        sViewsWithIds.put(R.id.score_txt, 3);
        sViewsWithIds.put(R.id.score_h_line, 4);
        sViewsWithIds.put(R.id.score_v_line, 5);
        sViewsWithIds.put(R.id.score_feedback, 6);
        sViewsWithIds.put(R.id.score_encourage, 7);
    }

    public final ImageView closeBtn;
    public final TextView encourageText;
    public final TextView feedbackText;
    public final View hLine;
    private final RelativeLayout rootLayout;
    public final LinearLayout starsLayout;
    public final TextView scoreText;
    public final View vLine;

    private long mDirtyFlags = -1;

    public SettingsScoreLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeBtn = (ImageView) bindings[1];
        this.encourageText = (TextView) bindings[7];
        this.feedbackText = (TextView) bindings[6];
        this.hLine = (View) bindings[4];
        this.starsLayout = (LinearLayout) bindings[2];
        this.scoreText = (TextView) bindings[3];
        this.vLine = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Repeated calls before the pass runs leave the flag at 0x1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SettingsScoreLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SettingsScoreLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // root may be null when attachToRoot is false. The cast requires settings_score_layout to
        // produce this binding class.
        return (SettingsScoreLayoutBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.settings_score_layout, root, attachToRoot, bindingComponent);
    }
}

/*
 * Binds the quick survey layout's background image, close button and title text to final fields,
 * and keeps the root as rootLayout. The static inflate methods inflate the layout through
 * DataBindingUtil and return this binding. Its constructor maps the three listed views into slots
 * 1 to 3 of a four-slot array. With no variables bound, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a dirty flag.
 */
package offline.music.songs.free.music.player.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class QuickSurveyLayoutBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quick_survey_bg, 1);
        sViewsWithIds.put(R.id.quick_survey_close, 2);
        sViewsWithIds.put(R.id.quick_survey_title, 3);
    }

    public final ImageView bgImg;
    public final ImageView closeBtn;
    public final RelativeLayout rootLayout;
    public final TextView titleText;

    private long mDirtyFlags = -1;

    public QuickSurveyLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three ids from sViewsWithIds at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bgImg = (ImageView) bindings[1];
        this.closeBtn = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; until that pass runs, hasPendingBindings reports true because
        // the flag is 0x1.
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

    public static QuickSurveyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component set on DataBindingUtil when the caller supplies
        // none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static QuickSurveyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes quick_survey_layout maps to this binding class; a layout bound to any
        // other class would throw ClassCastException here.
        return (QuickSurveyLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.quick_survey_layout, root, attachToRoot, bindingComponent);
    }
}

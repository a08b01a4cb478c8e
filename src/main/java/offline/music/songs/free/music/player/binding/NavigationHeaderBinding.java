/*
 * Binds a navigation header: a FrameLayout root with a title layout, an avatar image, a tips text
 * and a login text, looked up once by id. No data is bound, and a single dirty flag tracks whether
 * a rebind is pending. The inflate overloads build layout_navigation_header and return this
 * binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class NavigationHeaderBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Four ids map to slots 1 to 4; tv_login at 4 becomes loginButton, which is a TextView, not a
     * Button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatarImage;
    public final LinearLayout titleLayout;
    private final FrameLayout rootLayout;
    public final TextView loginButton;
    public final TextView loginTipsText;
    private long dirtyFlags = -1;

    static
    {
        sViewsWithIds.put(R.id.login_title, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_login_tips, 3);
        sViewsWithIds.put(R.id.tv_login, 4);
    }

    public NavigationHeaderBinding(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[2];
        this.titleLayout = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginButton = (TextView) bindings[4];
        this.loginTipsText = (TextView) bindings[3];
        setRootTag(root);
        // Called after setRootTag so the binding is attached to its root before the first rebind
        // is scheduled.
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

    public static NavigationHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        // Same as the four-argument overload, but uses the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NavigationHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
    {
        // The cast assumes the library maps layout_navigation_header to NavigationHeaderBinding;
        // otherwise a ClassCastException is thrown.
        return (NavigationHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.layout_navigation_header, root, attachToRoot, bindingComponent);
    }
}

// Stand-in for Fragmentation 1.3.x (me.yokeyword) me.yokeyword.fragmentation.SupportActivity (not served on Maven Central).
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/** An activity whose fragments form a back stack: back goes to the active fragment first, then pops. */
public class SupportActivity extends AppCompatActivity {

    /** Loads the first fragment of a container (it is on the back stack too). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.start(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Loads several root fragments into one container and shows the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        SupportHelper.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, fragments);
    }

    /** Opens the fragment over the top fragment, in that fragment's container. */
    public void start(ISupportFragment toFragment) {
        ISupportFragment top = getTopFragment();
        SupportHelper.start(getSupportFragmentManager(), top == null ? 0 : ((Fragment) top).getId(), toFragment);
    }

    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public final void onBackPressed() {
        if (SupportHelper.dispatchBackPressed(SupportHelper.getActiveFragment(getSupportFragmentManager()))) return;
        onBackPressedSupport();
    }

    /** Called when no fragment handled back: pops while more than the root is stacked, else finishes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}

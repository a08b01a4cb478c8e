// Stand-in for Fragmentation 1.3.x (me.yokeyword) me.yokeyword.fragmentation.SupportFragment (not served on Maven Central).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A support fragment that starts other fragments into its own container on the back stack, pops,
 * passes results between fragments, and reports when it becomes visible or invisible to the user
 * (shown/hidden, pager page selected, resumed/paused), with onLazyInitView on the first time.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;
    private boolean mInvisibleWhenLeave;
    private Bundle mSaveInstanceState;

    // ---- transactions ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.start(getChildFragmentManager(), containerId, toFragment);
    }

    /** Loads several child root fragments into one container and shows the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        SupportHelper.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    /** Opens {@code toFragment} over this one, in this fragment's container. */
    public void start(ISupportFragment toFragment) {
        SupportHelper.start(getFragmentManager(), getId(), toFragment);
    }

    /**
     * SINGLETOP: when the container already shows a fragment of this class, it gets onNewBundle instead.
     * SINGLETASK: when one is anywhere on the stack, the fragments above it are popped and it gets onNewBundle.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = getFragmentManager();
        ISupportFragment existing = launchMode == SINGLETOP ? SupportHelper.getTopFragment(fm, getId())
                : launchMode == SINGLETASK ? SupportHelper.findFragment(fm, toFragment.getClass()) : null;
        if (existing == null || existing.getClass() != toFragment.getClass()) {
            start(toFragment);
            return;
        }
        if (launchMode == SINGLETASK) fm.popBackStackImmediate(existing.getClass().getName(), 0);
        existing.onNewBundle(((Fragment) toFragment).getArguments());
    }

    /** Like start, but onFragmentResult(requestCode, ...) is called here when {@code toFragment} closes. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(SupportHelper.ARG_REQUEST_CODE, requestCode);
        getFragmentManager().putFragment(args, SupportHelper.ARG_RESULT_TARGET, this);
        start(toFragment);
    }

    /** Closes this fragment and opens {@code toFragment} in its place. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        int containerId = getId();
        SupportHelper.pop(fm);
        SupportHelper.start(fm, containerId, toFragment);
    }

    public void pop() {
        SupportHelper.pop(getFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- results ----

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(SupportHelper.ARG_REQUEST_CODE)) return;
        args.putInt(SupportHelper.ARG_RESULT_CODE, resultCode);
        args.putBundle(SupportHelper.ARG_RESULT_BUNDLE, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle args = getArguments();
        if (args == null || !args.containsKey(SupportHelper.ARG_REQUEST_CODE) || getFragmentManager() == null) return;
        Fragment target;
        try {
            target = getFragmentManager().getFragment(args, SupportHelper.ARG_RESULT_TARGET);
        } catch (IllegalStateException e) {
            return;
        }
        if (target instanceof ISupportFragment) {
            ((ISupportFragment) target).onFragmentResult(args.getInt(SupportHelper.ARG_REQUEST_CODE),
                    args.getInt(SupportHelper.ARG_RESULT_CODE, RESULT_CANCELED), args.getBundle(SupportHelper.ARG_RESULT_BUNDLE));
        }
    }

    // ---- visibility ----

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
        if (!mInvisibleWhenLeave && !isHidden() && getUserVisibleHint()) dispatchSupportVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsFirstVisible && !mIsSupportVisible && !mInvisibleWhenLeave && isFragmentVisible(this)) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsSupportVisible && isFragmentVisible(this)) {
            mInvisibleWhenLeave = false;
            dispatchSupportVisible(false);
        } else {
            mInvisibleWhenLeave = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isResumed()) {
            mInvisibleWhenLeave = false;
            return;
        }
        dispatchSupportVisible(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() || (!isAdded() && isVisibleToUser)) {
            if (!mIsSupportVisible && isVisibleToUser) dispatchSupportVisible(true);
            else if (mIsSupportVisible && !isVisibleToUser) dispatchSupportVisible(false);
        }
    }

    private static boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    private void dispatchSupportVisible(boolean visible) {
        Fragment parent = getParentFragment();
        if (visible && parent != null && (parent instanceof SupportFragment
                ? !((SupportFragment) parent).isSupportVisible() : !isFragmentVisible(parent))) {
            return;
        }
        // Not added yet: it is shown from onActivityCreated.
        if (mIsSupportVisible == visible || (visible && !isAdded())) return;
        mIsSupportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onLazyInitView(mSaveInstanceState);
            }
        } else {
            onSupportInvisible();
        }
        if (getHost() == null) return;
        // Children whose views exist follow; the others are shown from their own onActivityCreated.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.getView() != null && isFragmentVisible(child)) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }
}

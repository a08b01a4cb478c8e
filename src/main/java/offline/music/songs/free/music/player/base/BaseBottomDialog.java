/*
 * Base for data-bound bottom sheet dialogs that, while resumed, switch the floating player to
 * FLOAT_NO_CONTROLLER and restore the previous mode on pause. onCreateView inflates getLayoutId
 * and then calls initViews. onCreateDialog supplies a sheet that dragging cannot hide, peeks at
 * its content's full measured height and is anchored to the top. showIn adds the fragment by a
 * transaction that tolerates state loss.
 */
package offline.music.songs.free.music.player.base;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.play.FloatWindowManager;

public abstract class BaseBottomDialog<T extends ViewDataBinding> extends BottomSheetDialogFragment {
    protected boolean controlPlayer = true;
    protected T binding;
    /**
     * Display mode read at resume and written back on pause; when it was already
     * FLOAT_NO_CONTROLLER, pause restores that same mode.
     */
    protected ViewMode playerMode;

    /**
     * Must be set before the dialog resumes; false leaves the float window untouched on both
     * resume and pause.
     */
    public void setControlPlayer(boolean controlPlayer) {
        this.controlPlayer = controlPlayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initViews();
        return binding.getRoot();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ContentSheetDialog(getContext(), getTheme());
    }

    @Override
    public void onResume() {
        super.onResume();
        enterFloatNoController();
    }

    protected void enterFloatNoController() {
        // The current mode is always saved; if it is already FLOAT_NO_CONTROLLER, it is not changed.
        if (!controlPlayer) {
            return;
        }
        playerMode = FloatWindowManager.getInstance().getDisplayMode();
        if (playerMode == ViewMode.FLOAT_NO_CONTROLLER) {
            return;
        }
        FloatWindowManager.getInstance().setDisplayMode(ViewMode.FLOAT_NO_CONTROLLER);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!controlPlayer) {
            return;
        }
        // Restores the mode saved by enterFloatNoController.
        FloatWindowManager.getInstance().setDisplayMode(playerMode);
    }

    public void showIn(FragmentManager fm) {
        try {
            // Running pending transactions first makes isAdded reflect an earlier showIn, so a
            // quick second call does not add the fragment twice; the tag is the class name. An
            // IllegalStateException from the manager is dropped and nothing is shown.
            fm.executePendingTransactions();
            if (!isAdded()) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(this, getClass().getName());
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // Intentional no-op
        }
    }

    private static class ContentSheetDialog extends BottomSheetDialog {
        public ContentSheetDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            // The sheet container is the content view's parent only after super.setContentView has
            // run, so the behavior and layout params are read afterwards.
            View parent = (View) view.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setHideable(false);
            // An unspecified measure gives the content's natural height; using it as the peek
            // height shows the whole sheet, e.g. a 600 px layout peeks at 600 px.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            behavior.setPeekHeight(view.getMeasuredHeight());
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            // The gravity is changed on the CoordinatorLayout params, and setLayoutParams is what
            // makes the change take effect.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(params);
        }
    }
}

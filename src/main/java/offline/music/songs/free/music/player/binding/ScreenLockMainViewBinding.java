/*
 * Binds the screen-lock main view: clock and date text, battery and charge state, cover image, ad
 * container, slide-to-unlock view, camera view, guidelines, mask and low-power layouts. It also
 * holds an included player-control layout, exposed as its own PlayerControlBinding. The static
 * inflate builds the tree with no parent and hands it to bind, which checks the root's layout tag
 * before running the constructor. The constructor maps twenty-one slots, registers the included
 * binding as a child and invalidates both. hasPendingBindings and executeBindings then forward to
 * that child, so one rebind pass covers the whole screen.
 */
package offline.music.songs.free.music.player.binding;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.locker.view.CameraImageView;
import offline.music.songs.free.music.player.ui.locker.view.HorizontalSlideUnlockView;

public class ScreenLockMainViewBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 21 to match the slot count passed to mapBindings below.
        sIncludes = new IncludedLayouts(21);
        // The root at slot 0 contains locker_page_controller; the binding for that include goes
        // into slot 1 and is built from that layout's resource.
        sIncludes.setIncludes(0, new String[]{"locker_page_controller"},
                new int[]{1}, new int[]{R.layout.locker_page_controller});
        // Slots 2 to 20 map plain views by id; slot 1 is left to the include and slot 0 to the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_name, 2);
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.screen_lock_date_clock_text, 4);
        sViewsWithIds.put(R.id.screen_lock_date_month_of_day_text, 5);
        sViewsWithIds.put(R.id.battery_state, 6);
        sViewsWithIds.put(R.id.screen_lock_charge_textview, 7);
        sViewsWithIds.put(R.id.battery_Format_tv, 8);
        sViewsWithIds.put(R.id.play_view, 9);
        sViewsWithIds.put(R.id.iv_cover, 10);
        sViewsWithIds.put(R.id.lock_cover_ads_container, 11);
        sViewsWithIds.put(R.id.horizontalSlideUnlockView2, 12);
        sViewsWithIds.put(R.id.locker_camera, 13);
        sViewsWithIds.put(R.id.guideline5, 14);
        sViewsWithIds.put(R.id.guideline6, 15);
        sViewsWithIds.put(R.id.guideline7, 16);
        sViewsWithIds.put(R.id.guideline8, 17);
        sViewsWithIds.put(R.id.rl_mask, 18);
        sViewsWithIds.put(R.id.open_youtube, 19);
        sViewsWithIds.put(R.id.low_power_layout, 20);
    }

    public final TextView appNameText;
    public final TextView backgroundText;
    public final TextView batteryFormatText;
    public final ImageView batteryStateImg;
    /**
     * Binding of the included controller layout; it is invalidated, checked and executed together
     * with this binding.
     */
    public final PlayerControlBinding lockerPageController;
    public final Guideline guideline5;
    public final Guideline guideline6;
    public final Guideline guideline7;
    public final Guideline guideline8;
    public final HorizontalSlideUnlockView unlockView;
    public final ImageView coverImg;
    public final FrameLayout lockCoverAdsContainer;
    public final CameraImageView cameraView;
    public final ConstraintLayout rootLayout;
    public final LinearLayout openYoutubeBtn;
    public final LinearLayout lowPowerLayout;
    public final FrameLayout playView;
    public final RelativeLayout maskLayout;
    public final TextView chargeText;
    public final TextView dateClockText;
    public final TextView dateMonthText;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;

    public ScreenLockMainViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.appNameText = (TextView) bindings[2];
        this.backgroundText = (TextView) bindings[3];
        this.batteryFormatText = (TextView) bindings[8];
        this.batteryStateImg = (ImageView) bindings[6];
        // Slot 1 holds the binding object that mapBindings created for the include, not a View.
        this.lockerPageController = (PlayerControlBinding) bindings[1];
        // Makes this binding the container of the included one, so the child's rebind requests are
        // routed through this binding.
        setContainedBinding(this.lockerPageController);
        this.guideline5 = (Guideline) bindings[14];
        this.guideline6 = (Guideline) bindings[15];
        this.guideline7 = (Guideline) bindings[16];
        this.guideline8 = (Guideline) bindings[17];
        this.unlockView = (HorizontalSlideUnlockView) bindings[12];
        this.coverImg = (ImageView) bindings[10];
        this.lockCoverAdsContainer = (FrameLayout) bindings[11];
        this.cameraView = (CameraImageView) bindings[13];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openYoutubeBtn = (LinearLayout) bindings[19];
        this.lowPowerLayout = (LinearLayout) bindings[20];
        this.playView = (FrameLayout) bindings[9];
        this.maskLayout = (RelativeLayout) bindings[18];
        this.chargeText = (TextView) bindings[7];
        this.dateClockText = (TextView) bindings[4];
        this.dateMonthText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 for this binding's own state; the child is invalidated separately on
            // the next line, so its own flags are set as well.
            mDirtyFlags = 0x2L;
        }
        lockerPageController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included controller counts as pending for the whole screen, even
        // when this binding's own flags are clear.
        if (lockerPageController.hasPendingBindings()) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's bindings inside this pass, so the included controller is refreshed at
        // the same time as its parent.
        executeBindingsOn(this.lockerPageController);
    }

    public static ScreenLockMainViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned root is detached and
        // the caller must add it to a container.
        return bind(inflater.inflate(R.layout.screen_lock_main_view, null, false), bindingComponent);
    }

    public static ScreenLockMainViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other view causes a RuntimeException
        // that names the tag found, and so does a view already bound here, because the constructor
        // has cleared its tag.
        if (!"layout/screen_lock_main_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenLockMainViewBinding(bindingComponent, view);
    }
}

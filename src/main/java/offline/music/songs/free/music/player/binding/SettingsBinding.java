/*
 * Maps a settings screen in a LinearLayout into typed fields. There are row layouts for each
 * option; switches for the wifi download, wifi-only and list-video autoplay rows; text views for
 * cache size, quality labels and logout; and a toolbar. Views are located by id through the static
 * table, and each id owns one slot of the array that mapBindings fills. There are no variables,
 * observable fields or expressions, so invalidateAll and executeBindings only move a single dirty
 * flag between 1 and 0. Callers read and write the views directly.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;

public class SettingsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final TextView memorySize;
    public final LinearLayout musicLockLayout;
    public final SwitchCompat wifiDownloadSwitch;
    public final SwitchCompat wifiOnlySwitch;
    public final LinearLayout cacheLayout;
    public final LinearLayout floatWindowLayout;
    public final LinearLayout headsetLayout;
    public final LinearLayout languageLayout;
    public final LinearLayout likeQualityLayout;
    public final LinearLayout listvideoAutoPlayLayout;
    public final SwitchCompat listvideoAutoPlaySwitch;
    public final LinearLayout rescanLayout;
    public final LinearLayout widgetLayout;
    public final LinearLayout wifiDownloadLayout;
    public final LinearLayout wifiModeLayout;
    public final Toolbar toolbar;
    public final TextView logoutText;
    public final TextView playAndLikeText;
    public final TextView streamQualityText;
    private long mDirtyFlags = -1;

    static {
        // Slot numbers 1 through 19 follow these puts in order. Slot 0 is the root, so the array
        // needs 20.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.music_lock, 2);
        sViewsWithIds.put(R.id.setting_widget, 3);
        sViewsWithIds.put(R.id.setting_rescan, 4);
        sViewsWithIds.put(R.id.setting_float_window, 5);
        sViewsWithIds.put(R.id.setting_headset, 6);
        sViewsWithIds.put(R.id.tv_play_and_like, 7);
        sViewsWithIds.put(R.id.setting_wifi_download, 8);
        // Each switch id comes right after its row id: sc_wifi_download in slot 9 after
        // setting_wifi_download in 8, sc_wifi_only in 13 after setting_wifi_mode in 12, and the
        // autoplay switch in 15 after its row in 14.
        sViewsWithIds.put(R.id.sc_wifi_download, 9);
        sViewsWithIds.put(R.id.setting_like_quality, 10);
        sViewsWithIds.put(R.id.tv_stream_quality, 11);
        sViewsWithIds.put(R.id.setting_wifi_mode, 12);
        sViewsWithIds.put(R.id.sc_wifi_only, 13);
        sViewsWithIds.put(R.id.setting_listvideo_auto_play, 14);
        sViewsWithIds.put(R.id.setting_listvideo_auto_play_switch, 15);
        sViewsWithIds.put(R.id.setting_cache, 16);
        sViewsWithIds.put(R.id.memory_size, 17);
        sViewsWithIds.put(R.id.setting_language, 18);
        sViewsWithIds.put(R.id.tv_logout, 19);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 is one more than the highest slot, 19, which is used by tv_logout.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Fields are assigned in a different order from the slot numbers. Each cast must still
        // match the view type at its slot; for example, slots 9, 13 and 15 must hold SwitchCompat
        // views.
        this.memorySize = (TextView) bindings[17];
        this.musicLockLayout = (LinearLayout) bindings[2];
        this.wifiDownloadSwitch = (SwitchCompat) bindings[9];
        this.wifiOnlySwitch = (SwitchCompat) bindings[13];
        this.cacheLayout = (LinearLayout) bindings[16];
        this.floatWindowLayout = (LinearLayout) bindings[5];
        this.headsetLayout = (LinearLayout) bindings[6];
        this.languageLayout = (LinearLayout) bindings[18];
        this.likeQualityLayout = (LinearLayout) bindings[10];
        this.listvideoAutoPlayLayout = (LinearLayout) bindings[14];
        this.listvideoAutoPlaySwitch = (SwitchCompat) bindings[15];
        this.rescanLayout = (LinearLayout) bindings[4];
        this.widgetLayout = (LinearLayout) bindings[3];
        this.wifiDownloadLayout = (LinearLayout) bindings[8];
        this.wifiModeLayout = (LinearLayout) bindings[12];
        this.toolbar = (Toolbar) bindings[1];
        this.logoutText = (TextView) bindings[19];
        this.playAndLikeText = (TextView) bindings[7];
        this.streamQualityText = (TextView) bindings[11];
        setRootTag(root);
        // Invalidating last means the rebind it schedules runs on a fully built binding. Here that
        // pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only dirty bit. The super call reserved no local field slots, so 1 is
            // bit 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

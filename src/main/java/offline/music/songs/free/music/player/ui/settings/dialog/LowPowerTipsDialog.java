/*
 * Non-cancelable tips dialog tied to a PlayService. Confirming opens the lock screen with true and
 * asks the service to resume. Every dismissal clears the service's resume-pending flag. A
 * preference counter records how many times onQuit ran, and the "don't remind" row appears from
 * the third call on. While attached to a window, the dialog listens on the event bus so that a
 * string event can close it from elsewhere.
 */
package offline.music.songs.free.music.player.ui.settings.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseQuitDialog;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.ui.locker.SoundScreenLockActivity;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import org.greenrobot.eventbus.Subscribe;

public class LowPowerTipsDialog extends BaseQuitDialog {
    private PlayService playService;
    private CheckBox notRemindCheckBox;
    private View notRemindLayout;

    /**
     * The service is passed to super as the Context. Because the dialog is not cancelable, the
     * back key and outside touches leave it open; only its two buttons or the bus event close it.
     */
    public LowPowerTipsDialog(PlayService context) {
        super(context);
        this.playService = context;
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.low_power_tips_layout;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.commit).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        notRemindCheckBox = view.findViewById(R.id.cb_not_remind);
        notRemindLayout = view.findViewById(R.id.ll_not_remind);
    }

    @Override
    public void onQuit() {
        super.onQuit();
        // The "don't remind" option only shows after the tips were displayed twice
        int tipsCount = PrefsUtils.getInt("YOUTUBE_PAUSE_TIPS_COUNT", 0);
        // Traced: a count of 0 is stored as 1 and the row is hidden; 1 becomes 2 and the row stays
        // hidden; at 2 or more the row is shown and the counter stops growing.
        if (tipsCount < 2) {
            PrefsUtils.putInt("YOUTUBE_PAUSE_TIPS_COUNT", ++tipsCount);
            notRemindLayout.setVisibility(View.GONE);
        } else {
            notRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.commit:
                // Records the confirm tap with fixed tracking labels; show records the display
                // count under the same category.
                FirebaseTracker.track(getContext(), "省电弹窗", "点击入口", "确认点击数");
                SoundScreenLockActivity.startLockScreen(getContext(), true);
                // The service may be null, so resumeAfterAd is only called when one is present.
                if (playService != null) {
                    playService.resumeAfterAd();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        FirebaseTracker.track(getContext(), "省电弹窗", "点击入口", "弹出次数");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A ticked box stores false under "NEED_SHOW_YOUTUBE_PAUSE_TIPS"; an unticked box leaves
        // the stored value as it was.
        if (notRemindCheckBox.isChecked()) {
            PrefsUtils.putBoolean("NEED_SHOW_YOUTUBE_PAUSE_TIPS", false);
        }
        // Runs for close, confirm and bus-triggered dismissals alike, so the resume-pending flag
        // is always cleared when the dialog closes.
        if (playService != null) {
            playService.setResumePending(false);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if ("EVENT_CLOSE_YOUTUBE_TIPS".equals(event)) {
            // The isShowing check keeps the event from dismissing a dialog that is already closed.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment and is undone on detach, so events reach the
        // dialog only while it is on screen.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.getInstance().unregister(this);
    }
}

/*
 * Dialog that asks whether to turn on the floating window. OK stores true under
 * "settings_float_window_key", and cancel shows a tip toast; both buttons then dismiss. onQuit
 * shows or hides the "don't remind" row based on a first-time flag in preferences. Every dismissal
 * writes a preference when that row's checkbox is ticked. initViews has to run before onQuit or
 * dismiss, because both use the views it looks up.
 */
package offline.music.songs.free.music.player.ui.settings.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseQuitDialog;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class FloatSwitchDialog extends BaseQuitDialog {
    private CheckBox notRemindCheckBox;
    private View notRemindLayout;

    public FloatSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_float_switch;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        notRemindLayout = view.findViewById(R.id.ll_not_remind);
        notRemindCheckBox = view.findViewById(R.id.cb_not_remind);
    }

    @Override
    public void onQuit() {
        super.onQuit();
        // The "don't remind" option is hidden the first time the dialog appears
        boolean first = PrefsUtils.getBoolean("FLOAT_SWITCH_DIALOG_FIRST", true);
        // The flag starts true and is set false on the first call, so the first call hides the row
        // and every later call shows it.
        if (first) {
            PrefsUtils.putBoolean("FLOAT_SWITCH_DIALOG_FIRST", false);
            notRemindLayout.setVisibility(View.GONE);
        } else {
            notRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than the two buttons are ignored.
        switch (view.getId()) {
            case R.id.tv_cancel:
                Toast.makeText(getContext(), R.string.float_open_float_window_tips, Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.tv_ok:
                // FloatSettingsFragment listens for this key, so an open settings screen moves its
                // switch when OK is pressed here.
                PrefsUtils.putBoolean("settings_float_window_key", true);
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for every dismissal, from either button or any other path, and reads the checkbox
        // after the dialog is closed.
        if (notRemindCheckBox.isChecked()) {
            PrefsUtils.putBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", true);
        }
    }
}

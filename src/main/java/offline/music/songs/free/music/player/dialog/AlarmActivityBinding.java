package offline.music.songs.free.music.player.dialog;

import android.view.View;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseQuitDialog;
import offline.music.songs.free.music.player.service.PlayService;

/**
 * The tip the play service shows when playback stops because "Wi-Fi only" is on and Wi-Fi is gone:
 * the message and an OK button; cancel is hidden.
 */
public class AlarmActivityBinding extends BaseQuitDialog {

    public AlarmActivityBinding(PlayService context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_tips;
    }

    @Override
    protected void initViews(View contentView) {
        ((TextView) contentView.findViewById(R.id.tv_des)).setText(R.string.settings_wifi_only_tips);
        contentView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}

/*
 * Settings screen for the preferred quality. A list of QualityLevel rows stores the tapped level's
 * ordinal under "DEFAULT_VIDEO_RES_ID", and a switch is bound to "STREAM_LIKE_AUTO_QUALITY". The
 * adapter holds the selection shown in the list: setupViews seeds it from the stored ordinal, and
 * onItemClick updates the adapter and the preference together. Tapping the whole auto row flips
 * the switch, which then writes through onCheckedChanged.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.prefs.PreferenceHelper;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.video.QualityLevel;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.AutoPlayBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.ui.settings.adapter.LikeQualityAdapter;

public class LikeQualityFragment extends BaseFragment<AutoPlayBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {
    private LikeQualityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_quality;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto:
                // Flipping the switch triggers onCheckedChanged, which does the write; this
                // handler only adds tracking.
                binding.autoSwitch.setChecked(!binding.autoSwitch.isChecked());
                FirebaseTracker.track(SoundMusicApplication.getInstance(), "歌曲下载品质", "点击入口", "默认该模式按钮");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the switch with id sc_auto writes the preference.
        if (buttonView.getId() == R.id.sc_auto) {
            PreferenceHelper.putBoolean2("STREAM_LIKE_AUTO_QUALITY", isChecked);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter field, not from the adapter parameter; a null item is
        // ignored.
        QualityLevel qualityLevel = this.adapter.getItem(position);
        if (qualityLevel == null) {
            return;
        }
        this.adapter.setQuality(qualityLevel);
        // Stored as an ordinal and read back in setupViews with QualityLevel.values()[index], so
        // the stored number depends on the enum's declaration order.
        PreferenceHelper.putInt2("DEFAULT_VIDEO_RES_ID", qualityLevel.ordinal());
        this.adapter.notifyDataSetChanged();
        // The tracking label is chosen by list position: 0 and 1 each have their own label, and
        // any other position keeps the default label.
        String str = "高品质";
        if (position == 0) {
            str = "流畅品质";
        } else if (position == 1) {
            str = "标准品质";
        }
        FirebaseTracker.track(SoundMusicApplication.getInstance(), "歌曲下载品质", "点击入口", str);
    }

    private void setupViews(){
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The rows come from getLevels, while the selection is restored by ordinal from values().
        adapter = new LikeQualityAdapter(QualityLevel.getLevels());
        // Falls back to STANDARD's ordinal when nothing has been stored yet.
        int index = PreferenceHelper.getInt2("DEFAULT_VIDEO_RES_ID", QualityLevel.STANDARD.ordinal());
        adapter.setQuality(QualityLevel.values()[index]);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        binding.autoLayout.setOnClickListener(this);
        binding.autoSwitch.setOnCheckedChangeListener(this);
        // The listener is already attached here, so if the stored value checks the switch,
        // onCheckedChanged writes that same value back.
        binding.autoSwitch.setChecked(AppSettings.isStreamLikeAutoQuality());
    }


}

/*
 * Bottom dialog that lets the user pick a video quality level and hands the choice to a
 * QualitySelectListener when the action layout is tapped. The list starts on the level saved under
 * the "DEFAULT_VIDEO_RES_ID" preference and follows later changes to it, because the dialog
 * listens to shared preferences from onCreate until onDestroy. A header row opens the quality
 * settings screen. When setDownloadMode has set a mode other than -1, header and item clicks are
 * also sent as tracking events tagged as single or batch.
 */
package offline.music.songs.free.music.player.like.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.prefs.PreferenceHelper;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.business.video.QualityLevel;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseBottomDialog;
import offline.music.songs.free.music.player.binding.TitleRecyclerBinding;
import offline.music.songs.free.music.player.like.adapter.StreamQualityAdapter;
import offline.music.songs.free.music.player.ui.settings.fragment.LikeQualityFragment;
import offline.music.songs.free.music.player.utils.AppNavigator;

public class StreamQualityDialog
    extends BaseBottomDialog<TitleRecyclerBinding>
    implements SharedPreferences.OnSharedPreferenceChangeListener,
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

  public interface QualitySelectListener {
    void onQualitySelected(final QualityLevel level);
  }

  private QualitySelectListener selectListener;
  private StreamQualityAdapter qualityAdapter;

  // -1: no tracking, 0: single download, otherwise batch download
  private int downloadMode = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy so the dialog reacts to preference changes only
    // while it exists.
    PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    PreferenceHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.action: {
        if (selectListener != null) {
          // The listener receives the level the adapter currently marks, which is set by the last
          // item click or preference change. The dialog is dismissed even when no listener was
          // set.
          selectListener.onQualitySelected(qualityAdapter.getQuality());
        }
        dismiss();
        break;
      }
      case R.id.stream_quality_header: {
        AppNavigator.openBannerFragment(getActivity(), LikeQualityFragment.class, null);
        // With mode -1 only the navigation happens and no event is tracked.
        if(downloadMode == -1){
          break;
        }
        String mode = downloadMode == 0 ? "前往"+"（单）": "前往"+"（批量）";
        FirebaseTracker.track(SoundMusicApplication.getInstance(),"下载品质选择","点击入口",mode);
        break;
      }
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    // qualityAdapter is null until initViews runs, so changes arriving before the views exist are
    // skipped. The stored int is an ordinal into QualityLevel.values(), and it defaults to the
    // ordinal of STANDARD.
    if (qualityAdapter != null && TextUtils.equals(s, "DEFAULT_VIDEO_RES_ID")) {
      qualityAdapter.setQuality(
          QualityLevel
              .values()[PreferenceHelper.getInt2("DEFAULT_VIDEO_RES_ID", QualityLevel.STANDARD.ordinal())]);
      qualityAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.stream_quality_dialog;
  }

  @Override
  protected void initViews() {
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    qualityAdapter = new StreamQualityAdapter(QualityLevel.getLevels());
    qualityAdapter.bindToRecyclerView(binding.recyclerView);
    qualityAdapter.setQuality(
        QualityLevel.values()[PreferenceHelper.getInt2("DEFAULT_VIDEO_RES_ID", QualityLevel.STANDARD.ordinal())]);

    View header =
        LayoutInflater.from(getContext()).inflate(R.layout.stream_quality_header, null);
    qualityAdapter.addHeaderView(header);
    header.setOnClickListener(this);
    binding.actionLayout.setOnClickListener(this);
    qualityAdapter.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    qualityAdapter.setQuality((QualityLevel) qualityAdapter.getItem(position));
    qualityAdapter.notifyDataSetChanged();

    if(downloadMode == -1){
      return;
    }
    String text = "";
    // The label depends on list position, not on the selected level: position 0 gets the first
    // label, 1 the second, and any higher position the third. The suffix from downloadMode is then
    // appended; for example, position 1 with mode 0 gives the second label plus the single suffix.
    if(position ==0){
      text = "流畅";
    }else if(position ==1){
      text = "标准";
    }else{
      text = "高品质";
    }
    text = downloadMode == 0 ? text +"（单）": text +"（批量）";
    FirebaseTracker.track(SoundMusicApplication.getInstance(),"下载品质选择","点击入口",text);
  }

  public void setOnQualitySelectListener(final QualitySelectListener listener) {
    this.selectListener = listener;
  }

  @Override
  public void showIn(final FragmentManager manager) {
    try {
      // Running pending transactions first lets isAdded see adds that are still queued, so a
      // second showIn call does not add the dialog twice. commitAllowingStateLoss still commits
      // after state has been saved. An IllegalStateException is only logged and the dialog is not
      // shown.
      manager.executePendingTransactions();
      if (!isAdded()) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, getClass().getName());
        ft.commitAllowingStateLoss();
      }
    } catch (IllegalStateException ex) {
      Logger.debug("TAG", ex.toString());
    }
  }

  public void setDownloadMode(int downloadMode) {
    this.downloadMode = downloadMode;
  }
}

/*
 * Shows the built-in alarm sounds as a selectable list and marks the model the user taps as
 * selected. A presenter handed in through accept loads the sounds and the favorite playlist once
 * the view exists, and it answers through showRings and showFavorite. Tapping an unselected row
 * rewrites the selected flags, posts an AlarmRefreshEvent, and passes the sound to the parent when
 * the parent is a SoundRingActivity. An AlarmStateEvent clears every flag, and the host can read
 * or preset the selection through getSelectedModel, selectSoundByPath and selectFirst.
 */
package offline.music.songs.free.music.player.ui.alarm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.CommonRecyclerBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.data.IPlayList;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundRingActivity;
import offline.music.songs.free.music.player.ui.alarm.adapter.SoundRingAdapter;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.alarm.events.AlarmRefreshEvent;
import offline.music.songs.free.music.player.ui.alarm.events.AlarmStateEvent;
import offline.music.songs.free.music.player.ui.alarm.mvp.RingContract;
import offline.music.songs.free.music.player.utils.AppNavigator;

import org.greenrobot.eventbus.Subscribe;

public class SoundRingSystemFragment extends BaseFragment<CommonRecyclerBinding> implements
        View.OnClickListener,
        SoundRingAdapter.OnRingClickListener, RingContract.RingView {
    /**
     * Set only through accept, and onViewCreated calls it without a null check, so accept must run
     * before the view is created.
     */
    private RingContract.RingActions presenter;
    private SoundRingAdapter adapter;
    /**
     * List handed to the adapter; the selection helpers below read and flip the selected flags on
     * these same model objects.
     */
    private List<SoundRingModel> models = new ArrayList<>();
    private SelectionListener listener;

    /**
     * Stays null until the presenter calls showFavorite, and while it is null a tap on the
     * download button does nothing.
     */
    private PlayList selectedPlayList;

    public static SoundRingSystemFragment newInstance() {
        return new SoundRingSystemFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new SoundRingAdapter(R.layout.ring_item, models);
        adapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        binding.dlButton.setOnClickListener(this);
        // Both loads are requested on every view creation, and their results arrive later through
        // showRings and showFavorite.
        presenter.loadRings();
        presenter.loadFavorite();//加载喜欢歌单
    }


    @Override
    public void accept(RingContract.RingActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRings(List<SoundRingModel> models) {
        // A null or empty result leaves the rows already shown in place instead of clearing them.
        if (models != null && !models.isEmpty()) adapter.replaceData(models);
        // The button shows only while downloads are enabled in AppSettings, and that is checked
        // again on each showRings call.
        binding.dlButton.setVisibility(AppSettings.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        // Tells the host that rows have arrived, so it can preset a selection with
        // selectSoundByPath or selectFirst.
        if (listener != null) listener.onSelectionChanged();
    }

    @Override
    public void showRingsAndMusic(List<SoundRingModel> models, List<Music> audios) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dl_button) {
            if (selectedPlayList != null) {
                AppNavigator.openPlayList((Activity) getActivity(), (IPlayList) selectedPlayList);
                FirebaseTracker.track(getActivity(), "音乐闹钟", "点击入口", "进入喜欢引导的次数");
            }


        }
    }

    @Override
    public void showFavorite(PlayList playList) {
        selectedPlayList = playList;
    }

    @Override
    public void onClick(SoundRingModel model, int position) {
        // Tapping the row that is already selected does nothing, so no second refresh event or
        // playback change is sent.
        if (!model.isSelected()) {
            // Sets a static flag on SoundRingActivity before the selection changes, so the parent
            // can see that a sound was chosen.
            SoundRingActivity.isSetupDone = true;//设置标记位
            selectSound(model);
            adapter.notifyDataSetChanged();

            // Playback is passed on only when the parent fragment is a SoundRingActivity; any
            // other parent sees only the changed selection.
            Fragment fragment = getParentFragment();
            if (fragment instanceof SoundRingActivity)
                ((SoundRingActivity) fragment).setPlayback(model.isRing(), model.getUrl(), model.isVideo());

        }
    }


    //去除选中状态
    @Subscribe
    public void onSystemSelected(AlarmStateEvent event) {
        // Runs when an AlarmStateEvent arrives on the event bus, so this list shows no selected
        // sound.
        for (SoundRingModel model : models) {
            model.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    //选中当前闹钟
    private void selectSound(SoundRingModel selectedModel) {
        for (SoundRingModel model : models) {
            // Compares with equals, so every model equal to the chosen one is marked and all
            // others are cleared.
            model.setSelected(model.equals(selectedModel));
        }
        // The refresh event is posted only after the flags are rewritten, so subscribers see the
        // new selection.
        EventBusManager.getInstance().postEvent(new AlarmRefreshEvent());
    }

    //获得选择的音乐
    public SoundRingModel getSelectedModel() {
        // Returns the first selected model in list order, or null when none is selected or the
        // list is empty.
        for (SoundRingModel model : models) {
            if (model.isSelected()) return model;
        }
        return null;
    }

    public boolean selectSoundByPath(String url) {
        // A null or empty path never matches, and models without a url are skipped.
        if (TextUtils.isEmpty(url)) return false;
        for (SoundRingModel model : models) {
            if (TextUtils.isEmpty(model.getUrl())) continue;
            if (model.getUrl().equals(url)) {
                // Marks only the first model with a matching url and leaves the flags of the other
                // models as they are.
                model.setSelected(true);
                adapter.notifyDataSetChanged();

                return true;
            }
        }

        return false;
    }

    public boolean selectFirst() {
        // Returns false on an empty list; otherwise it marks the first row and returns true.
        if (models.isEmpty()) return false;

        models.get(0).setSelected(true);
        adapter.notifyDataSetChanged();

        return true;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }
}

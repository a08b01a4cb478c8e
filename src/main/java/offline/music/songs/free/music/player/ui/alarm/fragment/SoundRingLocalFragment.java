/*
 * Shows the local rings and tracks offered as alarm sounds in a list. A presenter fills it and
 * must be handed in through accept before the view is created, since onViewCreated asks it at once
 * for local music and the favorite playlist. Results arrive through showRingsAndMusic and
 * showFavorite, and the list switches between content and an empty state. A tap marks one model as
 * selected, posts AlarmStateEvent and passes the choice to the parent fragment for preview
 * playback. The parent can also read or set the selection through getSelectedRing, selectRingByUrl
 * and selectFirstRing.
 */
package offline.music.songs.free.music.player.ui.alarm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.CommonRecyclerBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.ui.alarm.activity.SoundRingActivity;
import offline.music.songs.free.music.player.ui.alarm.adapter.SoundRingAdapter;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.ui.alarm.events.AlarmRefreshEvent;
import offline.music.songs.free.music.player.ui.alarm.events.AlarmStateEvent;
import offline.music.songs.free.music.player.ui.alarm.mvp.RingContract;
import offline.music.songs.free.music.player.ui.settings.fragment.SoundLocalFragment;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.ListUtils2;

import org.greenrobot.eventbus.Subscribe;

public class SoundRingLocalFragment extends BaseFragment<CommonRecyclerBinding> implements
        View.OnClickListener, SoundRingAdapter.OnRingClickListener, RingContract.RingView {

    private RingContract.RingActions presenter;
    private SoundRingAdapter adapter;
    private OnRingsChangedListener listener;
    private PlayList playList;
    /**
     * The adapter is built on this list, and every selection method walks it.
     */
    private List<SoundRingModel> ringModels = new ArrayList<>();
    
    public static SoundRingLocalFragment newInstance() {
        return new SoundRingLocalFragment();
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated( view,savedInstanceState);
        adapter = new SoundRingAdapter(R.layout.ring_item, ringModels);
        adapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.dlButton.setOnClickListener(this);
        binding.emptyDlButton.setOnClickListener(this);
        binding.rescanButton.setOnClickListener(this);

        // Throws if accept has not supplied a presenter yet.
        presenter.loadLocalMusic();
        presenter.loadFavorite();
    }

    @Override
    public void accept(RingContract.RingActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRings(List<SoundRingModel> ringModels) {

    }

    @Override
    public void showRingsAndMusic(List<SoundRingModel> ringModels, List<Music> musicList) {
        // A null or empty result shows the empty state and leaves the adapter's old rows in place.
        if( ListUtils2.isListEmpty(ringModels)){
            updateEmptyState(true);
            return;
        }
        adapter.replaceData(ringModels);
        updateEmptyState(false);
    }

    @Override
    public void showFavorite(PlayList playList) {
        this.playList = playList;
    }

    @Override
    public void onClick( View v) {
        // The download buttons open the favorite playlist only after showFavorite has delivered
        // one; before that the click does nothing.
        if((v.getId() == R.id.dl_button || v.getId() == R.id.empty_dl_button) && playList != null){
            AppNavigator.openPlayList(getActivity(), playList);
            FirebaseTracker.track(getActivity(), "音乐闹钟","点击入口","进入喜欢引导的次数");
        }else if(v.getId() == R.id.rescan_button){
            navigateTo(new SoundLocalFragment());
        }
    }

    @Subscribe
    public void onSystemSelected(AlarmRefreshEvent alarmSetEvent){
        // Clears every selection here when another source has been chosen, so no local row stays
        // highlighted.
        for(SoundRingModel ringModel : ringModels){
            ringModel.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }
	
	@Override
    public void onClick(SoundRingModel ringModel, int position) {
        // Tapping the row that is already selected does nothing, so playback is not restarted.
        if(ringModel.isSelected())
            return;
        SoundRingActivity.isSetupDone = true;
        selectRing(ringModel);
        adapter.notifyDataSetChanged();
        Fragment parentFragment = getParentFragment();
        // Preview playback only happens when the parent fragment is a SoundRingActivity.
        if(parentFragment instanceof SoundRingActivity){
            ((SoundRingActivity) parentFragment).setPlayback(ringModel.isRing(),ringModel.getUrl(), ringModel.isVideo());
        }
	}

    private void selectRing(SoundRingModel selectedRing) {
        for(SoundRingModel model : ringModels){
            // SoundRingModel does not override equals, so this compares identity. Only the tapped
            // instance stays selected, even if another model has the same url.
            model.setSelected(model.equals(selectedRing));
        }
        EventBusManager.getInstance().postEvent(new AlarmStateEvent());
    }

    /**
     * Returns the first selected model in list order, or null if none is selected.
     */
    public SoundRingModel getSelectedRing() {
        SoundRingModel ringModel = null;
        for(SoundRingModel m : ringModels){
            if(m.isSelected()){
                ringModel = m;
                break;
            }
        }
        return ringModel;
    }

    public boolean selectRingByUrl(String url) {
        if(TextUtils.isEmpty(url))
            return false;
        for(SoundRingModel ringModel : ringModels){
            if(!TextUtils.isEmpty(ringModel.getUrl()) && ringModel.getUrl().equals(url)){
                // Marks only the first match and leaves other selections in place. Returns false
                // for an empty url or when nothing matches.
                ringModel.setSelected(true);
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public boolean selectFirstRing() {
        if(ringModels.isEmpty()){
            return false;
        }
        // Also leaves any other selection in place; returns false on an empty list.
        SoundRingModel ringModel = ringModels.get(0);
        ringModel.setSelected(true);
        adapter.notifyDataSetChanged();
        return true;
    }

    public void setListener(OnRingsChangedListener listener) {
        this.listener = listener;
    }

    private void navigateTo(SupportFragment fragment){
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).start(fragment);
        }
    }

    private void updateEmptyState(boolean empty) {
        // The listener hears about every load result, empty or not.
        if(listener != null){
            listener.onRingsChanged();
        }
        // Download entry points show only when downloads are enabled: the header button when there
        // is content, and the empty-state button when there is none.
        binding.dlButton.setVisibility(!empty && AppSettings.isDownloadEnabled()?View.VISIBLE:View.GONE);
        binding.emptyView.setVisibility(empty?View.VISIBLE:View.GONE);
        binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.emptyDlButton.setVisibility(empty&& AppSettings.isDownloadEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return false;
    }

    public interface OnRingsChangedListener{
        void onRingsChanged();
    }
}

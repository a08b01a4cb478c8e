/*
 * Bottom dialog that shows and edits the play queue of a bound PlayService. onCreate starts the
 * binding. Once connected, the fragment registers itself for play and search callbacks, shows the
 * play mode and fills the adapter, and later callbacks refresh the list and the current-track
 * highlight. A tap on a row plays it, the row's more button removes it, and scrolling to the end
 * asks the service for more search results, which arrive in onFinish. Each service call checks for
 * null because playService stays null until the asynchronous connection completes.
 */
package offline.music.songs.free.music.player.play.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.player.PlayerEvent;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseBottomDialog;
import offline.music.songs.free.music.player.base.recyclerview.LoadMoreView;
import offline.music.songs.free.music.player.binding.PlayQueueBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.enums.PlayMode;
import offline.music.songs.free.music.player.play.adapter.PlayingAdapter;
import offline.music.songs.free.music.player.service.PlayService;
import offline.music.songs.free.music.player.service.PlayServiceListener;
import offline.music.songs.free.music.player.ui.search.interactor.PlayListInteractor;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DisplayUtils;

public class SoundPlayingBottomFragment extends BaseBottomDialog<PlayQueueBinding>
        implements ServiceConnection, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlayServiceListener, PlayListInteractor.LoadFinishedCallback {
    private PlayingAdapter<Music> playingAdapter;
    /**
     * Set only in onServiceConnected. It stays null before the connection completes or when the
     * binder is not a PlayService.LocalBinder.
     */
    private PlayService playService;

    public static SoundPlayingBottomFragment newInstance() {
        return new SoundPlayingBottomFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindService returns at once; the service object and the listener registration arrive
        // later in onServiceConnected.
        bindPlayService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches up on the current track when the dialog returns to the foreground.
        if (playService != null) {
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playService != null) {
            // Listeners are removed before unbinding so the service keeps no callbacks to this
            // destroyed fragment.
            playService.removePlayListener(this);
            playService.removeSearchListener(this);
        }
        getContext().unbindService(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_list:
                if (playService != null) {
                    // The cast requires getPlayList to return an ArrayList; the whole queue goes
                    // to the playlist picker.
                    AppNavigator.openPlaylistSelectFragment(getActivity(), (ArrayList<Music>) playService.getPlayList());
                }
                // The dialog closes even when the service was not connected and nothing was
                // opened.
                dismiss();
                FirebaseTracker.track(getContext(), "播放列表", "点击入口", "添加到歌单");
                break;
            case R.id.iv_clear:
                if (playService != null) {
                    playService.clearPlayList();
                }
                dismiss();
                FirebaseTracker.track(getContext(), "播放列表", "点击入口", "清空");
                break;
            case R.id.iv_shuffle:
                if (playService != null) {
                    // The button image is not changed here; updatePlayMode runs from
                    // onServiceConnected and from the updatePlayState callback.
                    playService.switchPlayMode();
                }
                FirebaseTracker.track(getContext(), "播放列表", "点击入口", "播放形式");
                break;
        }
    }

    @Override
    public void initViews() {
        binding.addListButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.shuffleButton.setOnClickListener(this);
        // The content area takes 257/640 of the screen height. On a 1280 px screen that is 1280 *
        // 257 / 640 = 514 px, and the integer division drops any fraction.
        binding.contentLayout.getLayoutParams().height = DisplayUtils.getScreenHeight() * 257 / 640;
        playingAdapter = new PlayingAdapter<>(R.layout.holder_playing, null);
        playingAdapter.bindToRecyclerView(binding.recyclerView);
        playingAdapter.disableLoadMoreIfNotFullPage();
        playingAdapter.setLoadMoreView(new LoadMoreView());
        playingAdapter.setOnItemClickListener(this);
        playingAdapter.setOnItemChildClickListener(this);
        // Both views are detached first because an Android view can have only one parent; the
        // adapter then reattaches them as its empty view and its header row.
        binding.contentLayout.removeView(binding.emptyView);
        binding.contentLayout.removeView(binding.toolbarLayout);
        playingAdapter.setEmptyView(binding.emptyView);
        // This header shifts adapter positions, which PlayingAdapter subtracts when it compares a
        // row with the playing index.
        playingAdapter.addHeaderView(binding.toolbarLayout);
        playingAdapter.setOnLoadMoreListener(this, binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(playingAdapter);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder type is ignored, and playService stays null.
        if (service instanceof PlayService.LocalBinder) {
            playService = ((PlayService.LocalBinder) service).getService();
            if (playService != null) {
                playService.addPlayListener(this);
                playService.addSearchListener(this);
                updatePlayMode(playService.getPlayMode());
                List<Music> musics = playService.getPlayList();
                // A null or empty queue leaves the adapter's data empty, so its empty view stays
                // visible.
                if (musics != null && musics.size() > 0) {
                    updateList(musics);
                }
                // Load-more is enabled only while the service reports further search results.
                playingAdapter.setEnableLoadMore(playService.hasMoreSearchResults());
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.playing_music_dialog_layout;
    }

    @Override
    public void onMusicChanged(Music music) {
        updateCurrentMusic(music);
    }

    @Override
    public void onPlayStarted() {
        if (playService != null) {
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPaused() {
        if (playService != null) {
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onBufferUpdate(int percent) {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onPlayerEvent(PlayerEvent event, int extra_1, int extra_2) {

    }

    @Override
    public void clearKeepScreenOn() {

    }

    @Override
    public void onPlaylistUpdated() {
        if (playService != null) {
            updateList(playService.getPlayList());
        }
    }

    @Override
    public void updatePlayState(PlayMode mode) {
        updatePlayMode(mode);
    }

    @Override
    public void onPlayListLoaded() {

    }

    @Override
    public void onPlayerFinished() {
        // dismiss is skipped when the fragment is not attached, and an IllegalStateException from
        // it is only logged.
        if (isAdded()) {
            try {
                dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService != null) {
            Music current = playService.getCurrentMusic();
            Music target = playingAdapter.getData().get(position);
            // A tap on the current track does nothing while it is playing or preparing, so
            // playback is not restarted. Any other tap, or a tap on the current track while it is
            // paused, calls playAt with the tapped data position.
            if (null != target && current != null && target.equals(current)) {
                if (playService.isPlaying() || playService.isPreparing()) {
                    return;
                }
            }
            playService.playAt(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check rejects a stale position after the list has changed. The more button is
        // the only child view the holder registers, so a child click removes that track and
        // reloads the list.
        if (playService != null && position >= 0 && position < playingAdapter.getData().size()) {
            FirebaseTracker.track(getContext(), "播放列表", "点击入口", "单个删除");
            playService.removeMusic(playingAdapter.getItem(position));
            updateList(playService.getPlayList());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (playService != null) {
            // When more results exist the service loads them, and the outcome returns through
            // onFinish. Otherwise load-more is turned off, and loadMoreEnd(true) ends loading
            // without showing the end footer.
            if (playService.hasMoreSearchResults()) {
                playService.loadMoreSearch();
            } else {
                playingAdapter.setEnableLoadMore(false);
                playingAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onFinish(boolean isLoadMore) {
        // Clears any pending load-more state before the list is replaced, for load-more requests
        // and other loads alike.
        if (playingAdapter.isLoading()) {
            playingAdapter.loadMoreComplete();
        }
        if (playService != null) {
            updateList(playService.getPlayList());
        }
    }

    private void bindPlayService() {
        Intent intent = new Intent(getContext(), PlayService.class);
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    private void updatePlayMode(PlayMode mode) {
        // The drawable's level is set to the mode's ordinal, so changing the order of the PlayMode
        // constants changes which image is shown.
        binding.shuffleButton.setImageLevel(mode.ordinal());
    }


    private void updateList(List<Music> musics) {
        // The list is replaced first, and the highlight is then worked out again against the new
        // indices.
        playingAdapter.replaceData(musics);
        playingAdapter.notifyDataSetChanged();
        if (playService != null) {
            updateCurrentMusic(playService.getCurrentMusic());
        }
    }

    private void updateCurrentMusic(Music music) {
        if (null == playService || null == music) {
            return;
        }
        int current = playService.getCurrentIndex();
        // Shows a 1-based position: index 4 in a queue of 10 is formatted with 5 and 10.
        binding.playingText.setText(getString(R.string.play_list_current_postion, current + 1, playService.getPlayList().size()));
        // Preparing counts as playing, so the row's animation runs while the track is still
        // loading.
        playingAdapter.setPlayingState(current, playService.isPlaying() || playService.isPreparing());
        // Needed because setPlayingState only stores values and does not redraw any row.
        playingAdapter.notifyDataSetChanged();

    }
}

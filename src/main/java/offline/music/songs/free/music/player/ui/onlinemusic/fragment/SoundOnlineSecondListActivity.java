/*
 * Lists the playlists of one OnlineSecondType, passed in the arguments, in a vertical list, and
 * lets the user open, play or pause them. onViewCreated reads the title and data, builds the
 * repository and presenter in initHelpers, then builds the list in onImportFinished. Without
 * arguments the screen is popped and nothing is built. Tapping a row image converts its videos to
 * Music on a new thread and starts them in the player service on the main thread, and player
 * callbacks keep the adapter's playing marks in step. showMusics hands a song list to the service
 * and opens the player screen.
 */
package offline.music.songs.free.music.player.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.OnlineMusicPanelBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.mainpage.SpacingItemDecoration;
import offline.music.songs.free.music.player.net.model.YouTubeVideo;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.net.onlinemodel.PlayListData;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.adapter.OnlinePlayListAdapter;
import offline.music.songs.free.music.player.ui.onlinemusic.base.BaseVideosViewActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.base.PlaylistContract;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlaylistRepository;
import offline.music.songs.free.music.player.ui.onlinemusic.playlist.OnlinePlayListPresenter;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityDbConverter;
import offline.music.songs.free.music.player.ui.search.interactor.YouTubePlayListInteractor;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class SoundOnlineSecondListActivity extends BaseVideosViewActivity<OnlineMusicPanelBinding>
        implements BaseRecyclerAdapter.VideoListener,
        BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Created once in initHelpers with the repository. Its search interactor is what showMusics
     * passes to the service.
     */
    private PlaylistContract.PlaylistModel player;
    private OnlinePlayListAdapter videoAdapter;
    private OnlinePlaylistRepository dataCache;
    private String title;
    private OnlineSecondType listData;

    public static SoundOnlineSecondListActivity newInstance(Bundle bundle) {
        SoundOnlineSecondListActivity fragment = new SoundOnlineSecondListActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_online_sencond_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            // With no arguments nothing else is set up and videoAdapter stays null, which the
            // player callbacks check for.
            popOrBack();
        } else {
            title = bundle.getString("KEY_TITLE_CONTENT_ACTIVITY");
            listData = bundle.getParcelable("KEY_LIST_CONTENT_ACTIVITY");
            initHelpers();
            onImportFinished();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemSelected(View itemView, int position) {
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Opens the playlist view for the whole type at the tapped index, then logs the parent
        // title and the tapped playlist's title as one tracking event.
        AppNavigator.openOnlineTypeList(getActivity(), listData, position);
        PlayListData data = (PlayListData) videoAdapter.getItem(position);
        Map<String, String> params = new HashMap<>();
        params.put("二级歌单名称", title);
        params.put("二级歌单子歌单", data.getTitle());
        FirebaseTracker.trackGroup(getAppContext(), "YouTube二级歌单", params);

    }

    @Override
    public void showMusics(final int startIndex, final List<Music> songs) {

        // An empty song list does nothing: no playlist change and no player screen.
        if (songs.size() != 0) {
            // The list reaches the service 300 ms later, after SoundPlayActivity.launch below has
            // already run. The service and presenter are checked again when the delay ends.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playService != null) {
                        if (player != null) {
                            playService.setPlayListFrom(player.getSearchInteractor(), songs, startIndex);
                        }

                    }
                }
            }, 300);

            SoundPlayActivity.launch(getActivity());

        }
    }

    @Override
    public void onVideoClick(ImageView playlistImage, List<YouTubeVideo> videos, String playId, YouTubePlayListInteractor youTubePlayListInteractor) {
        // Null videos are ignored; an empty list still goes through the conversion.
        if (videos != null) {


            String playlistId = PrefsUtils.getPlayingListId();
            playlistImage.setEnabled(false);

            // Same rule as on the grid screen: a tap on the playlist already saved as playing only
            // resumes it, and any other playlist is converted and started.
            if (TextUtils.equals(playlistId, playId)) {
                if (playService != null) {
                    playService.play();
                }
            } else {
                // Convert the videos off the main thread, then start the playlist on the main thread.
                Observable.<List<YouTubeVideo>>just(videos)
                        .map(new rx.functions.Func1<List<YouTubeVideo>, List<Music>>() {
                            @Override
                            public List<Music> call(List<YouTubeVideo> videos) {
                                return MusicEntityDbConverter.newInstance().convertAll(videos, false);
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<Music>>() {
                            @Override
                            public void onNext(List<Music> youTubeMusics) {
                                super.onNext(youTubeMusics);
                                if (playService != null) {
                                    playService.setPlayListFrom(youTubePlayListInteractor, youTubeMusics, 0);
                                    PrefsUtils.setPlayingListId(youTubePlayListInteractor.getListId());
                                    updatePlayState(true);
                                }

                            }
                        });
            }
        }
    }

    @Override
    public void onVideoLongClick(ImageView playlistImage, List<YouTubeVideo> videos, String playId, YouTubePlayListInteractor youTubePlayListInteractor) {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        if (playService != null && videoAdapter != null) {
            // The play state is read from the service because the callback carries none; preparing
            // counts as active.
            videoAdapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlayStarted() {
        updatePlayState(true);
    }

    @Override
    public void onPlayPaused() {
        updatePlayState(false);
    }

    @Override
    public void onPlayerFinished() {
        // Playback ended, so every row is rebound with the playing marks cleared.
        if (videoAdapter != null) {
            videoAdapter.setSelectionMode(false);
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates each helper only when absent, so repeated view creation reuses them. The repository
     * is built first because the presenter takes it.
     */
    private void initHelpers() {
        if (dataCache == null) {
            dataCache = new OnlinePlaylistRepository(getAppContext());
        }

        if (player == null) {
            player = new OnlinePlayListPresenter(this, dataCache, false);
        }

    }

    private void onImportFinished() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });
        binding.toolbar.setTitle(title);
        // A missing parcelable becomes an empty OnlineSecondType, so getPlayListData below is not
        // called on null.
        if (listData == null) {
            listData = new OnlineSecondType();
        }
        videoAdapter = new OnlinePlayListAdapter();
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setItemListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getAppContext(), RecyclerView.VERTICAL, false);
        binding.onlineMusicPanel.onlineRecyclerView.setLayoutManager(layoutManager);
        // Adds a spacing decoration sized by the common 8dp dimension, converted to whole pixels.
        binding.onlineMusicPanel.onlineRecyclerView.addItemDecoration(new SpacingItemDecoration(1, 1,
                (int) getResources().getDimension(R.dimen.common_size_8dp)));
        binding.onlineMusicPanel.onlineRecyclerView.setAdapter(videoAdapter);
        // Must run after the adapter is created and attached, since setPlayLists uses videoAdapter
        // directly.
        setPlayLists(listData.getPlayListData());
    }

    private void setPlayLists(List<PlayListData> playLists) {
        videoAdapter.setItems(playLists);
        videoAdapter.notifyDataSetChanged();
    }


    /**
     * Sets the selection mode, then lets the adapter refresh its playing rows. onPlayerFinished
     * instead rebinds every row.
     */
    private void updatePlayState(boolean isPlaying) {
        if (videoAdapter != null) {
            videoAdapter.setSelectionMode(isPlaying);
            videoAdapter.updatePlayingState();
        }
    }

    /**
     * Left empty, unlike the grid screen, so the playing marks only change on later player
     * callbacks.
     */
    @Override
    protected void onPlayServiceReady() {

    }
}

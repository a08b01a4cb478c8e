/*
 * Lists playlists grouped by section so the user can pick one. A pick opens
 * SoundAddSelectedMusicActivity with the playListId from the arguments and the chosen list's id.
 * onCreate makes the PlayListSectionRepository. onViewCreated reads the arguments and builds the
 * list, then loads the data off the main thread with RxJava and delivers it back on the main
 * thread. The adapter's select mode follows whether the play service is playing or preparing, and
 * an ADD_MUSIC_EVENT closes this screen.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import com.raldeza.music.business.observer.BaseObserver;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BasePlayerFragment;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerListBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.musicstore.adapter.PlayListAdapter;
import offline.music.songs.free.music.player.musicstore.repository.HomeSource;
import offline.music.songs.free.music.player.musicstore.repository.PlayListSectionRepository;

import org.greenrobot.eventbus.Subscribe;

public class SoundSelectPlayListActivity extends BasePlayerFragment<ToolbarRecyclerListBinding> implements BaseQuickAdapter.OnItemClickListener {
    private PlayListAdapter adapter;
    /**
     * Stays 0 when no arguments were supplied.
     */
    private long playListId;
    private HomeSource repository;
    /**
     * Holds the load in flight; it is cancelled before a reload and in onDestroy, so a late result
     * is not delivered afterwards.
     */
    private Subscription subscription;

    public static SoundSelectPlayListActivity newInstance(long playListId) {
        Bundle bundle = new Bundle();
        bundle.putLong("playListId", playListId);
        SoundSelectPlayListActivity addSelectedMusicActivity = new SoundSelectPlayListActivity();
        addSelectedMusicActivity.setArguments(bundle);
        return addSelectedMusicActivity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        repository = new PlayListSectionRepository();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setupRecyclerView();
        loadPlayLists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Applies the current play state as soon as the service connects, through the same path as
        // track changes.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music entity) {
        // Either can be missing: the service before it connects, the adapter before
        // setupRecyclerView runs.
        if (playService == null || adapter == null) {
            return;
        }
        adapter.setSelectMode(playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows holding a PlayList react; any other row type is ignored.
        Object objects = adapter.getItem(position);
        if (objects instanceof PlayList) {
            start(SoundAddSelectedMusicActivity.newInstance(playListId, ((PlayList) objects).getPlayListId()));
        }
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Subscribe
    public void onEvent(EventSubscriber event) {
        if ("ADD_MUSIC_EVENT".equals(event.getEventName())) {
            pop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_play_list;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    private void setupRecyclerView() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An existing adapter is reused, so a recreated view keeps its data and click listener;
        // only the layout manager and the binding to the view are renewed.
        if (adapter == null) {
            adapter = new PlayListAdapter(PlayListAdapter.PlayListMode.SELECT);
            adapter.setOnItemClickListener(this);
        }
        binding.recyclerView.setAdapter(adapter);
    }

    private void loadPlayLists() {
        // close the subscription firstly.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // getHomeItems runs on the io scheduler and results land on the main thread; a null or
        // empty result leaves the current rows unchanged, otherwise the rows are replaced and
        // every group is expanded.
        subscription = Observable.create(new Observable.OnSubscribe<List<MultiItemEntity>>() {
            public void call(Subscriber<? super List<MultiItemEntity>> subscriber) {
                subscriber.onNext(repository.getHomeItems());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseObserver<List<MultiItemEntity>>() {
                    @Override
                    public void onNext(List<MultiItemEntity> entities) {
                        super.onNext(entities);
                        if (entities != null && entities.size() > 0) {
                            adapter.replaceData(entities);
                            adapter.expandAll();
                        }
                    }
                }
        );
    }

    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        playListId = arguments.getLong("playListId", 0);
    }
}

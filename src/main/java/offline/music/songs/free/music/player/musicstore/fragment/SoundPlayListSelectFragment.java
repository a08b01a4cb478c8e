/*
 * Lets the user pick an existing playlist or create one, then adds a list of songs to it in the
 * local database and uploads the new links. newInstance stores the songs under "MUSIC_KEY",
 * onCreate reads them back, and onViewCreated loads the playlists on an io thread with the
 * favorite list put first. A row tap or a newly created playlist leads to addMusicToPlayList,
 * which closes the screen and then runs the insert pipeline on an io thread. That pipeline saves
 * each song, skips songs already linked, may set the playlist cover, builds link rows, inserts
 * them in batches of 100 with an upload per batch, and toasts on the main thread. The pipeline
 * works on the captured playList and musicList, not on views.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.DialogBuilder;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerBinding2;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.dialog.AddPlaylistDialog;
import offline.music.songs.free.music.player.eventbus.ConditionalEventSubscriber;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.play.adapter.PlayListAdapter2;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.ui.login.sync.SyncPayloadBuilder;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.ToastUtils;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

import org.greenrobot.greendao.query.QueryBuilder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SoundPlayListSelectFragment extends BaseFragment<ToolbarRecyclerBinding2> implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Wraps one song in a single-item list, so both factories write the same argument layout.
     */
    public static SoundPlayListSelectFragment newInstance(Music music) {
        ArrayList<Music> musicList = new ArrayList<>();
        musicList.add(music);
        return newInstance(musicList);
    }

    public static SoundPlayListSelectFragment newInstance(ArrayList<Music> musicList) {
        SoundPlayListSelectFragment fragment = new SoundPlayListSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("MUSIC_KEY", musicList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read from the arguments in onCreate; it stays null when there are no arguments, which
     * onItemClick checks.
     */
    private ArrayList<Music> musicList;
    private PlayListAdapter2 playListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme handling is on only when the host is SoundMainActivity.
        setThemeAware(getActivity() instanceof SoundMainActivity);
        Bundle bundle = getArguments();
        // Without arguments the screen closes right away and musicList stays null.
        if (bundle == null) {
            pop();
            return;
        }
        musicList = bundle.getParcelableArrayList("MUSIC_KEY");
    }


    @Override
    protected View getPaddingView() {
        return binding.toolbarLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_playlist_select;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPlayLists();
        FirebaseTracker.track(getAppContext(), "\u6dfb\u52a0\u5230\u6b4c\u5355", "\u70b9\u51fb\u5165\u53e3",
                "\u6dfb\u52a0\u5230\u6b4c\u5355\u7684\u6b21\u6570");
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.toolbar.setTitle(R.string.add_play_list);
        binding.addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                showCreatePlaylistDialog();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored when no songs were passed in; position indexes the adapter items, where
        // the favorite list sits at 0 when it exists.
        if (musicList == null || musicList.size() <= 0) {
            return;
        }
        PlayList playList = (PlayList) playListAdapter.getItems().get(position);
        addMusicToPlayList(playList);
    }

    private void loadPlayLists() {
        playListAdapter = new PlayListAdapter2();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(playListAdapter);
        playListAdapter.setOnItemClickListener(this);
        // The query keeps custom and YouTube-type playlists, sorted by PlayListOrder ascending and
        // then newest first within equal order.
        final PlayListDao playListDao = DatabaseManager.getInstance().getSession().getPlayListDao();
        playListDao.queryBuilder()
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .rx()
                .list()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return prependFavorite((List<PlayList>) o);
                    }

                    // A null result becomes an empty list. The favorite playlist is read
                    // separately and inserted at index 0, the first one if several match, so it
                    // heads the list whatever the sort.
                    public List<PlayList> prependFavorite(List<PlayList> playLists) {
                        if (playLists == null) {
                            playLists = new ArrayList<>();
                        }
                        //find favorite list
                        QueryBuilder<PlayList> queryFavorite = playListDao.queryBuilder();
                        queryFavorite.where(PlayListDao.Properties.PlayListType.eq(
                                PlayList.PlayListType.FAVORITE.ordinal()));
                        List<PlayList> favorite = queryFavorite.list();
                        if (favorite != null && favorite.size() > 0) {
                            playLists.add(0, favorite.get(0));
                        }
                        return playLists;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> playLists) {
                        super.onNext(playLists);
                        playListAdapter.setItems(playLists);
                        playListAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void addMusicToPlayList(final PlayList playList) {
        // The screen closes before the work starts, so later toasts use the app context and not
        // this view.
        pop();
        final PlayMusicTableDao playMusicTableDao = DatabaseManager.getInstance().getSession().getPlayMusicTableDao();
        // Songs go through one at a time; onBackpressureBuffer keeps them queued instead of
        // dropping them when the stages below are slower.
        Observable.from(musicList)
                .onBackpressureBuffer()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return saveMusic((Music) o);
                    }

                    public Music saveMusic(Music music) {
                        // Makes sure the song row exists before a link row points at its music id.
                        MusicUtils.saveMusicIfAbsent(music);
                        return music;
                    }
                })
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isNotInPlayList((Music) o);
                    }

                    public Boolean isNotInPlayList(Music music) {
                        // 如果加入的childListItem已经存在，不需要重复加入
                        QueryBuilder<PlayMusicTable> queryBuilder = playMusicTableDao.queryBuilder();
                        // A song counts as already present when a link row has both this
                        // playlist's id and the song's music id.
                        queryBuilder.where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()), PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()));
                        List<PlayMusicTable> playMusicTables = queryBuilder.list();
                        boolean isNotInPlayList = playMusicTables == null || playMusicTables.size() <= 0;
                        if (!isNotInPlayList) {
                            // The main looper shows the toast on the main thread, whichever thread
                            // this filter runs on, also after this screen has closed.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResDuration(R.string.playlist_add_already, 0);
                                }
                            });
                        }
                        return isNotInPlayList;
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return updatePicPath((Music) o);
                    }

                    public Music updatePicPath(Music music) {
                        // Favorite lists never get a cover here. Other lists with no cover take
                        // the first song that has a cover path; refresh runs before the update so
                        // the write starts from the stored row.
                        if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                            return music;
                        }
                        if (TextUtils.isEmpty(playList.getPicPath())) {
                            String picPath = MusicUtils.getMusicCoverPath(getAppContext(), music);
                            if (!TextUtils.isEmpty(picPath)) {
                                playList.refresh();
                                playList.setPicPath(picPath);
                                playList.update();
                                // update playlist cover
                                MusicUtils.updatePlayListCover(playList);
                            }
                        }
                        return music;
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toPlayMusicTable((Music) o);
                    }

                    public Observable<PlayMusicTable> toPlayMusicTable(Music music) {
                        // Non-local songs added to a favorite or custom list are marked for
                        // caching and saved. Songs in YouTube-type lists and local MP3s are left
                        // as they are. The session is attached first because these Music objects
                        // were rebuilt from the argument bundle.
                        if (music.getMusicType() != Music.MusicType.LOCAL_MP3) {
                            if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE || playList.getPlayListType() == PlayList.PlayListType.CUSTOM) {
                                music.setNeedCache(true);
                                music.__setDaoSession(DatabaseManager.getInstance().getSession());
                                music.update();
                            }
                        }
                        // A null id lets the DAO assign one; the creation time is now and the
                        // other numeric fields start at zero.
                        return Observable.just(new PlayMusicTable(null, playList.getPlayListId(), 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L));
                    }
                })
                .buffer(100)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return insertAndSync((List<PlayMusicTable>) o);
                    }

                    public Void insertAndSync(List<PlayMusicTable> playMusicTables) {
                        // Each batch is inserted in one transaction and then uploaded by a
                        // separate subscription, so the pipeline does not wait for the network.
                        DatabaseManager.getInstance().getSession().getPlayMusicTableDao().insertInTx(playMusicTables);
                        PlayListCloudSync.uploadPlayListMusic(SyncPayloadBuilder.getInstance().buildSongPayload(playList.getCloudPlayListId(), playMusicTables.toArray(new PlayMusicTable[playMusicTables.size()])))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new ConditionalEventSubscriber());
                        // The null Void value still counts as one item, so onNext and its toast
                        // run once per batch, three times in the 250-song example.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        Resources resources = getAppContext().getResources();
                        String normalMessage = resources.getString(R.string.playlist_add_success, playList.getPlayListName());
                        String favoriteMessage = resources.getString(R.string.playlist_add_success, resources.getString(R.string.play_list_favorite));
                        // A favorite list is named by its localized resource string, not by its
                        // stored name.
                        String message = playList.getPlayListType() == PlayList.PlayListType.FAVORITE ? favoriteMessage : normalMessage;
                        Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onCompleted runs even when every song was a duplicate, so a favorite
                        // target still records the score and refreshes the favorites.
                        if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                            AppSettings.recordFavoriteForScore();
                            DatabaseManager.getInstance().refreshFavorites();
                        }
                    }
                });
    }

    private void showCreatePlaylistDialog() {
        new AddPlaylistDialog(getActivity())
                .setCallback(new DialogBuilder.Callback() {
                    @Override
                    public void accept(Object result) {
                        Context context = getAppContext();
                        // Falls back to the application instance when the fragment has no context,
                        // for example after it has closed.
                        if (context == null) {
                            context = SoundMusicApplication.getInstance();
                        }
                        String playListName = String.valueOf(result);
                        // Names that are empty or only whitespace are rejected; names with
                        // surrounding spaces pass and are stored untrimmed.
                        if (TextUtils.isEmpty(playListName) || TextUtils.isEmpty(playListName.trim())) {
                            Toast.makeText(context, R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        QueryBuilder<PlayList> queryBuilder = DatabaseManager.getInstance().getSession().getPlayListDao().queryBuilder();

                        // The duplicate check matches the exact name among custom and favorite
                        // lists only, so a YouTube-type list with the same name does not block
                        // creation.
                        queryBuilder.whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()));
                        queryBuilder.where(PlayListDao.Properties.PlayListName.eq(playListName));
                        PlayList playList = queryBuilder.unique();

                        if (playList != null) {
                            Toast.makeText(context, context.getString(R.string.play_list_already_existed, playListName), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A new custom list with no id yet, the current time and an empty cover
                        // path; insert returns the row id, which is then set on the object.
                        PlayList newPlayList = new PlayList(null, playListName, System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
                        newPlayList.setPlayListId(DatabaseManager.getInstance().getSession().getPlayListDao().insert(newPlayList));

                        // The upload runs in the background while the list is added to the adapter
                        // and filled with the songs at once, without waiting for the upload.
                        PlayListCloudSync.uploadPlayList(newPlayList)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ConditionalEventSubscriber());
                        playListAdapter.addItem(newPlayList);
                        playListAdapter.notifyDataSetChanged();
                        // This also closes the screen, so the adapter update above is shown only
                        // briefly.
                        addMusicToPlayList(newPlayList);
                    }
                })
                .setCancelable(true)
                .show(getActivity());
    }
}

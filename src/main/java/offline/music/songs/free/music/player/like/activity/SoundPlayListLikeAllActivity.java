/*
 * Lets the user pick songs from a list passed in as arguments and queue the picked ones for
 * download. onViewCreated opens the DAOs and builds the toolbar and list. Then loadSongs filters
 * the passed songs off the main thread and gives the survivors to the adapter in one update. Item
 * taps and the select-all button toggle each entity's selected flag and keep the toolbar count,
 * the select-all check box and the OK button in step. OK runs the Wi-Fi-only check and the
 * optional quality dialog, then downloadSelected links each chosen song to the download playlist,
 * hands it to MusicLikeManager and closes the screen.
 */
package offline.music.songs.free.music.player.like.activity;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.video.QualityLevel;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.AdManager;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.ActivitySoundYoutubeLikeAllBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTable;
import offline.music.songs.free.music.player.dao.entity.PlayMusicTableDao;
import offline.music.songs.free.music.player.data.MusicEntity;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.like.adapter.LikeItemAdapter;
import offline.music.songs.free.music.player.like.fragment.StreamQualityDialog;
import offline.music.songs.free.music.player.like.store.LikeUtils;
import offline.music.songs.free.music.player.like.store.MusicLikeManager;
import offline.music.songs.free.music.player.musicstore.fragment.DividerItemDecoration2;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityDbConverter;
import offline.music.songs.free.music.player.ui.search.interactor.MusicEntityConverter;
import offline.music.songs.free.music.player.utils.NetworkUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import offline.music.songs.free.music.player.utils.ToastUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;

/**
 * Serves as the click listener for the select-all and OK buttons and as the list's item click
 * listener, so both routes end in onClick and onItemClick below.
 */
public class SoundPlayListLikeAllActivity extends BaseFragment<ActivitySoundYoutubeLikeAllBinding> implements
        View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Collects the batches emitted by loadSongs; it becomes the adapter's item list only when that
     * stream completes.
     */
    protected List<MusicEntity> songs = new ArrayList<>();

    private LikeItemAdapter likeAdapter;
    private PlayListDao playListDao;
    private PlayMusicTableDao playMusicTableDao;
    private MusicEntityConverter interactor;
    /**
     * The download playlist, queried on first use inside downloadSelected and kept in this field
     * for later items and later calls.
     */
    private PlayList playList;

    /**
     * Packs the songs under the key "extra_download_all", the same key loadSongs reads them back
     * from.
     */
    public static SoundPlayListLikeAllActivity newInstance(ArrayList<? extends MusicEntity> songs) {
        SoundPlayListLikeAllActivity activity = new SoundPlayListLikeAllActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_download_all", songs);
        activity.setArguments(bundle);
        return activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_youtube_like_all;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The DAOs must exist before any download runs. setupRecyclerView must come before
        // loadSongs because loadSongs' completion callback writes into likeAdapter.
        initDatabase();

        setupToolbar();
        setupRecyclerView();
        loadSongs();
    }

    private void loadSongs() {
        Bundle arguments = getArguments();
        // Without arguments the screen stays open with an empty list; with arguments but no song
        // list under the key it closes itself.
        if (arguments == null) {
            return;
        }
        ArrayList<MusicEntity> songs = arguments.getParcelableArrayList("extra_download_all");
        if (songs == null) {
            pop();
            return;
        }

        // Every incoming entity is first unselected, and then only entities that are neither local
        // MP3s nor already downloaded pass. subscribeOn puts the filtering on the io scheduler,
        // and observeOn delivers the batches on the main thread.
        Observable.from(songs)
                .onBackpressureBuffer()
                .filter(new Func1<MusicEntity, Boolean>() {
                    @Override
                    public Boolean call(MusicEntity musicEntity) {
                        musicEntity.setSelect(false);
                        return musicEntity.getMusicType() != Music.MusicType.LOCAL_MP3
                                && !LikeUtils.isDownloaded2(musicEntity);
                    }
                })
                .buffer(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<MusicEntity>>() {
                    @Override
                    public void onNext(List<MusicEntity> musics) {
                        super.onNext(musics);
                        // buffer(100) groups the survivors, so 250 passing songs arrive as lists
                        // of 100, 100 and 50; the size check skips an empty batch.
                        if (musics != null && musics.size() > 0) {
                            SoundPlayListLikeAllActivity.this.songs.addAll(musics);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The adapter is filled once, after all batches have arrived; until then
                        // the list shows nothing.
                        likeAdapter.setItems(SoundPlayListLikeAllActivity.this.songs);
                        likeAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    private void setupRecyclerView() {
        likeAdapter = new LikeItemAdapter();
        likeAdapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.recyclerView.setAdapter(likeAdapter);

        binding.selectAllButton.setOnClickListener(this);
        setToolbarTitle(getString(R.string.play_list_song_selected, 0));
        binding.okButton.setOnClickListener(this);
        binding.okButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                checkNetworkAndDownload();
                break;
            case R.id.select_all_button:
                // The check box state before the tap decides the direction: unchecked selects
                // everything and checked clears everything. For example, with 12 items and the box
                // unchecked, all 12 become selected, the title shows 12, the box becomes checked
                // and OK is enabled.
                final boolean isChecked = binding.selectAllCheckBox.isChecked();
                List<MusicEntity> items = likeAdapter.getItems();
                // An empty or missing list leaves the check box, title and OK button untouched.
                if (items == null || items.size() <= 0) {
                    return;
                }
                for (MusicEntity entity : items) {
                    entity.setSelect(!isChecked);
                }
                likeAdapter.notifyDataSetChanged();
                setToolbarTitle(getString(R.string.play_list_song_selected, isChecked ? 0 : items.size()));
                binding.selectAllCheckBox.setChecked(!isChecked);
                binding.okButton.setEnabled(!isChecked);
                break;
        }
    }

    private void checkNetworkAndDownload() {
        int networkType = NetworkUtils.getNetworkType(getContext());
        // Goes straight on unless the Wi-Fi-only setting is on and the network type equals 4; in
        // that case the user is asked first.
        if (!AppSettings.isWifiDownloadOnly() || networkType != 4) {
            chooseQuality();
            return;
        }

        DialogHelper.showWifiOnlyDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the stored Wi-Fi-only preference and re-runs this check, so the decision
                // is made again with the changed setting.
                PrefsUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                checkNetworkAndDownload();
            }
        });
    }

    private void chooseQuality() {
        // With automatic quality off, the user picks a level in a dialog and the download starts
        // only from its callback. With it on, null is passed, which downloadSelected treats as no
        // quality override.
        if (!AppSettings.isStreamLikeAutoQuality()) {
            StreamQualityDialog dialog = new StreamQualityDialog();
            dialog.setDownloadMode(1);
            dialog.showIn(getFragmentManager());
            dialog.setOnQualitySelectListener(new StreamQualityDialog.QualitySelectListener() {
                @Override
                public void onQualitySelected(QualityLevel qualityLevel) {
                    downloadSelected(qualityLevel);
                }
            });
        } else {
            downloadSelected(null);
        }
    }

    private void downloadSelected(final QualityLevel qualityLevel) {
        AdManager.getInstance().showRateAd(getContext(), "reward_mutiple_rate", R.array.down_intervatial_ad_ids);

        // The whole chain runs on the io scheduler, including the playlist query and the inserts.
        // Only the enqueueing and the toast run on the main thread.
        Observable.from(likeAdapter.getItems())
                .onBackpressureBuffer()
                .filter(new Func1<MusicEntity, Boolean>() {
                    @Override
                    public Boolean call(MusicEntity musicEntity) {
                        return musicEntity.isSelected();
                    }
                })
                .map(new Func1<MusicEntity, Music>() {
                    @Override
                    public Music call(MusicEntity musicEntity2) {
                        // Selected entities that already are Music pass through as they are; the
                        // others go through the converter with the flag true.
                        if (musicEntity2 instanceof Music) {
                            return (Music) musicEntity2;
                        } else {
                            return interactor.convert(musicEntity2, true);
                        }
                    }
                })
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // The first item triggers the playlist query. For later items, resetMusics
                        // drops the cached song list so that getMusics reloads it and sees the
                        // rows inserted for earlier items.
                        if (playList == null) {
                            playList = playListDao.queryBuilder()
                                    .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                                    .unique();
                        } else {
                            playList.resetMusics();
                        }
                        List<Music> musics = playList.getMusics();
                        // Songs already in the download playlist are dropped, and so is every song
                        // when the playlist returns no song list.
                        return musics != null && !musics.contains(music);
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Links the song to the download playlist with the current time; the next
                        // item's contains check sees this inserted row.
                        PlayMusicTable playMusicTable =
                                new PlayMusicTable(null,
                                        playList.getPlayListId(),
                                        0,
                                        System.currentTimeMillis(),
                                        music.getMusicId(),
                                        0,
                                        0);
                        playMusicTableDao.insert(playMusicTable);

                        // Quality is set only when a level was chosen and the song supports
                        // quality; otherwise the song keeps its own setting.
                        if (qualityLevel != null && music.isSupportQuality()) {
                            music.setQuality(qualityLevel.videoResolution);
                        }
                        return music;
                    }
                })
                .buffer(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // Batches of up to 100 songs arrive here, and each song is handed to
                        // MusicLikeManager in list order.
                        for (Music music : musics) {
                            MusicLikeManager.getInstance().enqueue(music);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ToastUtils.showRes(R.string.download_add_to_download);
                    }
                });
        // Runs right after subscribing, not after the chain finishes. The screen therefore closes
        // while the inserts and the enqueueing continue, and the toast appears afterwards.
        pop();
    }

    private void initDatabase() {
        DaoSession daoSession = DatabaseManager.getInstance().getSession();
        playListDao = daoSession.getPlayListDao();
        playMusicTableDao = daoSession.getPlayMusicTableDao();
        interactor = MusicEntityDbConverter.newInstance();
    }

    private void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    /**
     * Toggles the tapped item, then recounts selections over the whole list instead of keeping a
     * running total. With 3 of 5 selected, the title shows 3, the select-all box is unchecked and
     * OK is enabled; selecting all 5 checks the box.
     */
    @Override
    public void onItemClick(View view, int position) {
        ((MusicEntity) likeAdapter.getItem(position)).setSelect(!((MusicEntity) likeAdapter.getItem(position)).isSelected());
        likeAdapter.notifyItemChanged(position);

        int selectedCount = 0;
        for (MusicEntity musicEntity : (List<MusicEntity>) likeAdapter.getItems()) {
            if (musicEntity.isSelected()) {
                selectedCount++;
            }
        }
        likeAdapter.notifyDataSetChanged();
        setToolbarTitle(getString(R.string.play_list_song_selected, selectedCount));
        binding.selectAllCheckBox.setChecked(selectedCount == likeAdapter.getItemCount());
        binding.okButton.setEnabled(selectedCount > 0);
    }
}

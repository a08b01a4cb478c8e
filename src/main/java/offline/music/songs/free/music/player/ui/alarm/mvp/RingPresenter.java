/*
 * Feeds the ring picker from three sources: the RingRepository for system rings, the music table
 * for local and downloaded tracks turned into ring models, and the playlist table for the favorite
 * list. Each load queries on the io scheduler and calls the view on the main thread. A load
 * returns without calling the view when none is set, except for the empty-result fallback at the
 * end of loadLocalMusic. The constructor registers the presenter with the view through accept. No
 * subscriptions are kept, so each load runs until it finishes.
 */
package offline.music.songs.free.music.player.ui.alarm.mvp;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.MusicComparator;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.utils.ListUtils2;
import com.raldeza.music.business.observer.BaseObserver;

public class RingPresenter implements RingContract.RingActions {

    private RingContract.RingRepository repository;
    private RingContract.RingView view;
    /**
     * Cleared when the music query delivers a result; onCompleted uses it to send an empty result
     * if no onNext got through.
     */
    private boolean loadPending = true;

    public RingPresenter(RingContract.RingView view, RingContract.RingRepository repository) {
        this.view = view;
        this.repository = repository;
        this.view.accept(this);
    }

    public void loadRings() {
        repository.loadRings()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SoundRingModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed system-ring query shows an empty list, so the view is not left
                        // waiting.
                        if (view != null) {
                            view.showRings(new ArrayList<SoundRingModel>());
                        }
                    }

                    @Override
                    public void onNext(List<SoundRingModel> models) {
                        if (view != null) {
                            view.showRings(models);
                        }
                    }
                });
    }

    @Override
    public void run() {
    }

    public void loadLocalMusic() {
        // Uses the same filter as AlarmPresenter.loadDefaultRing and keeps only local MP3 rows or
        // downloaded tracks.
        Observable<List<SoundRingModel>> spn1 = DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder().rx().oneByOne().onBackpressureBuffer().filter(new Func1<Music, Boolean>() {

            @Override
            public Boolean call(Music music) {
                return music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded();
            }
        }).toList().map(new Func1<List<Music>, List<SoundRingModel>>() {

            @Override
            public List<SoundRingModel> call(List<Music> list) {

                // Sorts with the same MusicComparator as AlarmPresenter's database chain, so the
                // top entry here is the track that chain would pick as the default ring.
                Collections.sort(list, new MusicComparator());

                List<SoundRingModel> ringModels = new ArrayList<>();
                for (Music music : list) {
                    SoundRingModel music1 = new SoundRingModel();
                    music1.setName(music.getShowTitle());
                    music1.setArtistName(music.getArtistName());
                    music1.setUrl(music.getMusicPlayPath(SoundMusicApplication.getInstance()));
                    // Pager 0 marks music-based rings; SystemRingRepository uses 1 for system
                    // rings.
                    music1.setPager(0);
                    music1.setVideo(music.getMusicType() == Music.MusicType.YOUTUBE);
                    music1.setCoverPath(music.getCoverPath());
                    music1.setAlbumId(music.getAlbumId());
                    music1.setLocal(music.getMusicType() == Music.MusicType.LOCAL_MP3);
                    ringModels.add(music1);
                }
                return ringModels;
            }
        });
        spn1.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SoundRingModel>>() {

                    @Override
                    public void onNext(List<SoundRingModel> models) {
                        super.onNext(models);
                        if (view == null) {
                            return;
                        }
                        // This flag is cleared only after the view check, so a result that arrives
                        // with no view still counts as pending.
                        loadPending = false;
                        if (ListUtils2.isListEmpty(models)) {
                            // An empty result is sent as nulls rather than an empty list, so the
                            // view handles "nothing found" in one form.
                            view.showRingsAndMusic(null, null);
                        } else {
                            view.showRingsAndMusic(models, null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // If the query ended with no onNext reaching the view, the view still gets
                        // a null result.
                        if (loadPending) {
                            view.showRingsAndMusic(null, null);
                        }
                    }
                });
    }

    public void loadFavorite() {
        // Playlists come sorted by PlayListOrder ascending, then newest CreateTime first. After
        // filtering, get(0) is the favorite playlist with the lowest order, and the newest one on
        // ties.
        DatabaseManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .rx().list()
                .map(new Func1<List<PlayList>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(List<PlayList> playLists) {
                        List<PlayList> temp = new ArrayList<>();
                        for (PlayList list : playLists) {
                            // Only playlists of type FAVORITE survive this map.
                            if (list.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                                temp.add(list);
                            }
                        }
                        return temp;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PlayList>>() {

                    @Override
                    public void onNext(List<PlayList> playLists) {
                        if (view == null) {
                            return;
                        }
                        // When there is no favorite playlist, the view is not called at all.
                        if (ListUtils2.isListEmpty(playLists)) {
                            return;
                        }
                        view.showFavorite(playLists.get(0));
                    }
                });

    }
}

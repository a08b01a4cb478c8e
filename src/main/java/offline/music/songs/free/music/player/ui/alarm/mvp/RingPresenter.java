package offline.music.songs.free.music.player.ui.alarm.mvp;

import h.c.e_2;
import h.f_2;
import h.l;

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

/**
 * Presenter for the ring picker. Results are dropped while no view is attached.
 */
public class RingPresenter implements RingContract.RingActions {

    private RingContract.RingRepository repository;
    private RingContract.RingView view;
    /**
     * Cleared when a result reaches the view. It is never set back, so only the first load can
     * fall back to (null, null) on completion.
     */
    private boolean loadPending = true;

    public RingPresenter(RingContract.RingView view, RingContract.RingRepository repository) {
        this.view = view;
        this.repository = repository;
        this.view.accept(this);
    }

    public void loadRings() {
        repository.loadRings()
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .b(new l<List<SoundRingModel>>() {
                    @Override
                    public void G_() {

                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a(List<SoundRingModel> models) {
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
        f_2<List<SoundRingModel>> spn1 = DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder().rx().oneByOne().e().a(new e_2<Music, Boolean>() {

            @Override
            public Boolean call(Music music) {
                // Same filter as the default ring pick: local MP3 or downloaded tracks only.
                return music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded();
            }
        }).a(100).c(new e_2<List<Music>, List<SoundRingModel>>() {

            @Override
            public List<SoundRingModel> call(List<Music> list) {

                // Sorted with MusicComparator, so the first entry is the same track the presenter
                // stores as the default ring.
                Collections.sort(list, new MusicComparator());

                List<SoundRingModel> ringModels = new ArrayList<>();
                for (Music music : list) {
                    SoundRingModel music1 = new SoundRingModel();
                    music1.setTitle(music.getShowTitle());
                    music1.setArtistName(music.getArtistName());
                    music1.setPath(music.getMusicPlayPath(SoundMusicApplication.initStatistics()));
                    // RingType 0 marks a music ring, as opposed to 1 for system ringtones.
                    music1.setRingType(0);
                    music1.setYoutube(music.getMusicType() == Music.MusicType.YOUTUBE);
                    music1.setCoverPath(music.getCoverPath());
                    music1.setAlbumId(music.getAlbumId());
                    music1.setLocal(music.getMusicType() == Music.MusicType.LOCAL_MP3);
                    ringModels.add(music1);
                }
                return ringModels;
            }
        });
        spn1.b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .a(new BaseObserver<List<SoundRingModel>>() {

                    @Override
                    public void a(List<SoundRingModel> models) {
                        super.a(models);
                        if (view == null) {
                            return;
                        }
                        loadPending = false;
                        // An empty result is shown the same way as no result: both lists null.
                        if (ListUtils2.isListEmpty(models)) {
                            view.showRingsAndMusic(null, null);
                        } else {
                            view.showRingsAndMusic(models, null);
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        super.a(throwable);
                    }

                    @Override
                    public void G_() {
                        super.G_();
                        // Reached when completion comes before any result, so the view still
                        // leaves its loading state.
                        if (loadPending) {
                            view.showRingsAndMusic(null, null);
                        }
                    }
                });
    }

    public void loadFavorite() {
        // Playlists are ordered by PlayListOrder ascending, then CreateTime descending. Only
        // FAVORITE lists are kept, and the first is shown. If there are none, the view is not
        // called.
        DatabaseManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .rx().list()
                .c(new e_2<List<PlayList>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(List<PlayList> playLists) {
                        List<PlayList> temp = new ArrayList<>();
                        for (PlayList list : playLists) {
                            if (list.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                                temp.add(list);
                            }
                        }
                        return temp;
                    }
                })
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .a(new BaseObserver<List<PlayList>>() {

                    @Override
                    public void a(List<PlayList> playLists) {
                        if (view == null) {
                            return;
                        }
                        if (ListUtils2.isListEmpty(playLists)) {
                            return;
                        }
                        view.showFavorite(playLists.get(0));
                    }
                });

    }
}

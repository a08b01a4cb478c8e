package offline.music.songs.free.music.player.ui.alarm.mvp;

import h.c.e_2;
import h.f_2;
import h.h.b_2;
import h.l;
import h.m;

import java.util.Collections;
import java.util.List;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.MusicComparator;
import offline.music.songs.free.music.player.dao.entity.AlarmClock;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.ui.alarm.AlarmController;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.utils.ListUtils2;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;
import com.raldeza.music.business.observer.BaseObserver;

/**
 * Presenter for the alarm list. After each insert, delete or update, the whole list is reloaded,
 * which sorts it, shows it and schedules it again.
 */
public class AlarmPresenter implements AlarmContract.AlarmActions {

    private AlarmContract.AlarmRepository repository;
    private RingContract.RingRepository ringRepository;
    private b_2 subscriptions;
    private AlarmContract.AlarmView view;

    public AlarmPresenter(AlarmContract.AlarmRepository alarmRepository, RingContract.RingRepository ringRepository, AlarmContract.AlarmView view) {
        repository = alarmRepository;
        this.ringRepository = ringRepository;
        this.view = view;
        // The presenter passes itself to the view as soon as it is built.
        this.view.accept(this);
        // Only loadAlarms adds its subscription to this group.
        subscriptions = new b_2();
    }

    @Override
    public void loadDefaultRing() {
        // Two separate chains each write the stored alarm ring. The one that finishes last wins,
        // and either one with an empty result clears the ring.
        f_2<List<Music>> spn1 = DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder().rx().oneByOne().e().a(new e_2<Music, Boolean>() {

            @Override
            public Boolean call(Music music) {
                // Only local MP3 tracks or downloaded tracks count.
                return music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded();
            }
        }).a(100).c(new e_2<List<Music>, List<Music>>() {

            @Override
            public List<Music> call(List<Music> list) {

                // After sorting with MusicComparator, the first track becomes the ring. RingType 0
                // marks a music ring, and system ringtones use 1.
                if (!ListUtils2.isListEmpty(list)) {
                    Collections.sort(list, new MusicComparator());
                    Music m = list.get(0);

                    // Create a SoundRingModel
                    SoundRingModel ring = new SoundRingModel();
                    ring.setTitle(m.getShowTitle());
                    ring.setArtistName(m.getArtistName());
                    ring.setPath(m.getMusicPlayPath(SoundMusicApplication.initStatistics()));
                    ring.setRingType(0);
                    ring.setYoutube(m.getMusicType() == Music.MusicType.YOUTUBE);
                    ring.setLocal(m.getMusicType() == Music.MusicType.LOCAL_MP3);
                    ring.setCoverPath(m.getCoverPath());
                    ring.setAlbumId(m.getAlbumId());

                    // Save as the alarm ring
                    PrefsUtils.setAlarmRing(ring);
                } else {
                    // No song found
                    PrefsUtils.setAlarmRing(null);
                }
                // The list passes through unchanged; what matters here is the preference write.
                return list;
            }

        });
        spn1.b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .a(new BaseObserver<List<Music>>() {

                    private boolean pendingClear;

                    @Override
                    public void a(List<Music> musicList) {
                        super.a(musicList);
                        pendingClear = false;
                    }

                    @Override
                    public void a(Throwable throwable) {
                        super.a(throwable);
                    }

                    @Override
                    public void G_() {
                        super.G_();
                        if (pendingClear) {
                            PrefsUtils.setAlarmRing(null);
                        }
                    }
                });

        // Also pick the first local music file as the alarm ring
        f_2.a(new f_2.a_2<List<Music>>() {
            @Override
            public void call(l<? super List<Music>> Subscriber) {
                // Local music is read from the device through MusicUtils.loadLocalMusic.
                Subscriber.a(MusicUtils.loadLocalMusic(SoundMusicApplication.initStatistics(), false));
                Subscriber.G_();
            }
        })
                .a(h.g.a_2.c())
                .b(h.g.a_2.c())
                .a(new BaseObserver<List<Music>>() {
                    @Override
                    public void a(List<Music> list) {
                        super.a(list);

                        // This uses the same mapping as the database chain. A null or empty list
                        // clears the stored ring.
                        if (!ListUtils2.isListEmpty(list)) {
                            Collections.sort(list, new MusicComparator());
                            Music m = list.get(0);

                            // Create a SoundRingModel
                            SoundRingModel ring = new SoundRingModel();
                            ring.setTitle(m.getShowTitle());
                            ring.setArtistName(m.getArtistName());
                            ring.setPath(m.getMusicPlayPath(SoundMusicApplication.initStatistics()));
                            ring.setRingType(0);
                            ring.setYoutube(m.getMusicType() == Music.MusicType.YOUTUBE);
                            ring.setLocal(m.getMusicType() == Music.MusicType.LOCAL_MP3);
                            ring.setCoverPath(m.getCoverPath());
                            ring.setAlbumId(m.getAlbumId());

                            // Save as the alarm ring
                            PrefsUtils.setAlarmRing(ring);
                        } else {
                            // No song found
                            PrefsUtils.setAlarmRing(null);
                        }
                    }

                    @Override
                    public void G_() {

                    }
                });
    }

    @Override
    public void loadAlarms() {
        final m subscription = repository.queryAll()
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .b(new l<List<AlarmClock>>() {
                    @Override
                    public void G_() {

                    }

                    // A failed query leaves the shown list and the scheduled alarms as they were.
                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a(List<AlarmClock> alarmClocks) {
                        // Results are dropped while no view is attached. The list is sorted by
                        // AlarmClock's natural order before it is shown and scheduled.
                        if (view != null) {
                            Collections.sort(alarmClocks);
                            view.showAlarms(alarmClocks);
                            AlarmController.getInstance().scheduleAlarms(SoundMusicApplication.initStatistics(), alarmClocks);
                        }
                    }
                });
        subscriptions.a(subscription);
    }

    @Override
    public void reloadAlarms() {
        loadAlarms();
    }


    @Override
    public void addAlarm(AlarmClock alarmClock) {
        // The list reloads only on completion, so it shows the inserted alarm. A failure reloads
        // nothing.
        repository.insert(alarmClock)
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .b(new l<Object>() {
                    @Override
                    public void G_() {
                        loadAlarms();
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a(Object o) {

                    }
                });
    }

    @Override
    public void removeAlarm(AlarmClock alarmClock) {
        // The reload on completion removes the deleted alarm from the list and from the schedule.
        repository.delete(alarmClock)
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .b(new l<Object>() {
                    @Override
                    public void G_() {
                        loadAlarms();
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a(Object o) {

                    }
                });
    }

    @Override
    public void updateAlarm(AlarmClock alarmClock) {
        // The reload on completion shows and schedules the changed alarm.
        repository.update(alarmClock)
                .b(h.g.a_2.c())
                .a(h.a.b.a_2.a())
                .b(new l<Object>() {
                    @Override
                    public void G_() {
                        loadAlarms();
                    }

                    @Override
                    public void a(Throwable e) {
                    }

                    @Override
                    public void a(Object o) {
                    }
                });
    }
}

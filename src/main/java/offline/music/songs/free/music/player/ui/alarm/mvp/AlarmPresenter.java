/*
 * Drives the alarm screen. It loads stored alarms off the main thread, sorts them, hands them to
 * the view and passes them to AlarmController for scheduling. Each add, update or remove reloads
 * the list once its write completes. It also picks a default alarm ring with two concurrent
 * background chains, one over music rows in the database and one over local music files; a shared
 * flag array decides whose choice PrefsUtils keeps. The constructor registers the presenter with
 * its view through accept.
 */
package offline.music.songs.free.music.player.ui.alarm.mvp;

import rx.functions.Func1;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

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

public class AlarmPresenter implements AlarmContract.AlarmActions {

    private AlarmContract.AlarmRepository repository;
    private RingContract.RingRepository ringRepository;
    /**
     * Holds the loadAlarms subscriptions; the write and ring chains are not added here.
     */
    private CompositeSubscription subscriptions;
    private AlarmContract.AlarmView view;

    public AlarmPresenter(AlarmContract.AlarmRepository alarmRepository, RingContract.RingRepository ringRepository, AlarmContract.AlarmView view) {
        repository = alarmRepository;
        this.ringRepository = ringRepository;
        this.view = view;
        // subscriptions is assigned after this call, so the view must not start a load from inside
        // accept.
        this.view.accept(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadDefaultRing() {
        // Two separate chains each write the stored alarm ring. A ring from the database wins, and
        // the local ring is used only when the database has none.
        final boolean[] ringFound = new boolean[2];
        // Streams Music rows one at a time and keeps only local MP3s or downloaded tracks. It then
        // gathers them into one list for the map step, which runs on the io thread set by
        // subscribeOn below.
        Observable<List<Music>> spn1 = DatabaseManager.getInstance().getSession().getMusicDao().queryBuilder().rx().oneByOne().onBackpressureBuffer().filter(new Func1<Music, Boolean>() {

            @Override
            public Boolean call(Music music) {
                return music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded();
            }
        }).toList().map(new Func1<List<Music>, List<Music>>() {

            @Override
            public List<Music> call(List<Music> list) {

                if (!ListUtils2.isListEmpty(list)) {
                    // The first element in MusicComparator order becomes the ring.
                    Collections.sort(list, new MusicComparator());
                    Music m = list.get(0);

                    // Create a SoundRingModel
                    SoundRingModel ring = new SoundRingModel();
                    ring.setName(m.getShowTitle());
                    ring.setArtistName(m.getArtistName());
                    ring.setUrl(m.getMusicPlayPath(SoundMusicApplication.getInstance()));
                    ring.setPager(0);
                    // YouTube entries are flagged as video and local MP3s as local, so a
                    // downloaded track of another type gets neither flag.
                    ring.setVideo(m.getMusicType() == Music.MusicType.YOUTUBE);
                    ring.setLocal(m.getMusicType() == Music.MusicType.LOCAL_MP3);
                    ring.setCoverPath(m.getCoverPath());
                    ring.setAlbumId(m.getAlbumId());

                    // Save as the alarm ring
                    synchronized (ringFound) {
                        // This save is unconditional, so a database result overrides a ring the
                        // local chain may already have stored.
                        PrefsUtils.setAlarmRing(ring);
                        ringFound[0] = true;
                    }
                } else {
                    // No song found
                    synchronized (ringFound) {
                        // An empty database result clears the ring only if the local chain has not
                        // saved one yet. If the local chain finishes later, it can still store its
                        // ring, because ringFound[0] stays false.
                        if (!ringFound[1]) {
                            PrefsUtils.setAlarmRing(null);
                        }
                    }
                }
                return list;
            }

        });
        spn1.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>() {

                    private boolean pendingClear;

                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        pendingClear = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (pendingClear) {
                            PrefsUtils.setAlarmRing(null);
                        }
                    }
                });

        // Also pick the first local music file as the alarm ring
        Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> Subscriber) {
                // The scan runs on the io scheduler and emits exactly one list, then completes.
                Subscriber.onNext(MusicUtils.loadLocalMusic(SoundMusicApplication.getInstance(), false));
                Subscriber.onCompleted();
            }
        })
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> list) {
                        super.onNext(list);

                        // This uses the same mapping as the database chain. Its result is kept only
                        // when the database chain found no ring.
                        if (!ListUtils2.isListEmpty(list)) {
                            Collections.sort(list, new MusicComparator());
                            Music m = list.get(0);

                            // Create a SoundRingModel
                            SoundRingModel ring = new SoundRingModel();
                            ring.setName(m.getShowTitle());
                            ring.setArtistName(m.getArtistName());
                            ring.setUrl(m.getMusicPlayPath(SoundMusicApplication.getInstance()));
                            ring.setPager(0);
                            ring.setVideo(m.getMusicType() == Music.MusicType.YOUTUBE);
                            ring.setLocal(m.getMusicType() == Music.MusicType.LOCAL_MP3);
                            ring.setCoverPath(m.getCoverPath());
                            ring.setAlbumId(m.getAlbumId());

                            // Save as the alarm ring
                            synchronized (ringFound) {
                                // The local result is dropped if the database chain has already
                                // saved a ring. Otherwise it is stored and sets ringFound[1], so a
                                // later empty database result leaves it in place.
                                if (!ringFound[0]) {
                                    PrefsUtils.setAlarmRing(ring);
                                    ringFound[1] = true;
                                }
                            }
                        } else {
                            // No song found
                            synchronized (ringFound) {
                                if (!ringFound[0]) {
                                    // An empty local scan clears the ring only when the database
                                    // chain has not stored one.
                                    PrefsUtils.setAlarmRing(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void loadAlarms() {
        // Queries every alarm on the io scheduler and delivers the list on the main thread.
        final Subscription subscription = repository.queryAll()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AlarmClock>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AlarmClock> alarmClocks) {
                        // When no view is set, the list is neither shown nor passed on for
                        // scheduling.
                        if (view != null) {
                            // Sorts by AlarmClock's natural ordering, so the view and
                            // AlarmController both receive the same order.
                            Collections.sort(alarmClocks);
                            view.showAlarms(alarmClocks);
                            // Each full load hands the whole list to AlarmController, so
                            // scheduling is redone after every add, update and remove.
                            AlarmController.getInstance().scheduleAlarms(SoundMusicApplication.getInstance(), alarmClocks);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void reloadAlarms() {
        // Behaves like loadAlarms, and each call adds one more subscription to subscriptions.
        loadAlarms();
    }


    @Override
    public void addAlarm(AlarmClock alarmClock) {
        // The list is reloaded only in onCompleted, after the insert has finished on the io
        // thread. A failed insert reaches the empty onError, and no reload happens.
        repository.insert(alarmClock)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        loadAlarms();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public void removeAlarm(AlarmClock alarmClock) {
        // Deletes on the io thread, then reloads and reschedules on completion, following the same
        // pattern as addAlarm.
        repository.delete(alarmClock)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        loadAlarms();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public void updateAlarm(AlarmClock alarmClock) {
        // Once the update completes, loadAlarms refreshes the view and hands the changed alarm to
        // AlarmController with the rest.
        repository.update(alarmClock)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        loadAlarms();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}

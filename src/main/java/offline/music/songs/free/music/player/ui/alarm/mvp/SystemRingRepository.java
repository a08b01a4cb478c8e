/*
 * Lists the device's ringtones through Android's RingtoneManager and turns each one into a ring
 * model marked as a system ring. The cursor is read when the Observable is subscribed, so the
 * caller picks the thread; RingPresenter uses io. The list is sorted by the model's natural
 * ordering, emitted once and then completed.
 */
package offline.music.songs.free.music.player.ui.alarm.mvp;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;
import offline.music.songs.free.music.player.utils.MusicUtils;

public class SystemRingRepository implements RingContract.RingRepository {

    public Context context;

    public SystemRingRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<SoundRingModel>> loadRings() {
        return Observable.create(new Observable.OnSubscribe<List<SoundRingModel>>() {
            @Override
            public void call(Subscriber<? super List<SoundRingModel>> Subscriber) {
                RingtoneManager manager = new RingtoneManager(context);
                // Only TYPE_RINGTONE sounds are listed; notification and alarm sounds are left
                // out.
                manager.setType(RingtoneManager.TYPE_RINGTONE);
                Cursor cursor = manager.getCursor();
                List<SoundRingModel> soundRingModels = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    // The title's file extension is removed for display.
                    title = MusicUtils.stripExtension(title);
                    SoundRingModel ringModel = new SoundRingModel();
                    ringModel.setName(title);
                    String url = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
                    String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                    Uri notificationUri = Uri.parse(url + "/" + id);
                    ringModel.setUrl(notificationUri.toString());
                    // Pager 1 together with the ring flag marks these as system rings, distinct
                    // from the music-based models that use pager 0.
                    ringModel.setPager(1);
                    ringModel.setVideo(false);
                    ringModel.setRing(true);
                    soundRingModels.add(ringModel);
                }
                cursor.close();
                // Sorting needs SoundRingModel to implement Comparable, which fixes the order the
                // view receives.
                Collections.sort(soundRingModels);
                Subscriber.onNext(soundRingModels);
                Subscriber.onCompleted();
            }
        });
    }
}

/*
 * Declares the ring picker's MVP parts. The view receives its actions through ValueCallback and
 * shows system rings, rings built from music, or a favorite playlist. The actions extend Action
 * and trigger those loads, and the repository emits ring models as an RxJava Observable.
 */
package offline.music.songs.free.music.player.ui.alarm.mvp;

import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.ui.alarm.bean.SoundRingModel;

public interface RingContract {

    interface RingView extends ValueCallback<RingActions> {
        void showRings(List<SoundRingModel> models);

        /**
         * RingPresenter always passes null for music, and for an empty result it passes null for
         * the rings too, so implementations must accept nulls.
         */
        void showRingsAndMusic(List<SoundRingModel> ringModels, List<Music> music);

        void showFavorite(PlayList list);
    }

    interface RingActions extends Action {
        void loadRings();

        void loadLocalMusic();

        void loadFavorite();
    }

    interface RingRepository {
        Observable<List<SoundRingModel>> loadRings();
    }
}

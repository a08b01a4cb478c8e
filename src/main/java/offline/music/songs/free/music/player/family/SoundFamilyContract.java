package offline.music.songs.free.music.player.family;

import java.util.List;

import offline.music.songs.free.music.player.base.Action;
import offline.music.songs.free.music.player.base.ValueCallback;
import offline.music.songs.free.music.player.family.recommend.RecommendedApp;

/**
 * Ties the family screen to its presenter; the view receives the presenter through accept.
 */
public interface SoundFamilyContract {
    interface View2 extends ValueCallback<Presenter> {
        void showLoading(boolean isLoading);
        void showError(boolean show);
        void showFamilies(List<RecommendedApp> families);
    }

    /**
     * start loads the list; stop calls clear() on the subscription holder that start fills.
     */
    interface Presenter extends Action {
        void start();
        void stop();
    }
}

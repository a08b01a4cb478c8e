/*
 * Loads the recommended-app list for the family view and tells the view what to show. The
 * constructor registers itself with the view through accept, so building the presenter is what
 * connects the two. Each start fetches from the repository on an io thread and delivers the result
 * on the main thread. Every subscription goes into one CompositeSubscription that stop clears,
 * which cancels pending loads while leaving the holder usable for later starts.
 */
package offline.music.songs.free.music.player.family;

import com.raldeza.music.business.response.ApiResponse;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.family.recommend.RecommendedApp;
import offline.music.songs.free.music.player.family.recommend.RecommendedAppList;
import offline.music.songs.free.music.player.utils.CollectionUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils;

public class SoundFamilyPresenter implements SoundFamilyContract.Presenter {

    private SoundFamilyContract.View2 view;
    private FamilyRepository repository;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public SoundFamilyPresenter(SoundFamilyContract.View2 view, FamilyRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        view.accept(this);
    }

    /**
     * run from Action has an empty body here; loading goes through start.
     */
    @Override
    public void run() {

    }

    @Override
    public void start() {
        loadFamilies();
    }

    /**
     * Calls clear() on the holder that every load adds its subscription to.
     */
    @Override
    public void stop() {
        subscriptions.clear();
    }

    public void loadFamilies() {
        // Shows the spinner and hides the error first, so a reload from the error view resets both
        // before the result arrives.
        view.showLoading(true);
        view.showError(false);

        // delayed by 2 s when the check fails, immediately otherwise
        Subscription subscription = repository.fetchFamilies()
                .delay(NetworkUtils.isNetworkAvailable(SoundMusicApplication.getInstance()) ? 0L : 2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<RecommendedAppList>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onNext(ApiResponse<RecommendedAppList> response) {
                        // A missing or empty apps list shows the error view instead of an empty
                        // list.
                        List<RecommendedApp> families = response.getData().getApps();
                        view.showLoading(false);
                        if (CollectionUtils.isEmpty(families)) {
                            view.showError(true);
                        } else {
                            view.showFamilies(families);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading(false);
                        view.showError(true);
                    }
                });
        // Tracked so that stop can cancel it; a later start adds a new subscription alongside it.
        subscriptions.add(subscription);
    }
}

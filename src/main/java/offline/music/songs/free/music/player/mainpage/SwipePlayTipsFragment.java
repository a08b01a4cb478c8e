/*
 * Displays a swipe hint overlay that removes itself from its fragment manager when the root view
 * is tapped or after five seconds, whichever comes first. onDestroy cancels the timer if it has
 * not fired yet.
 */
package offline.music.songs.free.music.player.mainpage;

import android.os.Bundle;
import android.view.View;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Subscription;

import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.LinearRootBinding;
import com.raldeza.music.business.observer.BaseObserver;

public class SwipePlayTipsFragment extends BaseFragment<LinearRootBinding> implements View.OnClickListener {

    /**
     * Holds the five-second timer so onDestroy can cancel it.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_swipe_play_tips;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.root.setOnClickListener(this);

        // Removes the tips after five seconds.
        subscription = Observable.interval(5L, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    // interval with take(1) emits a single value after the first five-second
                    // period and then completes. observeOn moves that value to the main thread,
                    // where the transaction runs.
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        getFragmentManager().beginTransaction()
                                .remove(SwipePlayTipsFragment.this).commitNowAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_view:
                // commitNowAllowingStateLoss removes the hint right away, even after the state has
                // been saved.
                getFragmentManager().beginTransaction()
                        .remove(this).commitNowAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending removal if it has not run yet.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

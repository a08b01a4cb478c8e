/*
 * Runs a Runnable once through an RxJava 1 Observable that emits a single empty string. runOnIo
 * both subscribes and observes on the Android main thread, so its runnable runs there.
 * runOnComputation uses the io scheduler for both, so its runnable runs on a background io thread.
 */
package offline.music.songs.free.music.player.utils;

import com.raldeza.music.business.observer.BaseObserver;

public class ThreadUtils {

    public static void runOnIo(final Runnable runnable) {

        rx.Observable.just("")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onNext(String o) {
                        // An exception thrown by the runnable is routed to onError, which ignores
                        // it.
                        runnable.run();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    public static void runOnComputation(final Runnable runnable) {

        rx.Observable.just("")
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // BaseObserver's own onNext runs first, and error handling is whatever
                        // BaseObserver defines.
                        super.onNext(s);
                        runnable.run();
                    }
                });
    }

}

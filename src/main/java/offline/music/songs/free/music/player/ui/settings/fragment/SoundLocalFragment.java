/*
 * Runs the local music rescan screen. It gets storage permission, loads the device's music list on
 * an IO thread, plays a fixed-length scan animation, and then shows how many songs were found. The
 * permission path starts in onCreate through StoragePermissionHelper. The helper either calls
 * onStoragePermissionGranted, which starts loadMusic, or shows a retry or settings dialog.
 * loadMusic starts two subscriptions: a 200 ms delay that starts the progress, radar and orbit
 * animations, and the real load. The load observer and the progress animator's end listener share
 * musicLoaded and progressEnded, so whichever finishes second calls showScanResult.
 */
package offline.music.songs.free.music.player.ui.settings.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.ScanProgressBinding;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.MusicUtils;
import offline.music.songs.free.music.player.utils.PermissionUtils;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.tracking.FirebaseTracker;

public class SoundLocalFragment extends BaseFragment<ScanProgressBinding> implements View.OnClickListener {

    /**
     * Counts the progress text up to 100 over 13 s, and its end listener sets progressEnded.
     */
    private ValueAnimator scanAnimator;
    /**
     * Moves the search icon around a small circle. showScanResult cancels it, which snaps the icon
     * back to its start.
     */
    private ValueAnimator rotateAnimator;
    /**
     * Sweeps the scan line up and down with no end until showScanResult or cancelAnimations
     * cancels it.
     */
    private ObjectAnimator radarAnimator;

    /**
     * Holds both loadMusic subscriptions so that onDestroy can stop them before they reach the
     * views.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 0 until the music list arrives; shown once both the list has arrived and the progress
     * animation has ended.
     */
    private int scannedCount;

    /**
     * Set on the main thread when the load delivers, and read by the progress end listener.
     */
    private boolean musicLoaded;

    /**
     * Set when the 13 s progress animation ends, and read by the load observer.
     */
    private boolean progressEnded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_scan;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked on every creation of the fragment, before the permission state is known.
        FirebaseTracker.track(getAppContext(),"本地扫描","点击入口", "重新扫描音乐库");
        // The Runnable asks for storage through StoragePermissionHelper, which starts loading at
        // once if the permission is already held. The returned value is stored as the activity
        // flag. The grant path and the dialog paths later set this flag to false.
        boolean runWithPermission = PermissionUtils.runWithPermission(getActivity(),
                new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStoragePermission(SoundLocalFragment.this);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtils.setActivityFlag(getActivity(),runWithPermission);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void loadMusic() {
        // This stream only emits after 200 ms, observed on the main thread, and then starts the
        // animations through onScanComplete while the second stream loads.
        Subscription subscription1 = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitScanDone((Subscriber<? super Void>) o);
            }

            public void emitScanDone(Subscriber<? super Void> subscriber) {
                ((Subscriber) subscriber).onNext((Object) null);
            }
        }).delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        onScanComplete();
                    }
                });
        subscriptions.add(subscription1);

        // The actual load; its observer records the count, and shows it if the progress has
        // already ended.
        Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitMusicList((Subscriber<? super List<Music>>) o);
            }

            public void emitMusicList(Subscriber<? super List<Music>> subscriber) {
                // Runs on an IO thread because of subscribeOn below. observeOn hands the list to
                // the main thread before any view is touched.
                List<Music> list = MusicUtils.loadLocalMusic(getAppContext(), true);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        // A null list counts as 0 songs.
                        scannedCount = musicList == null ? 0 : musicList.size();
                        musicLoaded = true;
                        // If the progress animation is still running, its end listener shows the
                        // result instead.
                        if (progressEnded) showScanResult(scannedCount);
                    }
                });
        subscriptions.add(subscription);
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.cancelTxt.setOnClickListener(this);
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    private void showScanResult(int scannedCount) {
        // scanAnimator has already ended on both paths that call this method, so it is not
        // cancelled here. Cancelling rotateAnimator fires its cancel listener, which returns the
        // icon to its saved position before the scale-in below.
        if (rotateAnimator != null) rotateAnimator.cancel();
        if (radarAnimator != null) radarAnimator.cancel();

        binding.progressLineImg.setVisibility(View.GONE);
        binding.scanSearchImg.setImageResource(R.mipmap.ic_search_success);


        // The success icon grows from zero to full size over 300 ms.
        binding.scanSearchImg.setScaleX(0f);
        binding.scanSearchImg.setScaleY(0f);
        binding.scanSearchImg.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

        binding.progressTxt.setText(getString(R.string.local_scan_music_count, scannedCount));

        // The cancel button now reads as return, and its click still pops the fragment.
        binding.cancelTxt.setText(R.string.common_return);
    }

    private void onScanComplete() {
        // The radar and orbit read the views' current height and position at this moment, so their
        // paths depend on layout having already run.
        startProgressAnimation();
        startRadarAnimation();
        startRotateAnimation(binding.scanSearchImg);
    }

    private void cancelAnimations() {
        if (scanAnimator != null) scanAnimator.cancel();
        if (rotateAnimator != null) rotateAnimator.cancel();
        if (radarAnimator != null) radarAnimator.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late load or delay from calling showScanResult or onScanComplete
        // after destruction. cancelAnimations then stops the animators.
        if (subscriptions != null) subscriptions.unsubscribe();
        cancelAnimations();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                pop();
                break;
            default:
                break;
        }
    }

    private void startProgressAnimation() {
        // A single value makes 100 the end value of the count.
        scanAnimator = ValueAnimator.ofInt(100);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs on each frame, formatting the current integer into the scanning-progress
                // string.
                binding.progressTxt.setText(getString(R.string.common_scanning_progress, animation.getAnimatedValue().toString()));
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progressEnded = true;
                // Either this listener or the load observer shows the result, whichever finishes
                // second. Both run on the main thread, so the two flags are never raced.
                if (musicLoaded) showScanResult(scannedCount);
            }
        });
        // 13 s. If the load has not delivered by then, the result is shown when it arrives.
        scanAnimator.setDuration(13 * 1000);
        scanAnimator.start();
    }

    private void startRadarAnimation() {
        // The line starts twice its own height below its place and ends the phone image's height
        // above it. For example, a 10 px line and a 200 px phone give a sweep from translationY 20
        // to -200, taking 1500 ms each way.
        radarAnimator =
                ObjectAnimator.ofFloat(binding.progressLineImg, "translationY", binding.progressLineImg.getHeight() * 2, -binding.phoneImg.getHeight())
                        .setDuration(1500);
        radarAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radarAnimator.setInterpolator(new LinearInterpolator());
        radarAnimator.setRepeatMode(ValueAnimator.REVERSE);
        radarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.progressLineImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // On each reversal the rotation flips between 0 and 180: abs(0 - 180) = 180 and
                // abs(180 - 180) = 0. The line therefore turns over each time the sweep changes
                // direction.
                binding.progressLineImg.setRotation(Math.abs(binding.progressLineImg.getRotation() - 180));
            }
        });
        radarAnimator.start();
    }

    private void startRotateAnimation(final View view) {
        // The start position is saved so that the end and cancel listeners can restore it.
        final float x = view.getX();
        final float y = view.getY();

        final int radius = DisplayUtils.dpToPx(15);
        // The angle falls from 360 to 0 degrees, giving one turn every 2000 ms.
        rotateAnimator = ValueAnimator.ofFloat(360, 0);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The saved position is the circle's centre, with a radius of 15 dp in pixels. At
                // 360 degrees (sin 0, cos 1) the view sits one radius below its start. At 270 it
                // sits one radius to the left, and at 180 one radius above.
                double angle = (float) animation.getAnimatedValue() * Math.PI / 180;
                float newX = (float) (x + radius * Math.sin(angle));
                float newY = (float) (y + radius * Math.cos(angle));

                view.setX(newX);
                view.setY(newY);
            }
        });
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setX(x);
                view.setY(y);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // showScanResult cancels this endless animator, so the icon is also restored here.
                view.setX(x);
                view.setY(y);
            }
        });
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper ignores every request code except its own.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Reached either directly when the permission is already held or from a grant result. It
     * clears the activity flag and starts the scan.
     */
    public void onStoragePermissionGranted() {
        PermissionUtils.setActivityFlag(getActivity(),false);
        loadMusic();
    }

    /**
     * Shown after a denial when the system still allows asking again. The click listener clears
     * the flag and leaves the screen, and the callback repeats the request made in onCreate.
     */
    public void showPermissionRetryDialog() {
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.setActivityFlag(getActivity(),false);
                        pop();
                    }
                }, new DialogHelper.Callback(){

                    @Override
                    public void onResult(Object what) {
                        boolean runWithPermission = PermissionUtils.runWithPermission(getActivity(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        StoragePermissionHelper.requestStoragePermission(SoundLocalFragment.this);
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                        PermissionUtils.setActivityFlag(getActivity(),runWithPermission);
                    }
                },
                R.string.permission_dialog_storage_content);
    }

    /**
     * Shown after a denial when the system will not prompt again. Both handlers clear the flag,
     * and the callback opens the app's settings page.
     */
    public void showPermissionDeniedDialog() {
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.setActivityFlag(getActivity(),false);
                        pop();
                    }
                }, new DialogHelper.Callback(){

                    @Override
                    public void onResult(Object what) {
                        PermissionUtils.setActivityFlag(getActivity(),false);
                        AppNavigator.openAppSettings();
                    }
                },
                R.string.permission_dialog_storage_content);
    }
}

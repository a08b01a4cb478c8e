/*
 * Runs the app's splash screen, which takes one of two paths chosen once in onCreate by
 * NetworkUtils2.isEnabled. When it is true, an animated guide page with a start button and a
 * privacy link is shown, and the user leaves by tapping start. Otherwise the logo screen stays up
 * and a message posted to the inner handler opens the main page after four seconds, or sooner on
 * back press. After every resume, another handler message refreshes language resources, starts
 * preloading and may show an interstitial ad; a loaded ad opens the main page itself and cancels
 * the pending launch.
 */
package offline.music.songs.free.music.player.ui.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.base.AdUnit;
import offline.music.songs.free.music.player.ads.manager.AdController;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.binding.ActivitySplashBinding;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.firebase.PushNotificationHandler;
import offline.music.songs.free.music.player.mainpage.SoundMainActivity;
import offline.music.songs.free.music.player.service.PreloadService;
import offline.music.songs.free.music.player.ui.locker.anim.AdModel;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;
import offline.music.songs.free.music.player.utils.AppContextUtils;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.NetworkUtils2;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import com.raldeza.music.log.Logger;

public class SoundSplashActivity extends BaseActivity<ActivitySplashBinding> implements View.OnClickListener {

    /**
     * Unused here; log calls below pass the literal tag directly.
     */
    private final String TAG = "SoundSplashActivity";
    private boolean startClicked;
    private Subscription subscription;
    /**
     * Emits 3, 2, 1, 0 one second apart: interval yields 0..3 (take(4)), and each tick i maps to 3
     * - i.
     */
    private Observable<Integer> countdown;
    private ConstraintSet constraintSet;
    /**
     * Fixed in onCreate and then checked everywhere: true means the guide page, the wave animation
     * and the start-button exit; false means the timed exit and the interstitial ad.
     */
    private boolean animEnabled;
    private AnimatorSet animatorSet;

    /**
     * Shared by the timed exit (message 2) and the start button; the ad path builds the same
     * intent inline so it can also suppress the transition.
     */
    private void startMainActivity() {
        Intent intent = new Intent(SoundSplashActivity.this, SoundMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Created at construction and set to null in onDestroy, which is why the ad listener and the
     * back handler test it before use.
     */
    private Handler handler = new ActivityHandler(this);

    // Message 1: post-resume initialisation and interstitial; message 2: open the main page
    static class ActivityHandler extends Handler {

        /**
         * The activity is held only weakly, so a message delivered after the activity has been
         * collected returns without doing anything.
         */
        WeakReference<SoundSplashActivity> activityRef;

        ActivityHandler(SoundSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SoundSplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    Logger.error("splashhahaha", Thread.currentThread().getName());
                    LanguageManager.getInstance().updateResources(activity.getApplicationContext());
                    PreloadService.launch(activity, "INIT_SPLASH");
                    //  打开中间插屏广告页
                    activity.messageSent = false;
                    // The guide page never shows an interstitial; the pref key gives the show
                    // probability, and the ad array depends on whether downloads are enabled.
                    if (!activity.animEnabled) {
                        activity.showInterstitialAd("splash_inner_times_rate", AppSettings.isDownloadEnabled() ? R.array.splash_intervatial_like_ad_ids : R.array.splash_intervatial_nonlike_ad_ids);
                    }
                    break;
                case 2:
                    //  关闭当前 Activity
                    activity.startMainActivity();
                    activity.finish();
                    Logger.verbose("SoundSplashActivity", "Start MainActivity");
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class sets up
        // the screen.
        themeAware = false;
        super.onCreate(savedInstanceState);
        // A notification bundle makes the activity finish here, but onCreate still runs to its end
        // because finish() does not return early.
        handleIntent(getIntent());

        constraintSet = new ConstraintSet();
        constraintSet.clone(getApplicationContext(), R.layout.activity_splash_ad);
        countdown = Observable.interval(0L, 1L, TimeUnit.SECONDS).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long integer) {
                return 3 - integer.intValue();
            }
        }).take(4);

        trackLockState();
        // Without the guide page, nothing else ends the splash except back press, a loaded ad, or
        // this delayed message 2.
        animEnabled = NetworkUtils2.isEnabled(this);
        if (animEnabled) {
            binding.splashLogo.setVisibility(View.GONE);
            binding.splashAppName.setVisibility(View.GONE);
            binding.splashSlogan.setVisibility(View.GONE);
            binding.splashSkipView.setVisibility(View.GONE);

            binding.splashGuide.splashPrivateTxt.setOnClickListener(this);
            binding.splashGuide.splashStartBtn.setOnClickListener(this);
            binding.splashGuide.guideRoot.setVisibility(View.VISIBLE);
            binding.splashGuide.splashPrivateTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.splashGuide.splashPrivateTxt.getPaint().setAntiAlias(true);

            binding.splashGuide.waveView.setDuration(7000L);
            binding.splashGuide.waveView.setStyle(Paint.Style.FILL);
            binding.splashGuide.waveView.setColor(getResources().getColor(R.color.white_10p_color));
            binding.splashGuide.waveView.setInterpolator(new LinearOutSlowInInterpolator());
            startAnimations();
        } else {
            //  延迟等待进入下一个 Activity
            handler.sendEmptyMessageDelayed(2, 4000);
        }
    }

    private boolean messageSent = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Only on the timed path; sends message 2 at once when messageSent is true on resume.
        if (messageSent && !animEnabled) {
            handler.sendEmptyMessage(2);
        }
        if (animEnabled) {
            binding.splashGuide.waveView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports on each pause whether the start button was tapped, so leaving the guide page any
        // other way is recorded as the cancel value.
        if (animEnabled) {
            binding.splashGuide.waveView.stop();
            FirebaseTracker.track(SoundMusicApplication.getInstance(), "开始", "点击入口", startClicked ? "开始" : "取消");
            AppsFlyerTracker.trackWithValue(SoundMusicApplication.getInstance(), "开始", "点击入口", startClicked ? "开始" : "取消");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Removing first keeps at most one pending message 1, so repeated resumes do not stack up
        // initialisation runs.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onBackPressedSupport() {
        // On the timed path, back press swaps the delayed launch for an immediate one before the
        // default back handling runs.
        if (handler != null && !animEnabled) {
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected ViewMode getPlayerMode() {
        return ViewMode.FLOAT_NO_CONTROLLER;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        binding.splashSkipView.setOnClickListener(null);
        if (this.handler != null) {
            // Drops every pending message, including the delayed launch, so nothing opens the main
            // page after the splash is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Uses the same downloads-enabled choice as the show call, so the array closed matches the
        // one requested.
        AdController.getInstance().close(AppSettings.isDownloadEnabled() ? R.array.splash_intervatial_like_ad_ids : R.array.splash_intervatial_nonlike_ad_ids);
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
        // animatorSet is assigned only inside the posted runnable in startAnimations, so on the
        // timed path it is still null here.
        AdModel.cancel(animatorSet);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_private_txt) {
            AppNavigator.openUri(this, Uri.parse("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/PrivacyPolicyofFreeMusic.txt?alt=media&token=YOUR_STORAGE_TOKEN"));
        } else if (v.getId() == R.id.splash_start_btn) {
            startClicked = true;
            // Records that the first start has happened, before leaving for the main page.
            PrefsUtils.putBoolean("PREFS_KEY_FIRST_START", false);
            startMainActivity();
            finish();
        }
    }

    private void startAnimations() {
        // Posted to guideContent so it runs after layout, when getY() returns the laid-out
        // positions used for the offsets below.
        binding.splashGuide.guideContent.post(new Runnable() {
            @Override
            public void run() {
                animatorSet = new AnimatorSet();
                ObjectAnimator bgScaleXAnim = AdModel.scaleX(binding.splashBackground, 1800L, 0L, 2f, 1f, new DecelerateInterpolator());
                ObjectAnimator bgAlphaAnim = AdModel.alpha(binding.splashBackground, 1800L, 0L, 1f, 0.8f, new DecelerateInterpolator());
                ObjectAnimator bgScaleYAnim = AdModel.scaleY(binding.splashBackground, 1800L, 0L, 2f, 1f, new DecelerateInterpolator());

                ObjectAnimator bgRadialAnim = AdModel.alpha(binding.splashGuide.radialBackground, 1600L, 400L, 0f, 1f, new DecelerateInterpolator());
                ObjectAnimator ivAlphaAnim = AdModel.alpha(binding.splashGuide.guideImage, 1800L, 0L, 0.5f, 1f, new DecelerateInterpolator());

                // Moves the title down by screen height minus its top, i.e. to the bottom edge;
                // with height 1920 and y 1200 the offset is 720, animated back to 0.
                binding.splashGuide.guideTitle.setTranslationY(DisplayUtils.getScreenHeight() - binding.splashGuide.guideTitle.getY());
                binding.splashGuide.guideDescription.setTranslationY(DisplayUtils.getScreenHeight() - binding.splashGuide.guideDescription.getY());
                binding.splashGuide.guideTitle.setAlpha(1f);
                binding.splashGuide.guideDescription.setAlpha(1f);

                // The title and description animators end at translation 0 and get the extra
                // arguments 1800 and 2200, so the description follows the title.
                ObjectAnimator bottomTitleAnim = AdModel.translationY(binding.splashGuide.guideTitle, 400L, 1800L, binding.splashGuide.guideTitle.getTranslationY(), 0f, new DecelerateInterpolator());
                ObjectAnimator bottomDesAnim = AdModel.translationY(binding.splashGuide.guideDescription, 400L, 2200L, binding.splashGuide.guideDescription.getTranslationY(), 0f, new DecelerateInterpolator());
                // All seven animators share one set, so the single cancel call in onDestroy covers
                // them all.
                animatorSet.playTogether(bgScaleYAnim, bgScaleXAnim, bgRadialAnim, ivAlphaAnim, bottomTitleAnim, bottomDesAnim, bgAlphaAnim);
                animatorSet.start();
            }
        });
    }

    private void handleIntent(Intent intent) {
        // Only the presence of a "from" key matters; the whole extras bundle is passed to the
        // notification handler, and the loop stops at the first match.
        if (intent != null && intent.getExtras() != null) {
            Bundle data = intent.getExtras();
            for (String key : data.keySet()) {
                if ("from".equals(key)) {
                    PushNotificationHandler.getInstance().handleNotificationBundle(getApplicationContext(), data);
                    finish();
                    break;
                }
            }
        }
    }

    private void trackLockState() {
        FirebaseTracker.track(getApplicationContext(), "锁屏音乐开关", "开关状态", PrefsUtils.getBoolean("settings_safe_lock_key", true) ? "开启" : "关闭");
    }

    private void showInterstitialAd(String limitKey, int adId) {
        // The stored value is a probability: Math.random() is in [0, 1), so the default 0 never
        // shows an ad, 0.3 shows one on about 30% of calls, and 1 or more always does.
        double limit = PrefsUtils.getFloat(limitKey, 0.f);
        double random = Math.random();
        boolean canShow = random < limit;

        if (canShow) {
            AdController.getInstance().showWithListener(AppContextUtils.getContext(), adId, new AdUnit.AdEventListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (handler != null) {
                        // Cancels the pending timed launch so the main page is not started a
                        // second time after this listener starts it.
                        handler.removeMessages(2);
                    }
                    Intent intent = new Intent(SoundSplashActivity.this, SoundMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    // Suppresses the activity transition, and the ad is displayed only after the
                    // main page has been launched and this activity finished.
                    overridePendingTransition(0, 0);
                    AdController.getInstance().display(adId);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
    }
}

/*
 * Drives the widgets of a lock-screen layout. create builds a controller tied to the application
 * context, and setCallback supplies the host's listener. bindLayout then finds the clock, date,
 * battery and camera views inside a given ConstraintLayout. After binding, the host calls
 * updateDate and updateBattery to refresh text; updateBattery reads a stored level instead of
 * querying the battery. Camera taps and ad-closed events go to the callback, so the callback must
 * be set before bindLayout, which calls it without a null check.
 */
package offline.music.songs.free.music.player.ui.locker.service;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.locker.util.DateUtils;
import offline.music.songs.free.music.player.ui.locker.view.CameraImageView;
import offline.music.songs.free.music.player.ui.locker.view.ScreenLockShowAdView;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Serves as the click listener for the camera button and as the close listener for an ad view, and
 * both events end in the shared callback.
 */
public class LockScreenController implements View.OnClickListener, ScreenLockShowAdView.OnAdClickListener {

    private Context appContext;
    private LayoutInflater inflater;
    private ConstraintLayout rootLayout;
    private TextView clockText, monthDayText, batteryText, batteryFormatText;
    private CameraImageView cameraButton;
    private ViewGroup adLayout;
    private ScreenLockShowAdView adView;
    private LockScreenCallback callback;
    private FrameLayout adsContainer;
    private int clickCounter;
    private boolean adVisible;
    private boolean adReady;

    /**
     * Private, so instances come only through create.
     */
    private LockScreenController(Context context) {
        // Keeping the application context instead of the caller's avoids holding an Activity alive
        // through this controller.
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(appContext);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the camera id is handled, and clicks from any other view do nothing.
        switch (id) {
            case R.id.locker_camera: {
                if (callback != null) {
                    callback.onCameraClicked();
                }
                break;
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Runs only while the ad is marked visible and exists, so repeated close events remove the
        // view and notify the callback at most once per display.
        if (adVisible && adView != null) {
            adVisible = false;
            rootLayout.removeView(adView);
            if (callback != null) {
                callback.onAdVisibilityChanged(true);
            }
        }
    }


    public static LockScreenController create(Context context) {
        return new LockScreenController(context);
    }

    public void setCallback(LockScreenCallback callback) {
        this.callback = callback;
    }

    public void bindLayout(ConstraintLayout layout) {
        this.rootLayout = layout;
        rootLayout.setClickable(false);
        // The callback is used here without a check, so setCallback must be called first.
        callback.onLayoutBound();
        adVisible = false;

        clockText = rootLayout.findViewById(R.id.screen_lock_date_clock_text);
        monthDayText = rootLayout.findViewById(R.id.screen_lock_date_month_of_day_text);
        batteryText = rootLayout.findViewById(R.id.screen_lock_charge_textview);
        batteryFormatText=rootLayout.findViewById(R.id.battery_Format_tv);

        cameraButton = rootLayout.findViewById(R.id.locker_camera);
        cameraButton.setOnClickListener(this);

        adLayout = rootLayout.findViewById(R.id.lock_ad_ps_llyt);
        adsContainer = rootLayout.findViewById(R.id.ads_container);

        // Clears the ad-ready flag and the click counter so a rebound layout starts fresh.
        resetState();
    }

    private void resetState() {
        adReady = false;
        clickCounter = 0;
    }



    public void updateDate() {
        // Both strings are rebuilt from the current time on each call, so callers decide how often
        // the display refreshes.
        monthDayText.setText(DateUtils.formatMonthDay(appContext));
        clockText.setText(DateUtils.formatClock(appContext, System.currentTimeMillis()));
    }

    public void updateBattery() {
        // Shows the last level saved under "battery_level", or 0 when nothing has been stored.
        int level = PrefsUtils.getInt("battery_level", 0);
        batteryText.setText(String.valueOf(level));

        // Text sizes are reapplied only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            updateTextSizes();
        }
    }


    /**
     * Gives the clock one dimension and the date, level and format labels another, passing pixel
     * units so the resource pixel sizes are applied unscaled.
     */
    public void updateTextSizes() {
        clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimensionPixelSize(R.dimen.charging_text_size));
        monthDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimensionPixelSize(R.dimen.charging_appname_size));
        batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimensionPixelSize(R.dimen.charging_appname_size));
        batteryFormatText .setTextSize(TypedValue.COMPLEX_UNIT_PX, appContext.getResources().getDimensionPixelSize(R.dimen.charging_appname_size));
    }


    /**
     * The host implements this to react to camera taps, layout binding and ad visibility changes.
     */
    public interface LockScreenCallback {
        void onCameraClicked();

        void onLayoutBound();

        void onAdVisibilityChanged(boolean visible);
    }

}

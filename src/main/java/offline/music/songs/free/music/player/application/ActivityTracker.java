/*
 * Follows each activity through the application's lifecycle callbacks to keep three lists, each
 * newest first: created ad activities, created non-ad activities, and the class names of started
 * activities. Create and destroy events fill and empty the two activity lists. Start and stop
 * events keep the name list and a started count, which switch PluginManager's stop flag and a
 * static foreground flag as the app enters or leaves the foreground. getTopActivity matches the
 * newest started name against the stored activities. Resuming an ad activity, or stopping the last
 * started one, puts the float window in FLOAT mode unless the window is in NONE.
 */
package offline.music.songs.free.music.player.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldeza.music.log.Logger;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.play.FloatWindowManager;
import offline.music.songs.free.music.player.utils.plugin.PluginManager;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities between onActivityStarted and onActivityStopped; reaching zero means nothing of
     * the app is visible.
     */
    private int startedCount;

    private final List<Activity> normalActivities = new ArrayList<>();
    private final List<Activity> adActivities = new ArrayList<>();
    private final List<String> startedActivityNames = new ArrayList<>();
    /**
     * Static, so every tracker instance shares it; set on the first start after the count fell to
     * zero and cleared when it falls to zero again.
     */
    private static boolean inForeground = false;
    // 广告Activity
    private String[] adActivityNames = new String[]{
            "com.google.android.gms.ads.AdActivity",
            "com.pingstart.adsdk.InterstitialAdActivity",
            "com.facebook.ads.InterstitialAdActivity",
            "com.facebook.ads.AudienceNetworkActivity",
            "offline.music.songs.free.music.player.ads.view.AdsNativeActivity"
    };

    public ActivityTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isAdActivity(activity)) {
            // Inserting at index 0 keeps the newest first, which getTopNormalActivity relies on.
            adActivities.add(0, activity);
        } else {
            normalActivities.add(0, activity);
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Class names are stored, so a class started twice appears twice; onActivityStopped
        // removes only the first matching entry, the newest one.
        startedActivityNames.add(0, activity.getComponentName().getClassName());
        Logger.verbose("SoundActivityLifecycle", "isTop: " + activity);
        startedCount++;
        // Only the first start while the app was in the background sets the stop flag to true;
        // later starts leave it alone.
        if (!inForeground)
            PluginManager.setStopFlag(activity, true);
        inForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isAdActivity(activity))
            FloatWindowManager.getInstance().setDisplayMode(ViewMode.FLOAT);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityNames.remove(activity.getComponentName().getClassName());
        startedCount--;
        // When the count reaches zero the stop flag is set false and the foreground flag is
        // cleared.
        if (startedCount == 0) {
            PluginManager.setStopFlag(activity, false);
            inForeground = false;
        }
        // With no started names left, NONE returns at once, which also skips the log line below;
        // any other mode is switched to FLOAT.
        if (startedActivityNames.size() <= 0) {
            if (FloatWindowManager.getInstance().getDisplayMode() == ViewMode.NONE)
                return;
            else {
                FloatWindowManager.getInstance().setDisplayMode(ViewMode.FLOAT);
            }
        }
        Logger.verbose("SoundActivityLifecycle", "isTop: " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isAdActivity(activity)) {
            adActivities.remove(activity);
        } else {
            normalActivities.remove(activity);
        }
    }

    public boolean hasStartedActivity() {
        return startedActivityNames.size() > 0;
    }


    public int getNormalActivityCount() {
        return normalActivities.size();
    }


    /**
     * 是否为广告界面
     */
    private boolean isAdActivity(Activity activity) {
        for (int i = 0; i < adActivityNames.length; i++) {
            ComponentName cn = activity.getComponentName();
            // An activity without a component name never counts as an ad.
            if (cn == null) {
                continue;
            }
            if (adActivityNames[i].equals(cn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束广告Activities
     */
    public void finishAdActivities() {
        // Finishing does not remove entries here; each ad activity leaves adActivities later, in
        // onActivityDestroyed.
        for (int i = 0; i < adActivities.size(); i++) {
            adActivities.get(i).finish();
        }
    }

    /**
     * 获取顶部Activity
     *
     * @return top activity
     */
    public Activity getTopActivity() {
        // Searches the non-ad list first, then the ad list, for the newest started class name;
        // each list is newest first, so with several instances of one class the most recently
        // created is returned. Returns null when nothing is started or nothing matches.
        if (startedActivityNames.size() <= 0) {
            return null;
        }
        String name = startedActivityNames.get(0);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (normalActivities.size() > 0) {
            for (Activity activity : normalActivities) {
                if (TextUtils.equals(activity.getClass().getName(), name)) {
                    return activity;
                }
            }
        }
        if (adActivities.size() > 0) {
            for (Activity activity : adActivities) {
                if (TextUtils.equals(activity.getClass().getName(), name)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 获取顶部非广告Activity
     *
     * @return top no ad activity
     */
    public Activity getTopNormalActivity() {
        // The newest created non-ad activity, whether or not it is currently started.
        if (normalActivities.size() <= 0) {
            return null;
        }
        return normalActivities.get(0);
    }
}

/*
 * Checks and requests external storage permissions for SoundPlayActivity, and calls back into the
 * activity when access is granted, either at once or after the system dialog. Writes use request
 * code 16 and reads use 17. The activity must forward its permission results to
 * onRequestPermissionsResult, which matches on that code. For a read request, the Intent still to
 * be handled is parked in the static pendingCallback, which the result handler runs on approval
 * and clears after any code-17 result. On a denial, the code picks one of two activity methods
 * depending on whether the system would show a rationale.
 */
package offline.music.songs.free.music.player.play.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 权限辅助类.
 */
final class PermissionHelper {

    private static final String[] writePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] readPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Only one read request can be pending, so a second call before the result replaces the first
     * Intent. It is static, so it lives apart from any activity, and it holds the activity only
     * through a weak reference.
     */
    private static GrantableRequest pendingCallback;

    static void requestWriteStorage(SoundPlayActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, writePermissions)) {
            activity.onStorageWriteGranted();
        } else {
            ActivityCompat.requestPermissions(activity, writePermissions, 16);
        }
    }

    static void requestReadStorageForIntent(SoundPlayActivity activity, Intent intent) {
        if (PermissionUtils.hasSelfPermissions(activity, readPermissions)) {
            activity.loadSharedMusic(intent);
        } else {
            pendingCallback = new IntentRetryCallback(activity, intent);
            ActivityCompat.requestPermissions(activity, readPermissions, 17);
        }
    }

    static void onRequestPermissionsResult(SoundPlayActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 16:
                if (PermissionUtils.verifyPermissions(grantResults)) {//是否同意了所有权限
                    activity.onStorageWriteGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, writePermissions)) {
                    activity.requestStoragePermissionForDelete();
                } else {
                    activity.requestStoragePermissionForDownload();
                }
                break;
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, readPermissions)) {
                    activity.requestStoragePermissionForPlayIntent();
                } else {
                    activity.requestStoragePermissionForPlay();
                }
                pendingCallback = null;
                break;
            default:
                break;
        }
    }

    /**
     * 读权限申请通过后，再次处理该 Intent.
     */
    private static final class IntentRetryCallback implements GrantableRequest {

        /**
         * Weak, so a parked request does not keep a destroyed activity from being collected; grant
         * drops the Intent if the activity is already gone.
         */
        private final WeakReference<SoundPlayActivity> activityRef;
        private final Intent intent;

        private IntentRetryCallback(SoundPlayActivity activity, Intent intent) {
            this.activityRef = new WeakReference<>(activity);
            this.intent = intent;
        }

        @Override
        public void grant() {
            SoundPlayActivity activity = activityRef.get();
            if (activity == null) return;

            activity.loadSharedMusic(intent);
        }
    }
}

/*
 * Wraps Google Play services and Google account credential flows for a support Fragment or an
 * Activity. Account choosing, recoverable auth errors and the Play services error dialog use
 * request codes 1000, 1001 and 1002, so the caller's result handling must match those values.
 * Availability is reported only as a SUCCESS check, while the dialog path shows help only for
 * errors the library marks as resolvable by the user.
 */
package offline.music.songs.free.music.player.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

public class GooglePlayServicesUtils {

    /**
     * Does nothing when the fragment is null or detached. The result of the credential's
     * account-picker intent comes back to that fragment under code 1000.
     */
    public static void startResolution(Fragment fragment, GoogleAccountCredential credential) {

        if (fragment == null || fragment.isDetached()) {
            return;
        }
        Intent chooseAccountIntent = credential.newChooseAccountIntent();
        fragment.startActivityForResult(chooseAccountIntent, 1000);
    }

    /**
     * Unlike startResolution, this does not check the fragment, so it must be attached. The
     * exception's intent asks the user to grant access and returns under 1001.
     */
    public static void startResolutionForResult(Fragment fragment, UserRecoverableAuthIOException callback) {

        Intent permissionCheckIntent = callback.getIntent();
        fragment.startActivityForResult(permissionCheckIntent, 1001);
    }

    public static boolean isPlayServicesAvailable(Fragment fragment) {

        // Any result other than SUCCESS, including errors the user could fix, counts as
        // unavailable.
        int googlePlayServicesAvailableResult = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(fragment.getContext());

        return googlePlayServicesAvailableResult == ConnectionResult.SUCCESS;
    }

    public static void showErrorDialogIfNeeded(Activity activity) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // The application context is used for the check; the activity itself is needed only for
        // the dialog.
        int errorCode = apiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());

        if (apiAvailability.isUserResolvableError(errorCode)) {
            showErrorDialog(activity, errorCode);
        }
    }

    private static void showErrorDialog(Activity activity, int errorCode) {

        // Checks again through DialogHelper that the activity can still host a dialog before
        // building one with request code 1002.
        if (!DialogHelper.isActivityAlive((Context) activity)) {
            return;
        }
        Dialog dialog = GoogleApiAvailability.getInstance()
                .getErrorDialog(activity, errorCode, 1002);
        dialog.show();
    }
}

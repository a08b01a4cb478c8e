// Stand-in for Google Play services (play-services-auth, Google Maven only, not rebuilt): GoogleSignIn. There is no
// Google account service here: sign-in gives the account a test or the start example set with setTestAccount,
// and without one it reports a cancelled sign-in (status 12501), as when the user backs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount testAccount;
    private static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /** Stand-in only: the account the next sign-in returns (null: the user cancels). */
    public static synchronized void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    /** Stand-in only: the account set by setTestAccount, or null. */
    public static synchronized GoogleSignInAccount getTestAccount() {
        return testAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (testAccount == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in action cancelled"));
        }
        signedInAccount = testAccount;
        return Tasks.forResult(signedInAccount);
    }

    static synchronized void signOut() {
        signedInAccount = null;
    }
}

// Stand-in for Google Play services (play-services-auth, Google Maven only, not rebuilt): GoogleAuthUtil, used by the served
// GoogleAccountCredential for OAuth tokens. Tokens come only from the account a test or the start example
// set (GoogleSignIn.setTestAccount: its id token); without one, getting a token fails.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getTestAccount();
        if (account == null || (accountName != null && !accountName.equals(account.getEmail()))) {
            throw new GoogleAuthException("BadAuthentication");
        }
        return account.getIdToken();
    }

    public static void invalidateToken(Context context, String token) {
    }
}

// Stand-in for the Facebook SDK 4.38.1 (facebook-core; not rebuilt, its servers can't be reached): AccessToken.
// The current token is the one the stand-in LoginManager sets after a sign-in with a test account; logOut clears it.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}

// Stand-in for the Facebook SDK 4.38.1 (facebook-login, not rebuilt): LoginManager. There is no Facebook account
// service here: logInWithReadPermissions starts the stand-in sign-in screen (FacebookActivity) for result with the
// login request code; the result, handed back through the registered CallbackManager, signs in the account a test or
// the start example set with setTestAccount (making its token current), and without one (or when the user backed
// out) reports a cancelled sign-in. logOut clears the current token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private static String testToken;
    private static JSONObject testProfile;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Stand-in only: the account the next sign-in returns, its token and its Graph profile (with "id"); null profile: the user cancels. */
    public static synchronized void setTestAccount(String token, JSONObject profile) {
        testToken = token;
        testProfile = profile;
    }

    /** Stand-in only: the profile Graph's /me answers for this token (the test account's), or null. */
    public static synchronized JSONObject getTestProfile(AccessToken accessToken) {
        if (accessToken == null || testProfile == null || !accessToken.getToken().equals(testToken)) {
            return null;
        }
        return testProfile;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        AccessToken token = null;
                        synchronized (LoginManager.class) {
                            if (resultCode == Activity.RESULT_OK && testProfile != null) {
                                token = new AccessToken(testToken, testProfile.optString("id"));
                            }
                        }
                        if (token == null) {
                            callback.onCancel();
                        } else {
                            AccessToken.setCurrentAccessToken(token);
                            callback.onSuccess(new LoginResult());
                        }
                        return true;
                    }
                });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

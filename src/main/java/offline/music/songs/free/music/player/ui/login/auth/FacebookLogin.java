/*
 * Signs the user in through the Facebook SDK and turns the result into a stored account, which the
 * shared LoginManager then sends to the server. The constructor starts the SDK. startLogin
 * registers a callback on a fresh callback manager, and onActivityResult passes the returned
 * screen result into that manager, so startLogin must run first. On success the profile is fetched
 * with an asynchronous Graph request and copied, with the current access token, into the saved
 * account before loginWithServer is called. SDK errors and failed profile reads both go to
 * onLoginFailed.
 */
package offline.music.songs.free.music.player.ui.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;

import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.data.UserAccount;
import offline.music.songs.free.music.player.event.IndexedItem;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import org.json.JSONObject;

public class FacebookLogin implements LoginHandler {

    private Context context;
    /**
     * Each startLogin creates this anew. It is null until then, and onActivityResult treats null
     * as nothing to deliver.
     */
    private com.facebook.CallbackManager callbackManager;

    public FacebookLogin(Context context) {
        this.context = context;
        // The SDK is started here so it is ready before isLoggedIn or startLogin read its access
        // token.
        FacebookSdk.sdkInitialize(this.context);
        AppEventsLogger.activateApp(this.context);
    }

    @Override
    public boolean isLoggedIn() {
      // This checks only for an SDK access token and ignores the server session.
      return  AccessToken.getCurrentAccessToken() != null;
    }

    @Override
    public void startLogin(Activity activity) {
        // Each call replaces the earlier callback manager, so only the latest registration
        // receives results passed to onActivityResult.
        callbackManager = com.facebook.CallbackManager.Factory.create();
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult result) {
                // SDK success alone does not sign the app in; the account is saved and sent to the
                // server only once the profile request completes.
                fetchProfile();
                Logger.debug("Login", "Login Success with Facebook !");
            }

            @Override
            public void onCancel() {
                // A cancel posts an indexed-item event but does not call onLoginFailed, so the
                // cookie is left as it was and no error toast appears.
                EventBusManager.getInstance().postEvent(new IndexedItem(IndexedItem.TYPE_FOOTER));
                Logger.debug("Login", "Login Cancel with Facebook!");
            }

            @Override
            public void onError(FacebookException error) {
                // LoginManager here is this package's class, not the SDK's; onLoginFailed empties
                // the server cookie and shows the error toast.
                LoginManager.getInstance().onLoginFailed(context);
                Logger.debug("Login", "Login Error with Facebook!");
            }
        });
    }

    @Override
    public void logout() {
        // The SDK session ends at once, while clearSession logs out from the server and resets
        // local data asynchronously.
        com.facebook.login.LoginManager.getInstance().logOut();
        LoginManager.getInstance().clearSession();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager == null) {
            return;
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void fetchProfile() {
        // The callback runs when the Graph response arrives; if object is null, the first
        // getString throws into the catch below and the login fails.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // An existing account is reused, so fields not set here keep their earlier
                    // values.
                    UserAccount user = LoginManager.getInstance().getUser();
                    // 2 marks a Facebook account
                    if (user == null) {
                        user = new UserAccount(2);
                    } else {
                        user.setLoginType(2);
                    }

                    String userId = object.getString("id");
                    // The names are joined with a space, so "Ann" and "Lee" give "Ann Lee".
                    // getString throws when a field is missing, and that fails the login through
                    // the catch.
                    user.setDisplayName(object.getString("first_name") + " " + object.getString("last_name"));

                    // The avatar address is built from the profile id rather than read from the
                    // response.
                    user.setAvatarUrl("https://graph.facebook.com/" + userId + "/picture?type=large");

                    AccessToken token = AccessToken.getCurrentAccessToken();

                    // Without a current token, the account keeps its earlier token and third-party
                    // id and is still saved and sent to the server.
                    if (token != null) {
                        user.setToken(token.getToken());
                        user.setThirdId(token.getUserId());
                    }
                    PrefsUtils.saveUserAccount(user);
                    // loginWithServer reloads the account from preferences, so the save just
                    // before it must come first.
                    LoginManager.getInstance().loginWithServer(context);
                } catch (Exception e) {
                    Logger.debug("Login", e.toString());
                    LoginManager.getInstance().onLoginFailed(context);
                }
            }
        });
        Bundle bundle = new Bundle();
        // The field list must include id, first_name and last_name, because the callback reads
        // them with getString.
        bundle.putString("fields", "id,first_name,last_name,email,gender,birthday");
        request.setParameters(bundle);
        // The request runs in the background, so fetchProfile returns before the callback fires.
        request.executeAsync();
    }
}

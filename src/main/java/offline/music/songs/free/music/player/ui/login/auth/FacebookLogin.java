package offline.music.songs.free.music.player.ui.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.appevents.g_2;
import com.facebook.f_2;
import com.facebook.h_2;
import com.facebook.k;
import com.facebook.p;

import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.data.UserAccount;
import offline.music.songs.free.music.player.event.IndexedItem;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import org.json.JSONObject;

/**
 * Facebook sign-in. A completed login fetches the profile, saves it as a type 2 account, then
 * signs in with the server.
 */
public class FacebookLogin implements LoginHandler {

    private Context context;
    private com.facebook.d_2 callbackManager;

    public FacebookLogin(Context context) {
        this.context = context;
        k.a(this.context);
        g_2.a(this.context);
    }

    @Override
    public boolean isLoggedIn() {
      return  AccessToken.a() != null;
    }

    @Override
    public void startLogin(Activity activity) {
        // Each attempt replaces the callback manager, so onActivityResult only reaches the newest
        // attempt.
        callbackManager = com.facebook.d_2.a_2.a();
        com.facebook.login.e_2.a().a(callbackManager, new f_2<com.facebook.login.f_2>() {
            @Override
            public void a(com.facebook.login.f_2 result) {
                fetchProfile();
                Logger.debug("Login", "Login Success with Facebook !");
            }

            @Override
            public void a() {
                // Cancelling only posts a footer event. It skips onLoginFailed, so the stored
                // access token is kept and no error toast is shown.
                EventBusManager.getInstance().postEvent(new IndexedItem(IndexedItem.TYPE_FOOTER));
                Logger.debug("Login", "Login Cancel with Facebook!");
            }

            @Override
            public void a(h_2 error) {
                LoginManager.getInstance().onLoginFailed(context);
                Logger.debug("Login", "Login Error with Facebook!");
            }
        });
    }

    @Override
    public void logout() {
        com.facebook.login.e_2.a().b();
        LoginManager.getInstance().clearSession();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any startLogin are ignored.
        if (callbackManager == null) {
            return;
        }
        callbackManager.a(requestCode, resultCode, data);
    }

    private void fetchProfile() {
        GraphRequest request = GraphRequest.a(AccessToken.a(), new GraphRequest.c_2() {
            @Override
            public void a(JSONObject object, p response) {
                try {
                    UserAccount user = LoginManager.getInstance().getUser();
                    // 2 marks a Facebook account
                    if (user == null) {
                        user = new UserAccount(2);
                    } else {
                        user.setLoginType(2);
                    }

                    String userId = object.getString("id");
                    // The names are joined with no separator, so "Ann" and "Lee" give "AnnLee".
                    // getString throws when a field is missing, and that fails the login through
                    // the catch.
                    user.setDisplayName(object.getString("first_name") + object.getString("last_name"));

                    user.setAvatarUrl("https://graph.facebook.com/" + userId + "/picture?type=large");

                    AccessToken token = AccessToken.a();

                    // Without a current token, a reused account keeps its earlier token and third
                    // id.
                    if (token != null) {
                        user.setToken(token.d());
                        user.setThirdId(token.l());
                    }
                    PrefsUtils.saveUserAccount(user);
                    LoginManager.getInstance().loginWithServer(context);
                } catch (Exception e) {
                    Logger.debug("Login", e.toString());
                    LoginManager.getInstance().onLoginFailed(context);
                }
            }
        });
        Bundle bundle = new Bundle();
        // id, first_name and last_name must be in this list, or the getString calls above throw.
        bundle.putString("fields", "id,first_name,last_name,email,gender,birthday");
        request.a(bundle);
        request.j();
    }
}

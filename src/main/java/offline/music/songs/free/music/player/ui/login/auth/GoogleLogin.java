/*
 * Signs the user in with Google Sign-In, asking for an ID token for the server client id plus the
 * basic id and profile. startLogin opens the sign-in screen, and the activity must pass its result
 * back through onActivityResult. That method reads the account, saves it and starts the server
 * login through LoginManager. Logout signs out of Google and clears the session once that task
 * finishes.
 */
package offline.music.songs.free.music.player.ui.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.raldeza.music.log.Logger;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.data.UserAccount;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class GoogleLogin implements LoginHandler {

    private Context context;
    private GoogleSignInClient googleClient;

    public GoogleLogin(Context context) {
        this.context = context;
        GoogleSignInOptions options = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(this.context.getString(R.string.server_client_id)).requestId().requestProfile().build();
        googleClient = GoogleSignIn.getClient(this.context, options);
    }

    @Override
    public boolean isLoggedIn() {
        // This checks only for a cached Google account on the device; LoginManager checks the
        // server cookie separately.
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    @Override
    public void startLogin(Activity activity) {
        Intent signInIntent = googleClient.getSignInIntent();
        // Request code of the Google sign-in screen
        activity.startActivityForResult(signInIntent, 9002);
    }

    @Override
    public void logout() {
        // OnCompleteListener fires whether the sign-out task succeeds or fails, so clearSession
        // runs either way.
        googleClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                LoginManager.getInstance().clearSession();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every forwarded result is parsed as a sign-in result, whatever its request or result
        // code.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleSignInResult(task);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which lands in
            // the catch and reports a login failure.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // A null account changes nothing and reports nothing.
            if (account != null) {
                UserAccount user = LoginManager.getInstance().getUser();

                // 1 marks a Google account
                if (user == null) {
                    user = new UserAccount(1);
                } else {
                    user.setLoginType(1);
                }

                user.setDisplayName(account.getDisplayName());

                user.setThirdId(account.getId());

                user.setToken(account.getIdToken());

                // Without a photo, the account keeps any avatar it already had.
                Uri avatarUrl = account.getPhotoUrl();
                if (avatarUrl != null) {
                    user.setAvatarUrl(avatarUrl.toString());
                }
                // loginWithServer reloads the account from preferences, so it has to be saved
                // first.
                PrefsUtils.saveUserAccount(user);
                LoginManager.getInstance().loginWithServer(context);
            }
        } catch (ApiException e) {
            Logger.debug("Login", e.toString());
            LoginManager.getInstance().onLoginFailed(context);
        }
    }
}

/*
 * Common contract for a sign-in provider: check the session, start login, log out and receive
 * activity results.
 */
package offline.music.songs.free.music.player.ui.login.auth;

import android.app.Activity;
import android.content.Intent;

public interface LoginHandler {

    boolean isLoggedIn();

    void startLogin(Activity activity);

    void logout();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

/*
 * A process-wide coordinator that holds the saved account and forwards login calls to whichever
 * provider handler is active. initialize restores the account from preferences, picks the provider
 * from its login type and starts a sync; setHandler swaps providers before a new login. Providers
 * save the account and call loginWithServer. That exchanges it for a server user id, then either
 * broadcasts success events and refreshes the sync or falls to onLoginFailed. clearSession logs
 * out on the server and then wipes local session data.
 */
package offline.music.songs.free.music.player.ui.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.business.response.ApiResponse;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.data.UserAccount;
import offline.music.songs.free.music.player.data.UserIdResponse;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.event.IndexedItem;
import offline.music.songs.free.music.player.net.MusicApiClient;
import offline.music.songs.free.music.player.ui.login.sync.SyncManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class LoginManager implements LoginHandler {

    /**
     * getInstance creates this lazily; the second null check inside the lock stops two threads
     * from each building an instance.
     */
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Providers read and update this through getUser. initialize and loginWithServer replace it
     * with the copy saved in preferences.
     */
    private UserAccount user;

    /**
     * This stays null until initialize finds a saved account or setHandler is called, and until
     * then every forwarding method does nothing.
     */
    private LoginHandler handler;

    private LoginManager() {
    }

    public void initialize(Context context) {
        this.user = PrefsUtils.loadUserAccount();
        if (user != null) {
            // 2 marks a Facebook account, any other type uses Google
            if (user.getLoginType() == 2) {
                handler = new FacebookLogin(context);
            } else {
                handler = new GoogleLogin(context);
            }
        }
        // Sync starts whether or not an account was found.
        SyncManager.getInstance().sync();
    }

    @Override
    public boolean isLoggedIn() {
        // Both the provider session and a non-empty server session cookie (the access token) are
        // required. onLoginFailed and clearSession empty that cookie.
        return isProviderLoggedIn() && !TextUtils.isEmpty(PrefsUtils.getCookie());
    }

    /**
     * Unlike isLoggedIn, this ignores the server cookie.
     */
    public boolean isProviderLoggedIn() {
        return handler != null && handler.isLoggedIn();
    }

    @Override
    public void startLogin(Activity activity) {
        if (handler != null) {
            handler.startLogin(activity);
        }
    }

    @Override
    public void logout() {
        if (handler != null) {
            handler.logout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Call this before startLogin when no account was restored, because the forwarding methods
     * skip a null handler.
     */
    public void setHandler(LoginHandler handler) {
        this.handler = handler;
    }

    public void loginWithServer(final Context context) {
        // This reads the account the provider just saved, replacing the in-memory copy; with no
        // saved account, nothing is sent and no failure is reported.
        user = PrefsUtils.loadUserAccount();
        if (user == null) {
            return;
        }
        MusicApiClient.getInstance().login(user.getThirdId(), user.getToken(), user.getLoginType(), "offline.music.songs.free.music.player")
                .map(new rx.functions.Func1<ApiResponse<UserIdResponse>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<UserIdResponse> response) {
                        // Only code 200 counts as success; a 200 without data still succeeds but
                        // leaves the stored user id unchanged.
                        if (response != null && response.getCode() == 200) {
                            UserIdResponse content = response.getData();
                            if (content != null) {
                                user.setUserId(content.getUserId());
                                PrefsUtils.saveUserAccount(user);
                            }
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        super.onNext(success);
                        if (success != null && success) {
                            EventBusManager.getInstance().postEvent(new EventSubscriber<>());
                            EventBusManager.getInstance().postEvent(new IndexedItem(IndexedItem.TYPE_HEADER));
                            Toast.makeText(context, R.string.login_success, Toast.LENGTH_SHORT).show();
                            SyncManager.getInstance().refresh();
                        } else {
                            // A null or false result is handled the same way as a network error.
                            LoginManager.this.onLoginFailed(context);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoginManager.this.onLoginFailed(context);
                    }
                });
    }

    public void onLoginFailed(Context context) {
        // An empty cookie makes isLoggedIn false even while the provider session is still active.
        PrefsUtils.saveCookie("");
        EventBusManager.getInstance().postEvent(new IndexedItem(IndexedItem.TYPE_ITEM));
        Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show();
    }

    public void clearSession() {
        // The observable is subscribed here and nothing is returned, so callers learn of
        // completion only through the posted event.
        MusicApiClient.getInstance().logout()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<ApiResponse<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The local session is cleared even if the server logout fails
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        PrefsUtils.saveCookie("");
                        SyncManager.getInstance().restoreLocalData();
                        if (user != null) {
                            // The account is reset and saved rather than removed, so an entry
                            // stays in preferences after logout.
                            user.reset();
                            PrefsUtils.saveUserAccount(user);
                        }
                        // The counters are zeroed and the pending delete tasks cleared so nothing
                        // from this session carries over to the next login.
                        PrefsUtils.putInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", 0);
                        PrefsUtils.putInt("CUSTOM_SONGS_ENTER_COUNT", 0);
                        PrefsUtils.saveDeleteTasks(null);
                        EventBusManager.getInstance().postEvent(new IndexedItem(IndexedItem.TYPE_AD));
                    }
                });
    }

    public UserAccount getUser() {
        return user;
    }
}

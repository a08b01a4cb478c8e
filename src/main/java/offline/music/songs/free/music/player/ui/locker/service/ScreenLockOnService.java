/*
 * Base service that turns screen-state and unlock notifications into lock-screen behaviour while
 * also playing audio through its superclass. onCreate registers it with two shared observables, a
 * MediaStore audio content observer and a receiver for a language-change broadcast, and onDestroy
 * removes all of them. update is the single entry point: a true screen-state signal may start the
 * lock activity and clears lockEnabled, and a false one reports release. An unlock signal can only
 * set lockEnabled back to true. Subclasses hook in through onLockStateChanged and can narrow
 * canShowLockScreen.
 */
package offline.music.songs.free.music.player.ui.locker.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import java.util.Observable;
import java.util.Observer;

import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.receiver.UnlockObservable;
import offline.music.songs.free.music.player.receiver.MediaStoreObserver;
import offline.music.songs.free.music.player.service.AbstractPlayService;
import offline.music.songs.free.music.player.ui.locker.SoundScreenLockActivity;
import offline.music.songs.free.music.player.ui.locker.receiver.LanguageChangedReceiver;
import offline.music.songs.free.music.player.ui.locker.receiver.ScreenStateObservable;
import offline.music.songs.free.music.player.utils.LockScreenUtils;

public abstract class ScreenLockOnService extends AbstractPlayService implements Observer {

    private final String TAG = ScreenLockOnService.class.getSimpleName();
    /**
     * Static, so every instance shares it and it can be read without a service reference. It is
     * cleared when a lock signal arrives and restored by an unlock signal.
     */
    public static boolean lockEnabled = true;
    private boolean lockShown = false;
    private MediaStoreObserver mediaObserver;
    private LanguageChangedReceiver languageReceiver;

    private LockStateListener stateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenStateObservable.getInstance(this).addObserver(this);
        UnlockObservable.getInstance(this).addObserver(this);
        mediaObserver = new MediaStoreObserver(new Handler());
        // Passing true makes changes under descendant URIs of the external audio table also
        // trigger the observer.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        // 监听语言
        languageReceiver = new LanguageChangedReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.auto.security.changeLanguage");
        // The filter holds one custom action only, so the receiver hears just that app-defined
        // broadcast.
        registerReceiver(languageReceiver, intentfilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observables are obtained through getInstance, so this service must be removed from
        // them here or they would keep calling it after destruction.
        ScreenStateObservable.getInstance(this).deleteObserver(this);
        UnlockObservable.getInstance(this).deleteObserver(this);
        getContentResolver().unregisterContentObserver(mediaObserver);
        // 注销语言广播
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each observable signals with a Boolean, and any other argument type is ignored.
        if (o instanceof ScreenStateObservable) {
            if (arg instanceof Boolean) { // 收到锁屏、解锁button的信号
                if ((boolean) arg) { // 锁屏
                    // The hook runs before the activity starts, so subclasses see the change
                    // first.
                    onLockStateChanged(true);
                    if(canShowLockScreen()) {
                        lockShown = true;
                        SoundScreenLockActivity.startLockScreen(this, false);
                    }
                    if(stateListener != null){
                        stateListener.onLockActivated();
                    }
                    // Cleared even when the lock screen was not shown.
                    lockEnabled = false;
                } else {
                    onLockStateChanged(false);
                    if(stateListener != null){
                        stateListener.onLockReleased();
                    }
                }
            }
        } else if(o instanceof UnlockObservable) {
            if (arg instanceof Boolean) { // 收到解锁的信号
                // ORing keeps the flag once set: true enables it, and false leaves the current
                // value unchanged.
                lockEnabled = ((boolean) arg) || lockEnabled;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected boolean canShowLockScreen() {
        // Both the app setting and the utility's device check must pass.
        return AppSettings.isLockScreenEnabled() && LockScreenUtils.isLockAllowed(this);
    }
    public void setStateListener(LockStateListener listener){
        this.stateListener = listener;
    }
    /**
     * An empty hook, called with true on a lock signal and false on the opposite screen-state
     * signal.
     */
    protected void onLockStateChanged(boolean active){}

    public interface LockStateListener{
        void onLockReleased();
        void onLockActivated();
    }

    public void setLockShown(boolean lockShown) {
        this.lockShown = lockShown;
    }

}

/*
 * Turns the system's close-system-dialogs broadcast into onHome and onMenu callbacks on a single
 * listener. One receiver is created per watcher. register attaches it to the context and
 * unregister detaches it and drops the listener. The broadcast's reason extra decides which
 * callback, if any, runs.
 */
package offline.music.songs.free.music.player.mob.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.utils.StringDecoder;

public class HomeKeyWatcher {

    private final String SYSTEM_MSG = "";
    private final String SYS_DIALOG_REASON = "";
    private final String SYS_DIALOG_HOME_KEY = "";

    private Context context;
    private CloseDialogReceiver closeReceiver;
    private HomeKeyListener listener;

    /**
     * 初始化广播器
     *
     * @param context 上下文
     */
    public HomeKeyWatcher(Context context) {
        this.context = context;
        // The receiver is created once and reused for every register and unregister pair on this
        // watcher.
        closeReceiver = new CloseDialogReceiver();
    }

    /**
     * 注册广播器
     *
     * @param listener 监听器
     */
    public void register(HomeKeyListener listener) {
        // 事件监听
        if (listener != null) {
            // A null listener keeps whichever listener was set before, so the receiver is still
            // registered but may have nobody to notify.
            this.listener = listener;
        }
        // 注册广播器
        if (closeReceiver != null) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // The receiver stays registered until unregister is called. The context must outlive
            // that window.
            context.registerReceiver(closeReceiver, iFilter);
        }
    }

    /**
     * 注销广播器
     */
    public void unregister() {
        // The listener is cleared first, so any later broadcast reaches a receiver with nobody to
        // call. Android throws IllegalArgumentException from unregisterReceiver when the receiver
        // is not currently registered, so call this only after register.
        this.listener = null;
        if (closeReceiver != null)
            context.unregisterReceiver(closeReceiver);
    }

    /**
     * 广播接收器
     *
     */
    private class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                try {
                    // The extra's key and both reason values come from StringDecoder.decode. The
                    // first matching value triggers onHome and the second triggers onMenu. Any
                    // other or empty reason is ignored.
                    String reason = intent.getStringExtra(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(reason)) {
                        if (reason.equals(StringDecoder.decode(""))) {
                            Logger.debug("play","Receiver --> H");
                            if (HomeKeyWatcher.this.listener != null) {
                                HomeKeyWatcher.this.listener.onHome();
                            }
                        } else if (reason.equals(StringDecoder.decode(""))) {
                            Logger.debug("play","Receiver --> M");
                            if (HomeKeyWatcher.this.listener != null) {
                                HomeKeyWatcher.this.listener.onMenu();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception thrown while reading or decoding the reason is printed and
                    // swallowed, so the broadcast delivery does not crash.
                    ex.printStackTrace();
                }
            }
        }
    }

    /*
     * 监听接口
     */
    public interface HomeKeyListener {
        public void onHome();
        public void onMenu();
    }

}

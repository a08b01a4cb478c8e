/*
 * Turns the system close-system-dialogs broadcast into java.util.Observable notifications. One
 * shared instance, created under a lock with the application context, registers its inner receiver
 * when an observer is added and unregisters it once the last observer is removed. Each broadcast
 * sends observers a Boolean: false when the reason extra is recentapps, and true for any other
 * reason or none.
 */
package offline.music.songs.free.music.player.ui.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class SystemDialogObservable extends Observable {

    private SystemDialogReceiver dialogReceiver = new SystemDialogReceiver();
    private static SystemDialogObservable instance;
    /**
     * Guards lazy creation of the single instance in getInstance.
     */
    private static final Object lock = new Object();

    private Context appContext;
    /**
     * Static, so the last value computed by onReceive is shared by every user of this class.
     */
    private static boolean notifyAllowed = true;

    private SystemDialogObservable(final Context context) {
        // Keeps only the application context, which is used both to register and to unregister the
        // receiver.
        appContext = context.getApplicationContext();

    }

    public static SystemDialogObservable getInstance(final Context context) {
        synchronized (lock) {
            // The context from the first call is the one kept; later calls get the same instance
            // whatever context they pass.
            if (instance == null) instance = new SystemDialogObservable(context);
            return instance;
        }
    }

    @Override
    public void addObserver(final Observer o) {
        // java.util.Observable ignores an observer that is already present and throws on null,
        // before any registration happens.
        super.addObserver(o);
        // The registered flag stops a second registration when more observers join.
        if (countObservers() > 0 && !dialogReceiver.isRegistered()) {//获得观察者的数量,小于1不执行
            dialogReceiver.register(appContext);//注册广播
        }
    }

    @Override
    public synchronized void deleteObserver(final Observer o) {
        super.deleteObserver(o);
        // The receiver is unregistered only when no observers remain.
        if (countObservers() == 0 && dialogReceiver.isRegistered()) {
            dialogReceiver.unregister(appContext);
        }
    }

    //系统对话广播接收器
    class SystemDialogReceiver extends BroadcastReceiver {

        private boolean registered = false;

        public boolean isRegistered() {
            return registered;
        }

        public void register(final Context context) {
            if (context != null) {
                final IntentFilter filter = new IntentFilter();
                //广播接收器
                //关闭系统对话框
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                // Priority 1000 places this receiver early among receivers of ordered broadcasts.
                filter.setPriority(1000);
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        public void unregister(final Context context) {
            if (context != null) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        //得到广播回调
        public void onReceive(final Context context, final Intent intent) {
            // Without setChanged, notifyObservers returns without calling any observer.
            setChanged();
            final String reason = intent.getStringExtra("reason");
            // Only the exact reason recentapps blocks; a missing reason extra gives true.
            if (null != reason && reason.equals("recentapps")) {//继续点击最近任务
                notifyAllowed = false;
            } else {
                notifyAllowed = true;
            }

            //通知观察者数据更改
            notifyObservers(notifyAllowed);
        }
    }
}

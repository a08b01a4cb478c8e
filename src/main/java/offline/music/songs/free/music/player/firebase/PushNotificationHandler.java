/*
 * Turns Firebase pushes into app actions and keeps the device's topic subscriptions matched to
 * server config and local settings. Incoming data, either from a live push or from a tapped
 * notification's Bundle, is wrapped in an Observable and parsed by PushMessageFactory.
 * dispatchAction then picks a behaviour by the message's target class: show a notification, open a
 * screen, open the store page, or post an event. updateTopics fetches config, builds topic names,
 * unsubscribes the saved set and subscribes the new one only when they differ. The shared
 * singleton holds the last fetched server config.
 */
package offline.music.songs.free.music.player.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;

import rx.functions.Func1;
import rx.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.notification.NotificationHelperFactory;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.firebase.push.PlaylistPushMessage;
import offline.music.songs.free.music.player.firebase.push.PushMessage;
import offline.music.songs.free.music.player.firebase.push.PushMessageFactory;
import offline.music.songs.free.music.player.firebase.push.RatePushMessage;
import offline.music.songs.free.music.player.firebase.push.SoundPushMessage;
import offline.music.songs.free.music.player.firebase.push.ThemePushMessage;
import offline.music.songs.free.music.player.firebase.push.VersionPushMessage;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.IpModel;
import offline.music.songs.free.music.player.net.onlinemodel.OnlineSecondType;
import offline.music.songs.free.music.player.notification.FirebaseNotification;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.play.activity.SoundPlayActivity;
import offline.music.songs.free.music.player.ui.onlinemusic.fragment.SoundYoutubePlayListFragment;
import offline.music.songs.free.music.player.ui.theme.SoundThemeActivity;
import offline.music.songs.free.music.player.utils.AppNavigator;
import offline.music.songs.free.music.player.utils.CountFormatter;
import offline.music.songs.free.music.player.utils.DeviceUtils;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class PushNotificationHandler {

    private static final String TAG = "a";
    private static PushNotificationHandler instance;
    /**
     * Written by updateTopics each time a config response arrives; it stays null until the first
     * successful fetch.
     */
    protected String serverConfig;

    /**
     * Lazily creates one shared handler, with a second null check inside the lock so two threads
     * racing past the first check still build only one instance.
     */
    public static PushNotificationHandler getInstance() {
        if (instance == null) {
            synchronized (PushNotificationHandler.class) {
                if (instance == null) {
                    instance = new PushNotificationHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Base topic names come from a string-array resource; updateTopics suffixes each with state
     * before subscribing.
     */
    private String[] getTopics(Context context) {
        return context.getResources().getStringArray(R.array.firebase_message_topics);
    }

    /**
     * Runs asynchronously and returns at once; nothing happens if the config fetch emits nothing
     * or the computed topics match the saved ones. The map step runs on the main thread, because
     * fetchConfig observes there, so old topics are unsubscribed there. New topics are subscribed
     * about two seconds later on a new thread.
     */
    public void updateTopics(final Context context) {
        fetchConfig(context).map(new Func1<IpModel, String[]>() {
            @Override
            public String[] call(IpModel ipModel) {
                // get current server config
                serverConfig = ipModel.getResult().getConfig();
                // current download feature
                boolean download = AppSettings.isDownloadEnabled();

                String[] topics = getTopics(context);

                // calculate the topics that should be subscribed
                if (topics.length > 0) {
                    // One new name per base topic, so the array keeps the resource's order and
                    // length.
                    String[] newTopics = new String[topics.length];
                    for (int i = 0; i < newTopics.length; i++) {
                        // Example: with update not required, base "updata" becomes "updata-true";
                        // any other base T with config C and download on becomes "T-C-true".
                        if ("updata".equals(topics[i])) {
                            newTopics[i] = topics[i] + "-" + !AppSettings.isUpdateRequired(context);
                        } else {
                            newTopics[i] = topics[i] + "-" + serverConfig + "-" + download;
                        }
                    }
                    // compare with the subscribed topics; if they differ, the topics have to change
                    String[] oldTopics = PrefsUtils.getSavedTopics();
                    // Equal arrays mean nothing changed; the step falls through to return null and
                    // no resubscription happens.
                    if (!CountFormatter.isSameArray(newTopics, oldTopics)) {
                        // unsubscribe the old topic and start to subscribe the new topic
                        unsubscribeTopics(oldTopics);
                        return newTopics;
                    }
                }

                // Null marks "no change" (or an empty resource array) and is removed by the filter
                // below.
                return null;
            }
        }).filter(new Func1<String[], Boolean>() {
            @Override
            public Boolean call(String[] topics) {
                return topics != null;
            }
        }).delay(2000L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.newThread()).subscribe(new PlayerEventSubscriber<String[]>() {
            // The new names are saved only after the subscribe calls are made, so the cache
            // reflects what was requested this round.
            @Override
            public void onNext(String[] topics) {
                super.onNext(topics);
                // subscribe new topics
                subscribeTopics(topics);
                // and save current new topics to local cache for comparison.
                PrefsUtils.saveTopics(topics);
                Logger.verbose(TAG, "updata topics success");
            }
        });
    }


    /**
     * The title argument is the push sender, not the visible title; an empty sender is filtered
     * out, so no message is created or dispatched.
     */
    public void handleRemoteMessage(final Context context, final String title, final String titleDes, final String content, final Map<String, String> map) {
        Observable<PushMessage> observable = Observable.just(title).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String title) {
                return !TextUtils.isEmpty(title);
            }
        }).map(new Func1<String, PushMessage>() {
            @Override
            public PushMessage call(String title) {
                // "/topics/" is 8 characters, so "/topics/news" becomes "news", the bare topic
                // name the factory keys on.
                if (title.startsWith("/topics/"))
                    title = title.substring(8);
                // This path passes true as the last factory argument, where the Bundle path passes
                // false; dispatchAction branches on message.isInApp().
                return PushMessageFactory.createMessage(title, titleDes, content, map, true);
            }
        });
        dispatchAction(context, observable);
    }

    /**
     * Handles data delivered as a Bundle; a null Bundle is dropped by the filter, so nothing is
     * dispatched.
     */
    public void handleNotificationBundle(final Context context, final Bundle bundle) {
        Observable<PushMessage> observable = Observable.just(bundle).filter(new Func1<Bundle, Boolean>() {
            @Override
            public Boolean call(Bundle bundle) {
                return bundle != null;
            }
        }).map(new Func1<Bundle, PushMessage>() {
            @Override
            public PushMessage call(Bundle bundle) {
                // The sender is read from the "from" key and stripped of its topic prefix the same
                // way as for live pushes.
                String title = (String) bundle.get("from");
                if (title.startsWith("/topics/"))
                    title = title.substring(8);
                // A Bundle carries no separate notification title or body here, so both are passed
                // as empty strings.
                return PushMessageFactory.createMessage(title, "", "", bundle, false);
            }
        });
        dispatchAction(context, observable);
    }

    /**
     * Handles each message by its target class: shows a notification or opens the target screen.
     */
    public void dispatchAction(final Context context, Observable<PushMessage> observable) {
        // Parsing runs on a new thread, while every handling branch below runs on the main thread,
        // where activities are started and notifications shown.
        observable
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PushMessage>() {
                    @Override
                    public void onNext(final PushMessage message) {
                        super.onNext(message);
                        // The factory may yield null, for example for an unrecognised sender; such
                        // messages are ignored.
                        if (message != null) {
                            // Targets are compared by exact class identity, so a class not listed
                            // below falls through every branch and does nothing.
                            Class target = message.getTargetClass();
                            if (SoundPushMessage.class == target) {
                                // In-app messages become a notification whose tap opens the player
                                // with the message attached; otherwise the player is launched
                                // directly with the same Bundle.
                                if (message.isInApp()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("PLAY_MUSIC_ACTION", message);
                                    Intent intent = SoundPlayActivity.buildLaunchIntent(context, bundle);
                                    NotificationHelperFactory.getInstance().create(new FirebaseNotification(context, message, intent)).show(16);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("PLAY_MUSIC_ACTION", message);
                                    SoundPlayActivity.launchWithBundle(context, bundle);
                                }
                            } else if (PlaylistPushMessage.class == target) {
                                ((PlaylistPushMessage) message).createObservable(context).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<OnlineSecondType>() {
                                    @Override
                                    public void onNext(OnlineSecondType onlineSecondType) {
                                        super.onNext(onlineSecondType);
                                        if (message.isInApp()) {
                                            Bundle bundle = AppNavigator.buildSecondTypeBundle(onlineSecondType, 0, 0);
                                            Intent intent = new Intent(context, SoundBannerActivity.class);
                                            intent.putExtra("FRAGMENT_OPEN", SoundYoutubePlayListFragment.class);
                                            intent.putExtra("FRAGMENT_BUNDLE", bundle);
                                            NotificationHelperFactory.getInstance().create(new FirebaseNotification(context, message, intent)).show(16);
                                        } else {
                                            AppNavigator.openOnlineTypeList(context, onlineSecondType, 0);
                                        }
                                    }
                                });
                            } else if (ThemePushMessage.class == target) {
                                // One intent serves both branches: SoundBannerActivity hosts
                                // SoundThemeActivity with the message under "DATA" and the
                                // theme-select action string.
                                Intent intent = new Intent(context, SoundBannerActivity.class);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("DATA", message);
                                bundle.putString("ACTION", "online.oflline.music.player.local.player.ACTION_SELECT_THEME");
                                intent.putExtra("FRAGMENT_BUNDLE", bundle);
                                intent.putExtra("FRAGMENT_OPEN", SoundThemeActivity.class);
                                if (message.isInApp()) {
                                    NotificationHelperFactory.getInstance().create(new FirebaseNotification(context, message, intent)).show(17);
                                } else {
                                    // The context may be the application's, which needs a new task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } else if (VersionPushMessage.class == target) {
                                // In-app, an update prompt is left to whatever listens for this
                                // bus event; otherwise the latest version string is fetched and
                                // compared.
                                if (message.isInApp()) {
                                    EventBusManager.getInstance().postEvent("FIREBASE_UPDATA_EVENT");
                                } else {
                                    ((VersionPushMessage) message).createObservable(context).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
                                        @Override
                                        public void onNext(String s) {
                                            super.onNext(s);
                                            // Example: device version code 20 with s "21" opens
                                            // the store page; "20" or lower does nothing. A
                                            // non-numeric s makes Integer.valueOf throw
                                            // NumberFormatException.
                                            if (DeviceUtils.getVersionCode(context) < Integer.valueOf(s)) {
                                                String packageName = AppSettings.getPackageName(context);
                                                AppNavigator.openPlayStoreDetail(context, packageName);
                                            }
                                        }
                                    });
                                }
                            } else if (RatePushMessage.class == target) {
                                if (message.isInApp()) {
                                    EventBusManager.getInstance().postEvent("FIREBASE_RATE_EVENT");
                                } else {
                                    // The store page opens only if the "already_score" preference
                                    // is false, which is also its default when never set.
                                    boolean isScored = PrefsUtils.getBoolean("already_score", false);
                                    if (!isScored) {
                                        AppNavigator.openPlayStoreDetail(context, AppSettings.getPackageName(context));
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Null-safe and best-effort: an IllegalArgumentException for one topic is swallowed so the
     * remaining topics are still unsubscribed.
     */
    public void unsubscribeTopics(final String[] topics) {
        if (topics == null) return;
        for (int i = 0; i < topics.length; i++) {
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topics[i]);
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
    }

    /**
     * The filter drops responses lacking a result or a config, so updateTopics can call
     * getResult().getConfig() without null checks, and a bad response simply ends the update with
     * no emission.
     */
    public Observable<IpModel> fetchConfig(Context context) {
        return SoundApiFactory.getCachedLoggingApi(context).getCountryCodeInfo(70).filter(new Func1<IpModel, Boolean>() {
            @Override
            public Boolean call(IpModel ipModel) {
                boolean result = ipModel != null && ipModel.getResult() != null && ipModel.getResult().getConfig() != null;
                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Mirrors unsubscribeTopics: null input is a no-op, and a rejected topic name does not stop
     * the others from being subscribed.
     */
    public void subscribeTopics(final String[] topics) {
        if (topics == null) return;
        for (int i = 0; i < topics.length; i++) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topics[i]);
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
    }


}

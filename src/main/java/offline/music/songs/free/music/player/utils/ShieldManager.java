/*
 * Fetches server configuration that decides whether downloading is enabled, and keeps the outcome
 * in PrefsUtils keys rather than in fields. refreshIpShield records whether the server puts this
 * device in the IP list. requestChannelConfig saves the channel list, cid and switches.
 * refreshDownloadEnable reads the saved cid and channel list, queries another endpoint, narrows
 * the answer by organic status and install referrer, and writes DOWN_ENABLE. All network work runs
 * on the io scheduler, so the saved values are current only after the config request has finished.
 */
package offline.music.songs.free.music.player.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

import com.raldeza.music.business.response.ApiResponse;
import com.raldeza.music.business.tracking.AppsFlyerTracker;
import com.raldeza.music.business.tracking.FirebaseTracker;
import com.raldeza.music.eventbus.EventBusManager;
import com.raldeza.music.log.Logger;
import offline.music.songs.free.music.player.data.AppSettings;
import offline.music.songs.free.music.player.event.LoadState;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.net.model.ResultCode;
import offline.music.songs.free.music.player.net.model.ShieldConfig;

public class ShieldManager {

    /**
     * Created on the first getInstance call. The class holds no other state; everything it decides
     * lives in preferences.
     */
    private static ShieldManager instance;

    private ShieldManager() {
    }

    public static ShieldManager getInstance() {
        if (null == instance) {
            synchronized (ShieldManager.class) {
                if (null == instance) {
                    instance = new ShieldManager();
                }
            }
        }

        return instance;
    }

    /**
     * Defaults to true until refreshIpShield has stored an answer from the server.
     */
    public boolean isInIpLib() {
        return PrefsUtils.getBoolean("IS_IN_IPLIB", true);
    }

    /**
     * A result of 1 stores true and any other value stores false. A null response changes nothing.
     */
    public void refreshIpShield() {
        SoundApiFactory.getBaseApi()
                .getIplibStatus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new PlayerEventSubscriber<ResultCode>() {
                    @Override
                    public void onNext(ResultCode resultCode) {
                        super.onNext(resultCode);

                        if (null != resultCode) {
                            int result = resultCode.getResult();
                            PrefsUtils.putBoolean("IS_IN_IPLIB", result == 1);
                            // The tracked flag is set only when the result is 1, so a device that
                            // starts outside the list can still send the event once it later gets
                            // a 1.
                            if (!PrefsUtils.getBoolean("PREFS_KEY_IN_IP_SHIELD_TRACKED", false)) {
                                if (result == 1) {
                                    PrefsUtils.putBoolean("PREFS_KEY_IN_IP_SHIELD_TRACKED", true);
                                    // 上报目标地区统计
                                    AppsFlyerTracker.track(AppContextUtils.getContext(), "IP_in_statistics");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Facebook 渠道直接通过；否则当前渠道或安装来源中的 pid 需在允许的渠道列表中，
     * 列表为空时也通过。
     */
    private boolean isRealReferrer(Context context, String[] referrers) {
        // The channel and the Facebook flag come from preferences, and the pid is parsed from the
        // stored install referrer below.
        String currentReferrer = PrefsUtils.getString("CHANNEL", "");
        boolean isFbVersion = PrefsUtils.getBoolean("AF_IS_FB", false);
        String pid = null;

        // The referrer is parsed as JSON and only its first key is used, read as an &-separated
        // query: for a key like a=1&pid=x&b=2, pid becomes x. If several pid= pairs appear, the
        // last one wins. Any parse failure leaves pid null.
        try {
            String afMedia = PrefsUtils.getInstallReferrer(context.getApplicationContext());
            Iterator<String> iterator = new JSONObject(afMedia).keys();
            if (iterator.hasNext()) {
                String allStr = iterator.next();
                String[] mediaStr = allStr.split("&");
                if (mediaStr.length > 0) {
                    for (String s : mediaStr) {
                        if (s.contains("pid")) {
                            String[] data = s.split("=");
                            if (data.length > 1) {
                                if ("pid".equals(data[0])) {
                                    pid = data[1];
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        isFbVersion = "Facebook Ads".equals(currentReferrer) || isFbVersion;
        if (isFbVersion) {
            return true;
        }
        if (null != referrers && referrers.length > 0) {
            for (String range : referrers) {
                // A non-empty entry passes if it equals either the parsed pid or the stored
                // channel. A null pid never matches, since equals(null) is false. A non-empty list
                // with no match returns false.
                if (!TextUtils.isEmpty(range) && (range.equals(pid) || range.equals(currentReferrer))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The filter drops a 200 response when the config is present, downloads are enabled in
     * AppSettings and the protect list contains 70. In that case it saves the channel list and
     * forces DOWN_ENABLE to true, and the Observable then completes without emitting. Every other
     * response, including non-200 codes and null data, goes on to map.
     */
    public rx.Observable<Boolean> requestChannelConfig(final Context context) {
        return SoundApiFactory.getCachedApi(context)
                .getShieldMusic()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .filter(new rx.functions.Func1<ApiResponse<ShieldConfig>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<ShieldConfig> response) {
                        if (null != response && response.getCode() == 200) {
                            ShieldConfig shieldConfig = response.getData();
                            if (!(null == shieldConfig || !AppSettings.isDownloadEnabled() ||
                                    !containsTargetCode(shieldConfig))) {
                                String[] list = shieldConfig.getMediaSourceList();
                                String listStr = new com.google.gson.Gson().toJson(list);
                                PrefsUtils.putString("CHANNEL_LIST", listStr);
                                PrefsUtils.putBoolean("DOWN_ENABLE", true);

                                // 86400000 ms is 24 hours, so Judge_Stay fires at most once a day.
                                // It shares the LIKE_COUNT_TIME stamp with the daily event in
                                // refreshDownloadEnable.
                                long SEC24Time = 86400000L;
                                long lastTime = PrefsUtils.getLong("LIKE_COUNT_TIME", 0l);
                                if ((System.currentTimeMillis() - lastTime) > SEC24Time) {
                                    PrefsUtils.putLong("LIKE_COUNT_TIME", System.currentTimeMillis());
                                    FirebaseTracker.track(context, "Like_Stay_User",
                                            "点击入口", "Judge_Stay");
                                }

                                return false;
                            }
                        }
                        return true;
                    }
                })
                .map(new rx.functions.Func1<ApiResponse<ShieldConfig>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<ShieldConfig> response) {
                        // A non-200 response or null data stores and returns false for
                        // VERSION_ENABLE. A valid config also saves its cid, channel list and
                        // download switch for later calls.
                        boolean isTypeEnable = false;
                        if (null != response && response.getCode() == 200) {
                            ShieldConfig shieldConfig = response.getData();
                            if (null != shieldConfig) {
                                PrefsUtils.putInt("SHEILD_API_CID", shieldConfig.getCid());
                                isTypeEnable = isTypeEnabled(false, shieldConfig);

                                String[] list = shieldConfig.getMediaSourceList();
                                String listStr = new com.google.gson.Gson().toJson(list);
                                PrefsUtils.putString("CHANNEL_LIST", listStr);

                                // 保存服务器配置的下载开关
                                PrefsUtils.putInt("PREFS_KEY_SHIELD_DOWNLOAD_SWITCH",
                                        shieldConfig.getDownloadSwitch());
                            }
                        }
                        PrefsUtils.putBoolean("VERSION_ENABLE", isTypeEnable);
                        return isTypeEnable;
                    }
                });
    }

    /**
     * Which list is checked depends on organic status. The incoming flag is only a starting value,
     * so passing false gives true only when 70 appears in the chosen list.
     */
    private boolean isTypeEnabled(boolean isTypeEnable, ShieldConfig shieldConfig) {
        if (PrefsUtils.isOrganicUser()) {
            for (int item : shieldConfig.getOrgVersions()) {
                if (item == 70) {
                    isTypeEnable = true;
                    break;
                }
            }
        } else {
            for (int item : shieldConfig.getNOrgVersions()) {
                if (item == 70) {
                    isTypeEnable = true;
                    break;
                }
            }
        }
        return isTypeEnable;
    }

    /**
     * An empty protect list returns false.
     */
    private boolean containsTargetCode(ShieldConfig shieldConfig) {
        int[] list = shieldConfig.getProtectVersions();
        for (int item : list) {
            if (item == 70) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends 70, 1 or 0 for organic status, and the cid saved by requestChannelConfig (0 if none).
     * The server's boolean is then adjusted, stored in DOWN_ENABLE, and announced with a LoadState
     * event only when postState is true.
     */
    public void refreshDownloadEnable(final Context context, final boolean postState) {
        boolean isOgri = PrefsUtils.isOrganicUser();
        int cid = PrefsUtils.getInt("SHEILD_API_CID", 0);
        SoundApiFactory.getPrimaryApi().getLikeMusic(70, isOgri?1:0, cid)
                .map(new rx.functions.Func1<ApiResponse<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Boolean> response) {
                        // A null response gives false; otherwise the data value is unboxed
                        // directly.
                        boolean shieldDown = false;
                        if (null != response) {
                            shieldDown = response.getData();
                        }
                        return shieldDown;
                    }
                })
                .map(new rx.functions.Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean shieldDown) {

                        // 判断是否是真实投放渠道
                        if (shieldDown && PrefsUtils.isOrganicUser()) {
                            boolean status = PrefsUtils.getBoolean("REAL_PLAYER_PASS", false);
                            if (!status) {
                                shieldDown = false;
                            }
                        } else if (!PrefsUtils.isOrganicUser()) {
                            // If referrers ends up null, isRealReferrer treats that as no
                            // restriction. Its verdict is also saved as IS_REAL_REFERRER.
                            String channels = PrefsUtils.getString("CHANNEL_LIST", "");
                            String[] referrers = new com.google.gson.GsonBuilder().create().fromJson(channels, String[].class);
                            boolean isRealReferrer = isRealReferrer(context, referrers);
                            PrefsUtils.putBoolean("IS_REAL_REFERRER", isRealReferrer);
                            if (!isRealReferrer) {
                                shieldDown = false;
                            }
                            if (shieldDown) {
                                // P_Direct is reported at most once, guarded by its own flag.
                                if (!PrefsUtils.getBoolean("NO_NAT_LIKE_OPEN_TRACK", false)) {
                                    PrefsUtils.putBoolean("NO_NAT_LIKE_OPEN_TRACK", true);
                                    // 上报 直投真实渠道
                                    AppsFlyerTracker.trackWithValue(AppContextUtils.getContext(),
                                            "P_Direct", "P_Direct", "P_Direct");
                                }
                            }
                            // For non-organic users, REAL_PLAYER_PASS turns a false result into
                            // true, even after a failed referrer check.
                            if (!shieldDown && PrefsUtils.getBoolean("REAL_PLAYER_PASS", false)) {
                                // 真实渠道开关开启，则打开下载开关
                                shieldDown = true;
                            }
                            // For the import_media_source channel, a one-time event goes to both
                            // trackers whatever shieldDown holds.
                            String currentReferrer = PrefsUtils.getString("CHANNEL", "");
                            if (currentReferrer.equals("import_media_source")) {
                                boolean isFirst = PrefsUtils.getBoolean("LIKE_IMPORT_OPEN", true);
                                if (isFirst) {
                                    PrefsUtils.putBoolean("LIKE_IMPORT_OPEN", false);
                                    FirebaseTracker.track(context,
                                            "导量Like开启", "string", "Like开启");
                                    AppsFlyerTracker.trackWithValue(context,
                                            "导量Like开启", "string", "Like开启");
                                }
                            }
                        }

                        return shieldDown;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new PlayerEventSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean shieldDown) {
                        super.onNext(shieldDown);

                        // The value is stored before the optional event is posted, so listeners
                        // that read DOWN_ENABLE see the new value.
                        PrefsUtils.putBoolean("DOWN_ENABLE", shieldDown);
                        if (postState) {
                            EventBusManager.getInstance().postEvent(new LoadState());
                        }

                        // 喜欢页开启事件上报
                        long SEC24Time = 86400000L;
                        long lastTime = PrefsUtils.getLong("LIKE_COUNT_TIME", 0l);
                        // The daily events fire only when downloading is enabled and more than 24
                        // hours have passed since the shared stamp. Non-organic users also get
                        // Like_User_nonorg, plus a new-user variant when NetworkUtils2.isNewUser
                        // is true.
                        if (shieldDown && (System.currentTimeMillis() - lastTime) > SEC24Time) {
                            PrefsUtils.putLong("LIKE_COUNT_TIME", System.currentTimeMillis());
                            FirebaseTracker.track(context, "Like_Stay_User",
                                    "点击入口", "Like_User");
                            if (NetworkUtils2.isNewUser(context) && !PrefsUtils.isOrganicUser()) {
                                FirebaseTracker.track(context, "Like_User_nonorg",
                                        "点击入口", "Like_User_nonorg_new");
                            }
                            // 非org 用户
                            if (!PrefsUtils.isOrganicUser()) {
                                FirebaseTracker.track(context, "Like_User_nonorg",
                                        "点击入口", "Like_User_nonorg");
                            }
                        }

                        Logger.verbose("auto_ads", "down data: " + shieldDown);
                    }
                });
    }

}

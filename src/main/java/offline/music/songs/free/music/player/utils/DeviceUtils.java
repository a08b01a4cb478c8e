/*
 * Answers static questions about the device and the installed app: version code, lock, screen and
 * call state, process name, install age, layout direction and signing digest. It also launches an
 * image picker and keeps a persisted download counter. getInstallDayLabel and getInstallDays both
 * rest on getFirstInstallTime and round elapsed time to days the same way. getProcessName falls
 * back to getProcessNameFromManager when /proc cannot be read.
 */
package offline.music.songs.free.music.player.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.ui.settings.LanguageManager;

/**
 * tools for device
 */

public class DeviceUtils {

    public static int getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        // ComponentName takes its package from the context itself, so this looks up the app's own
        // package. A null context or any lookup failure gives -1.
        ComponentName comp = new ComponentName(context, context.getClass());
        PackageInfo pinfo;
        try {
            pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as locked.
        return km == null || km.inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOff(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen on, the opposite default from isKeyguardLocked.
        return manager != null && !manager.isScreenOn();
    }

    public static String getProcessName(Context context) {
        try {
            // The /proc cmdline entry for this pid holds the process name, and trim strips any
            // padding. Any failure falls through to the ActivityManager lookup, including a
            // missing file or a null first line that makes trim throw.
            File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();

            return processName;
        } catch (Exception e) {
            return getProcessNameFromManager(context);
        }

    }

    private static String getProcessNameFromManager(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Scans the running processes for this pid. The result is an empty string when no
            // process matches or no ActivityManager is available.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static boolean isPhoneIdle(Context context) {
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as idle.
        return tmgr == null || tmgr.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    public static void pickImage(BaseFragment baseFragment) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The result comes back to the fragment's onActivityResult with request code 1003.
            // When no app can handle the pick, a toast is shown instead.
            baseFragment.startActivityForResult(intent, 1003);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(baseFragment.getAppContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static long getFirstInstallTime(PackageManager manager, String strPackageName) {
        // Returns 0 for a null manager, an empty name or an unknown package. Callers then measure
        // from the epoch, which gives a very large day count.
        if (manager != null && !TextUtils.isEmpty(strPackageName)) {
            PackageInfo packageInfo;
            try {
                packageInfo = manager.getPackageInfo(strPackageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
            return packageInfo.firstInstallTime;
        }
        return 0;
    }

    public static String getInstallDayLabel(Context context) {
        if (context == null) {
            return "day1";
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        long installTime = getFirstInstallTime(packageManager, packageName);
        final long NOW = System.currentTimeMillis();
        long deltaMs = NOW - installTime;

        deltaMs = deltaMs <= 0 ? 0 : deltaMs;
        long days = 24 * 60 * 60 * 1000;
        // Elapsed time is rounded up to whole days and then floored at 1. For example, 36 hours is
        // 1.5 days, which becomes 2 and gives "day2". Zero or negative elapsed time, as when the
        // clock is earlier than the install, gives 1. Days 1 to 8 get their own labels, 9 to 29
        // share "day...30", and 30 and up give "day30+".
        long calDays = (long) Math.ceil((deltaMs * 1.0) / days);
        calDays = calDays <= 0 ? 1 : calDays;
        if (calDays <= 8) {
            return "day" + calDays;
        } else if (calDays < 30) {
            return "day...30";
        } else {
            return "day30+";
        }
    }

    public static int getInstallDays(Context context) {
        if (context == null) {
            return 1;
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        long installTime = getFirstInstallTime(packageManager, packageName);
        final long NOW = System.currentTimeMillis();
        long deltaMs = NOW - installTime;

        deltaMs = deltaMs <= 0 ? 0 : deltaMs;
        long days = 24 * 60 * 60 * 1000;
        long calDays = (long) Math.ceil((deltaMs * 1.0) / days);
        // Uses the same rounding as getInstallDayLabel but returns the plain count. A null context
        // or a fresh install gives 1.
        calDays = calDays <= 0 ? 1 : calDays;

        return (int) calDays;
    }

    /**
     * Returns true when the app locale lays text out right to left.
     */
    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(LanguageManager.getAppLocale()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Counts one more download started from the play page and returns the count (1 for the
     * first).
     */
    public static int getDownloadCount(Context context) {
        // Each call raises the stored count, so calling it only to read the count still adds one.
        // The context argument is not used.
        int count = PrefsUtils.getInt("PLAY_PAGE_DOWNLOAD_COUNT", 0) + 1;
        PrefsUtils.putInt("PLAY_PAGE_DOWNLOAD_COUNT", count);
        return count;
    }

    public static String getSignatureSha1(String pkgName, Context context) {

        try {
            // Only the first signing certificate is hashed. Its SHA-1 is returned as 40 uppercase
            // hex characters by Guava's base16. The result is null for an unknown package, a
            // missing algorithm or an empty signature array.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                //Signature SHA1
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(signature.toByteArray());
                byte[] digest = sha1.digest();
                return com.google.common.io.BaseEncoding.base16().encode(digest);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppVersion() {
        // This fixed string does not depend on getVersionCode, which reads the package manager.
        return "1.2.1";
    }
}

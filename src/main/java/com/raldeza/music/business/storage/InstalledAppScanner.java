/*
 * Builds a list of AppInfo entries for installed non-system apps, each with its package name, icon
 * and version code, from the PackageManager passed in.
 */
package com.raldeza.music.business.storage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.raldeza.music.business.storage.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  描述:         第三方本地资源的扫描工具
 * </pre>
 */
public class InstalledAppScanner {

    static String defaultKey = "a";

    /**
     * 获取所有用户app名
     */
    public static List<AppInfo> listUserApps(PackageManager manager) {
        List<AppInfo> result = new ArrayList<>();
        try {
            List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packInfo = installedPackages.get(i);
                // A zero FLAG_SYSTEM bit marks an app that is not part of the system image.
                if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppInfo model = new AppInfo();
                    model.setPackageName(packInfo.packageName); //PackageName

                    Drawable drawable = packInfo.applicationInfo.loadIcon(manager); //Icon
                    // An app whose icon loads as null is left out of the result entirely.
                    if (drawable != null) {
                        model.setIcon(drawable);
                        model.setVersionCode(packInfo.versionCode);
                        result.add(model);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan, and the entries gathered before it are still returned.
            e.printStackTrace();
        }
        return result;
    }

}

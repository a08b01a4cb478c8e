/*
 * Plain holder for an installed app's package name, icon and version code. Only the package name
 * has a getter, and ExternalMusicChecker uses it for matching.
 */
package com.raldeza.music.business.storage.model;

import android.graphics.drawable.Drawable;

/**
 * <pre>
 *  描述:     应用信息bean类
 * </pre>
 */
public class AppInfo {

    //应用包名
    private String packageName;
    //应用图标
    private Drawable icon;
    //应用code
    private int versionCode;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

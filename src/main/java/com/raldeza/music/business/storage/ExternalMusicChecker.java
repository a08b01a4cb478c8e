/*
 * Reports whether a listed third-party app is installed and its matching folder on external
 * storage holds mp3 or mp4 files. Two string-array resources are read as parallel lists, so entry
 * i of the package list pairs with entry i of the folder list. The first pair that passes both
 * checks ends the search with true.
 */
package com.raldeza.music.business.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.raldeza.music.business.storage.model.AppInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * <pre>
 *  描述:         有第三方视频音乐资源的检查工具
 * </pre>
 */
public class ExternalMusicChecker {

    /**
     * 判断有无第三方的视频或者音频
     *
     * @return true：有，false：无
     */
    public static boolean hasImportedMusic(Context context) {
        String[] pkgNames =  context.getResources().getStringArray(offline.music.songs.free.music.player.R.array.import_packagename);
        String[] files = context.getResources().getStringArray(offline.music.songs.free.music.player.R.array.import_dirname);
        PackageManager manager = context.getPackageManager();
        for (int i = 0; i < pkgNames.length; i++) {
            //判断安装包是否安装
            boolean isInstalled = isPackageInstalled(manager, pkgNames[i]);
            if (isInstalled) {
                //判断对应的目录下是否存数据：mp3
                boolean hasMusicFiles = hasMusicFiles(files[i]);
                if (hasMusicFiles) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 检查是否安装了指定的包
     */
    private static boolean isPackageInstalled(PackageManager manager, String packageName) {
        List<AppInfo> appInfos = InstalledAppScanner.listUserApps(manager);
        for (AppInfo info : appInfos) {
            // Only apps kept by listUserApps count here, which leaves out system apps and any app
            // whose icon loads as null.
            if (packageName.equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断对应的目录下是否存数据：mp3/mp4
     */
    private static boolean hasMusicFiles(String dirName) {
        if (!TextUtils.isEmpty(dirName)) {
            File dir = new File(joinPath(dirName, getExternalStoragePath()));
            if (dir.exists()) {
                //找到目录中文件格式为mp4或mp3的文件
                String[] files = dir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // Only direct entries of the folder are listed. The suffix match is
                        // case-sensitive, so SONG.MP3 is not counted.
                        return (filename.endsWith(".mp4") || filename.endsWith(".mp3"));
                    }
                });
                if (files != null && files.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String joinPath(String subPath, String parentPath) {
        // No separator is inserted. A parent of /sdcard and a folder name of /Music give
        // /sdcard/Music, so the folder name must carry its own leading slash.
        return String.format("%s%s", parentPath, subPath);
    }

    private static String getExternalStoragePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }
}

// Stand-in for com.file.downloader.util.DownloadFileUtil, a class of the app's renamed fork of FileDownloader
// (com.liulishuo.filedownloader 1.7.7); the fork is not served. It hands on to liulishuo's FileDownloadUtils.
package com.file.downloader.util;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public final class DownloadFileUtil {
    private DownloadFileUtil() {
    }

    /** A stable key for a file path (its MD5 in hex), usable as a file name. */
    public static String getFileKey(String path) {
        return FileDownloadUtils.md5(path);
    }

    /** Where a download of {@code path} is written until it completes. */
    public static String getTempFilePath(String path) {
        return FileDownloadUtils.getTempPath(path);
    }

    /** True when the device has no network or only a non-Wi-Fi one. */
    public static boolean isNetworkNotOnWifi() {
        return FileDownloadUtils.isNetworkNotOnWifiType();
    }
}

/*
 * Static facade over the orhanobut Logger that prefixes messages with "Tag = " followed by the
 * tag. init registers an Android log adapter before any output is expected.
 */
package com.raldeza.music.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * <pre>
 *  描述: 日志输出
 * </pre>
 */
public final class Logger {

    public static void init(String tag){
        PrettyFormatStrategy.newBuilder()
                .tag(tag)
                .showThreadInfo(false)
                .methodCount(0)
                .build();
        com.orhanobut.logger.Logger
            .addLogAdapter(new AndroidLogAdapter() {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return false;
                }
            });
    }

    public static void verbose(String tag, String message) {
        // Example: tag Player and message start give "Tag = Player start". verbose logs at debug
        // level.
        com.orhanobut.logger.Logger.d("Tag = " + tag + " " + message);
    }

    public static void debug(String message) {
        // The message is passed as a format string with no arguments.
        com.orhanobut.logger.Logger.d(message, new Object[0]);
    }

    public static void debug(String tag,String message) {
        com.orhanobut.logger.Logger.d("Tag = " + tag + " " + message, new Object[0]);
    }

    public static void info(String message) {
        com.orhanobut.logger.Logger.i(message);
    }

    public static void info(String tag,String message) {
        com.orhanobut.logger.Logger.i("Tag = " + tag + " " + message);
    }

    public static void warn(String tag,String message) {
        com.orhanobut.logger.Logger.w("Tag = " + tag + " " + message);
    }

    public static void error(String tag,String message) {
        com.orhanobut.logger.Logger.e("Tag = " + tag + " " + message);
    }

}

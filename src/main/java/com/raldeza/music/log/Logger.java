package com.raldeza.music.log;

import com.e.a.f_2;
import com.e.a.h_2;

/**
 * <pre>
 *  描述: 日志输出
 * </pre>
 */
public final class Logger {

    public static void init(String tag){
        h_2.a()
                .a(tag)
                .a(false)
                .a(0)
                .a();
        f_2
            .a(new com.e.a.a_2() {
                @Override
                public boolean a(int priority, String tag) {
                    return false;
                }
            });
    }

    public static void verbose(String tag, String message) {
        f_2.a("Tag = " + tag + " " + message);
    }

    public static void debug(String message) {
        f_2.a(message, new Object[0]);
    }

    public static void debug(String tag,String message) {
        f_2.a("Tag = " + tag + " " + message, new Object[0]);
    }

    public static void info(String message) {
        f_2.b(message);
    }

    public static void info(String tag,String message) {
        f_2.b("Tag = " + tag + " " + message);
    }

    public static void warn(String tag,String message) {
        f_2.c("Tag = " + tag + " " + message);
    }

    public static void error(String tag,String message) {
        f_2.d("Tag = " + tag + " " + message);
    }

}

package com.volcengine.push.utils;

import android.util.Log;

/**
 * The push log, called statically or through PushSupporter.logger().
 */
public class Logger {

    /**
     * Each method passes straight to android.util.Log at its level.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Thin wrapper over android.util.Log.
 */
package com.elviren.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        // Error logs get a "[WD]" prefix on the tag.
        Log.e("[WD]" + tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e("[WD]" + tag, msg, e);
    }

    public static void i(String tag, String msg) {
        // Unlike the error methods, info logs keep the caller's tag unprefixed.
        Log.i(tag, msg);
    }
}

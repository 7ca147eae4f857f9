/*
 * Keeps one process-wide application Context that the other utilities reach through getAppContext,
 * so init must run before any of them is used.
 */
package com.elviren.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class AppEnv {

    private static Context sAppContext;

    public static void init(Context appContext) {
        // The first non-null context wins and later calls are ignored.
        if (sAppContext != null) {
            return;
        }
        sAppContext = appContext;
    }

    public static Context getAppContext() {
        // Calling this before init fails fast rather than returning null.
        if (sAppContext == null) {
            throw new NullPointerException("application context is null!");
        }
        return sAppContext;
    }

    public static boolean isLandscape() {
        Resources resources = getAppContext().getResources();
        // Returns false when resources or configuration is null.
        return null != resources && null != resources.getConfiguration()
                && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

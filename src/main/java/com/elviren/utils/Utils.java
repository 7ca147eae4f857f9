package com.elviren.utils;

import android.os.Handler;
import android.os.Looper;

public final class Utils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private Utils() {

    }

    /**
     * Runs the runnable at once on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, int delayMs) {
        sMainHandler.postDelayed(runnable, delayMs);
    }
}

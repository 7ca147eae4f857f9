package com.dravoza.elviren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;

/**
 * Waits until SimplePose.init has reported on the main thread. SimplePose asks for its init once
 * per process; when an earlier test's main looper was reset before the answer came, it is asked
 * again.
 */
public final class PoseInit {

    private PoseInit() {
    }

    public static void await(Context context) throws Exception {
        for (int attempt = 0; attempt < 2; attempt++) {
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (SimplePose.init(context.getAssets(), true).test().values().contains(true)) {
                    return;
                }
                Thread.sleep(10);
            }
            Field requested = SimplePose.class.getDeclaredField("mHasRequestInit");
            requested.setAccessible(true);
            requested.set(null, false);
        }
        fail("SimplePose.init never reported");
    }
}

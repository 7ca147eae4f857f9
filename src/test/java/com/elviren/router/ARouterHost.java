package com.elviren.router;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * ARouter initialises once per JVM (ARouter.init does nothing once it has run) and keeps the
 * first test's Application, while Robolectric makes a new one for every test. This points ARouter
 * at the current test's Application, so routes started without a context reach this test's host.
 */
public final class ARouterHost {

    private ARouterHost() {
    }

    public static void useCurrentApplication() throws ReflectiveOperationException {
        for (String owner : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(owner).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
    }
}

package com.elviren.router;

import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;

import java.lang.reflect.Method;

/**
 * Registers the route tables by name, as the arouter-register plugin does in a Gradle build:
 * where no dex file can be scanned for them, ARouter.init finds none. Runs before ARouter.init.
 */
public final class RouterRegister {
    private static final String TAG = "RouterRegister";

    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    // the app's roots and providers, then arouter-api's own
    private static final String[] TABLES = {
            ROUTES + "Root$$app",
            ROUTES + "Root$$dance",
            ROUTES + "Root$$home",
            ROUTES + "Root$$search",
            ROUTES + "Providers$$dance",
            ROUTES + "Root$$arouterapi",
            ROUTES + "Providers$$arouterapi",
    };

    private RouterRegister() {

    }

    public static void register() {
        // LogisticsCenter.register logs through ARouter.logger, which ARouter.init sets only later
        ARouter.logger = new DefaultLogger();
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "route tables not registered", e);
        }
    }
}

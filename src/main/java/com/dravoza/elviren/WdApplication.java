/*
 * Sets up the whole app at startup. It configures Umeng analytics and crash reporting, and turns
 * on debug tooling and router logging only in debug builds. It then registers and initializes
 * ARouter, and initializes the app environment, the native pose model and user identity.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package com.dravoza.elviren;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.elviren.debug.DebugManager;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.router.RouterRegister;
import com.elviren.utils.AppEnv;
import com.elviren.utils.SystemUtils;

public class WdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //友盟统计
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //友盟自定义参数
        UMCrash.setAppVersion("1.0.0", "release", "0001");
        UMCrash.generateCustomLog("测试自定义异常代码", "test_custom");

        if (SystemUtils.isDebug()) {
            DebugManager.get().init(this);
            //开启日志
            ARouter.openLog();
            //必须在初始化前调用
            ARouter.openDebug();
            UMConfigure.setLogEnabled(true);
        }
        UMConfigure.setProcessEvent(true);
        RouterRegister.register();
        ARouter.init(this);


        AppEnv.init(this);

        // Starts native model loading on a background thread with GPU requested. The returned
        // observable is ignored, so later SimplePose.init callers reuse the pending or finished
        // load instead of starting another.
        SimplePose.init(getAssets(), true);

        UserUniqueInfo.getInstance().init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}

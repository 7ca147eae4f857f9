/*
 * Checks that the application Robolectric creates is WdApplication and that its onCreate has set
 * up the app context, an empty token, the router and the pose detector. One path from each route
 * group is resolved through ARouter to its destination class. The test ends by waiting on PoseInit
 * for the detector's init report.
 */
package com.dravoza.elviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.utils.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WdApplicationTest {

    @Test
    public void onCreateBootsTheAppAndRegistersEveryRouteGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WdApplication);
        assertTrue(AppEnv.getAppContext() instanceof WdApplication);
        // With no stored login the token is the empty string, not null.
        assertEquals("", UserUniqueInfo.getInstance().getToken());

        // one route of each group
        assertRoute("/arouter/service/autowired",
                "com.alibaba.android.arouter.core.AutowiredServiceImpl");
        assertRoute("/search/home", "com.elviren.search.SearchActivity");
        assertRoute("/home/feed/detail", "com.elviren.home.detail.FeedDetailActivity");
        assertRoute("/personal/page", "com.dravoza.elviren.personal.activity.PersonalDetailContainerActivity");
        assertRoute("/common/webview", "com.dravoza.elviren.common.CommonWebViewActivity");
        assertRoute("/dance/result", "com.elviren.dance.result.DanceResultActivity");
        assertRoute("/temp/dance/game/phone", "com.dravoza.elviren.dancegame.PhoneDanceGameActivity");

        // the native detector's init ran on its thread and was reported on the main thread
        PoseInit.await(app);
    }

    /**
     * LogisticsCenter.completion fills in the postcard's destination from the registered route
     * groups. If the path's group was not registered, the postcard has no destination and the test
     * fails here.
     */
    private static void assertRoute(String path, String className) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        assertEquals(className, postcard.getDestination().getName());
    }
}

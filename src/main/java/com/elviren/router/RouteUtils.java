/*
 * Static helpers that start ARouter navigation to the feed detail and web view routes. Each passes
 * its argument under the key defined in the matching param type, and each returns without
 * navigating when given an empty id or url.
 */
package com.elviren.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.model.Feed;
import com.elviren.router.param.FeedDetailParam;
import com.elviren.router.param.WebViewParam;
import com.elviren.utils.TextUtils;

public final class RouteUtils {
    private RouteUtils() {

    }

    public static void routeDetail(final String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }

        // Only the id is known here, so a Feed is built from it and sent as a Serializable under
        // FeedDetailParam.FEED.
        final Feed feed = new Feed(feedId);
        ARouter.getInstance().build(RouterPath.HOME_FEED_DETAIL)
                .withSerializable(FeedDetailParam.FEED, feed)
                .navigation();
    }

    public static void routeWebView(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ARouter.getInstance().build(RouterPath.COMMON_WEB_VIEW)
                .withString(WebViewParam.URL, url)
                .navigation();
    }
}

/*
 * Holds the key for the url string that RouteUtils.routeWebView passes to the web view route.
 * Unlike its sibling param types, it keeps the default CLASS retention.
 */
package com.elviren.router.param;

public @interface WebViewParam {
    String URL = "url";
}

/*
 * Holds the string keys that feed detail values are provided and fetched under; the private
 * constructor prevents instances.
 */
package com.elviren.home.detail;

public final class FeedDetailAccessIds {

    private FeedDetailAccessIds() {
    }

    public static final String ACTIVITY = "ACTIVITY";
    public static final String FEED = "FEED";
    public static final String FEED_DETAIL_OBSERVABLE = "FEED_DETAIL_OBSERVABLE";
    public static final String LANDSCAPE_OBSERVABLE = "LANDSCAPE_OBSERVABLE";
}

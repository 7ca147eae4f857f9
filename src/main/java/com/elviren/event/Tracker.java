/*
 * Static wrappers over Umeng MobclickAgent for page and event analytics. The resume and pause
 * methods report page start and end under one name, so they are meant to be called as a pair. The
 * trackEvent overloads add an optional label, attribute map or integer value.
 */
package com.elviren.event;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Tracker {

    public static void trackFragmentResume(String fragmentName) {
        MobclickAgent.onPageStart(fragmentName);
    }

    public static void trackFragmentPause(String fragmentName) {
        MobclickAgent.onPageEnd(fragmentName);
    }

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);

    }

    public static void trackEvent(Context context, String eventId, Map map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * Uses onEventValue, which records the integer together with the map.
     */
    public static void trackEvent(Context context, String eventId, Map map, int Value) {
        MobclickAgent.onEventValue(context, eventId, map, Value);
    }
}

/*
 * Holds one Gson built with default GsonBuilder settings and gives every caller that same
 * instance.
 */
package com.elviren.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class WdGsons {
    private WdGsons() {

    }

    private static final Gson sInstance = new GsonBuilder().create();

    public static Gson get() {
        return sInstance;
    }
}

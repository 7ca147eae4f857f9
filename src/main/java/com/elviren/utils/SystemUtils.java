/*
 * Reports a non-debug build, since isDebug returns the constant false.
 */
package com.elviren.utils;

public final class SystemUtils {

    public static boolean isDebug() {
        return false;
    }
}

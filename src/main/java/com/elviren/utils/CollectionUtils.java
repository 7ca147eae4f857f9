/*
 * Null-or-empty checks for object arrays, primitive arrays and collections.
 */
package com.elviren.utils;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        // Null and zero length both count as empty, so callers need no separate null check.
        return array == null || array.length == 0;
    }

    public static <T> boolean isArrayEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isArrayEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isArrayEmpty(double[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty, so isEmpty is never called on null.
        return collection == null || collection.isEmpty();
    }
}

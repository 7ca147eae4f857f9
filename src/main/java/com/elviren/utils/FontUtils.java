package com.elviren.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches typefaces keyed by asset name or absolute file path. Entries are never removed.
 */
public class FontUtils {
    /**
     * A simple cache for storing fonts on the fly.
     */
    private static Map<String, Typeface> sFontCache = new HashMap<String, Typeface>();

    /**
     * Obtain typeface.
     *
     * @param name    The asset path of the font
     * @param context The context
     * @return The Typeface, or null if it cannot be created
     */
    @Nullable
    public static Typeface getFromAsset(final String name, final Context context) {
        Typeface tf = sFontCache.get(name);
        if (tf == null) {
            try {
                // A failed load returns null and caches nothing, so the next call tries again.
                tf = Typeface.createFromAsset(context.getAssets(), name);
                sFontCache.put(name, tf);
            } catch (Exception e) {
                return null;
            }
        }
        return tf;
    }

    @Nullable
    public static Typeface getFromFile(File file) {
        // The key is the absolute path, so two different paths to the same file are cached
        // separately.
        String key = file.getAbsolutePath();
        Typeface tf = sFontCache.get(key);
        if (tf == null) {
            try {
                if (!file.exists()) {
                    return null;
                }
                tf = Typeface.createFromFile(file);
                sFontCache.put(key, tf);
            } catch (Exception e) {
                return null;
            }
        }
        return tf;
    }

    public static Typeface getMediumFont() {
        // Creates the system typeface on every call without caching it.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    @Nullable
    public static Typeface getOspDinFont(Context context) {
        return getFromAsset("osp_din.ttf", context);
    }
}

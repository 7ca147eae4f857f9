/*
 * Process-wide singleton holding debug flags in plain fields that DebugActivity reads and writes.
 * The flags start false and live only in memory. init registers the shake gesture that opens the
 * debug screen.
 */
package com.elviren.debug;

import android.content.Context;

public final class DebugManager {

    private static final DebugManager sInstance = new DebugManager();

    private boolean mEnableDanceGameDebug;
    private boolean mUseBackCamera;

    public static DebugManager get() {
        return sInstance;
    }

    public void setDanceGameDebugEnabled(boolean enable) {
        mEnableDanceGameDebug = enable;
    }

    public boolean isDanceGameDebugEnabled() {
        return mEnableDanceGameDebug;
    }

    public void setUseBackCamera(boolean useBackCamera) {
        mUseBackCamera = useBackCamera;
    }

    public boolean isUseBackCamera() {
        return mUseBackCamera;
    }

    /**
     * Each call registers a new shake listener on the given context.
     */
    public void init(Context context) {
        new ShakeHelper().registerShakeEvent(context);
    }
}

/*
 * Holds the dance game's feed, camera side and orientation flags for one Activity, looked up
 * through that Activity's scope providers.
 */
package com.dravoza.elviren.dancegame.activityscope;

import android.app.Activity;

import com.elviren.bean.VideoFeed;
import com.elviren.lifecycle.ActivityScope;
import com.elviren.lifecycle.ActivityScopeProviders;

/**
 * 舞蹈游戏参数, 每个Activity一份
 */
public class DanceGameParams implements ActivityScope {

    public VideoFeed mFeed;

    public boolean isFrontCamera;

    public boolean isLandscape;

    /**
     * Looks the instance up by class in the scope providers of the given Activity.
     */
    public static DanceGameParams of(Activity activity) {
        return ActivityScopeProviders.of(activity).get(DanceGameParams.class);
    }
}

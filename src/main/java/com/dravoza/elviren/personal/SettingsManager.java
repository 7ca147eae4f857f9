/*
 * Lazily created singleton that reads the playback switches from the app's default
 * SharedPreferences, using string resources as the keys.
 */
package com.dravoza.elviren.personal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dravoza.elviren.R;

public class SettingsManager {

    private static volatile SettingsManager mInstance;
    private static Context mContext;
    private static SharedPreferences mSp;

    public static SettingsManager getInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and only the first caller's context is used, so later contexts are
        // ignored.
        if (null == mInstance) {
            synchronized (SettingsManager.class) {
                if (null == mInstance) {
                    mInstance = new SettingsManager(context);
                }
            }
        }
        return mInstance;
    }

    private SettingsManager(Context context) {
        // Keeping the application context rather than the caller's stops the static field from
        // holding on to an activity.
        mContext = context.getApplicationContext();
        mSp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isAlwaysPlay() {
        // Always-play defaults to off and Wi-Fi play to on until the user sets them.
        return mSp.getBoolean(mContext.getString(R.string.always_play), false);
    }

    public boolean isWifiPlay() {
        return mSp.getBoolean(mContext.getString(R.string.wifi_play), true);
    }
}

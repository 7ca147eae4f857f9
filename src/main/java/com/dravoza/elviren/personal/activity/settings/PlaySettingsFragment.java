/*
 * Inflates the playing_settings preference XML as the whole screen, and sets no listeners or
 * summaries in code.
 */
package com.dravoza.elviren.personal.activity.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.dravoza.elviren.R;

public class PlaySettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.playing_settings, rootKey);
    }
}

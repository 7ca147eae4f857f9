/*
 * Inflates the home_settings preference XML as this screen's whole content, and sets no listeners
 * in code.
 */
package com.dravoza.elviren.personal.activity.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.dravoza.elviren.R;

public class HelpFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.home_settings, rootKey);
    }
}

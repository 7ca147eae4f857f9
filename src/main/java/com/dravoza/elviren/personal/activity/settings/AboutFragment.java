/*
 * Shows the about screen: preferences come from the about XML, and a header layout is placed above
 * them in the ll_top_view container that the preference layout provides, which is then made
 * visible.
 */
package com.dravoza.elviren.personal.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.PreferenceFragmentCompat;

import com.dravoza.elviren.R;

public class AboutFragment extends PreferenceFragmentCompat {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view has to exist first, because the top container is looked up inside
        // it; the header is inflated without a parent, so it gets its full-width layout params
        // when it is added.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout topView = root.findViewById(R.id.ll_top_view);
        View headerView = inflater.inflate(R.layout.about_fragment_header, null);
        topView.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        topView.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.about, rootKey);
    }
}

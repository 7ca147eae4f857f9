/*
 * Gives fragments a fixed view setup order: inflate the layout from setLayoutId, bind the
 * ButterKnife fields to it, then call init, where those fields can already be used.
 */
package com.dravoza.elviren.personal.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates setLayoutId(), binds the ButterKnife fields, then runs init().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the view is not added to the container here; the fragment
        // manager adds it.
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
}

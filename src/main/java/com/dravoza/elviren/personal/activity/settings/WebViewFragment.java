package com.dravoza.elviren.personal.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The whole view is a WebView loading getUrl(). Subclasses change only the URL.
 */
public class WebViewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webview = new WebView(inflater.getContext());
        // Loading starts at view creation, using default WebView settings.
        webview.loadUrl(getUrl());
        return webview;
    }

    protected String getUrl() {
        return "http://portal.example/";
    }
}

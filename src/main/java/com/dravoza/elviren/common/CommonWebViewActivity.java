/*
 * Shows a full-screen WebView that loads the URL injected by ARouter, with a small back button on
 * top that finishes the activity. Links to http or https stay inside the WebView. Other schemes
 * become a VIEW intent and are handed to another app when the package manager resolves one. The
 * two static helpers build and check that intent for the WebView client.
 */
package com.dravoza.elviren.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravoza.elviren.R;
import com.elviren.utils.CommonUtils;

public class CommonWebViewActivity extends AppCompatActivity {

    /**
     * Package-private so the generated injector can assign it; inject fills it before loadUrl
     * reads it.
     */
    String mUrl;

    private FrameLayout mRootView;
    private ImageView mBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadUrl below, because it is what fills mUrl from the intent.
        ARouter.getInstance().inject(this);

        mRootView = new FrameLayout(this);
        WebView webView = new WebView(this);
        mRootView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBackView = new ImageView(this);
        mBackView.setImageResource(R.drawable.back);
        // The back button is 25dp square with 20dp top and left margins. It is added after the
        // WebView, so the FrameLayout draws it on top.
        int mrg = CommonUtils.dip2px(20);
        int size = CommonUtils.dip2px(25);
        FrameLayout.LayoutParams frlp = new FrameLayout.LayoutParams(size, size);
        frlp.topMargin = mrg;
        frlp.leftMargin = mrg;
        mRootView.addView(mBackView, frlp);
        mBackView.setOnClickListener(v -> finish());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)
                        && (url.startsWith("http://") || url.startsWith("https://"))) {
                    super.shouldOverrideUrlLoading(view, url);
                    // Reloads the link in this same WebView and returns true, so the default
                    // handling is not applied as well.
                    view.loadUrl(url);
                    return true;
                } else {
                    // 非http链接尝试交给能处理该scheme的应用打开
                    Intent intent = getLaunchIntentByScheme(CommonWebViewActivity.this, url);
                    // Launches only when some activity can handle the intent; an empty url gives a
                    // null intent, which falls through to default handling.
                    if (getResolveInfo(CommonWebViewActivity.this, intent) != null) {
                        try {
                            startActivity(intent);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // Returns true even if startActivity threw, so the WebView does not try to
                        // load the unsupported scheme itself.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(mUrl);

        setContentView(mRootView);
    }

    public static Intent getLaunchIntentByScheme(Context context, String url) {
        if (null != context && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction("android.intent.action.VIEW");
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; calls from
            // this activity skip it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            return intent;
        } else {
            return null;
        }
    }

    static ResolveInfo getResolveInfo(Context context, Intent intent) {
        return null != context && null != intent ? context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) : null;
    }
}

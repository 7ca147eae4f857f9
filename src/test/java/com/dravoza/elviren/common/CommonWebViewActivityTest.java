/*
 * Follows a tap on the home page's personal banner into CommonWebViewActivity, against a local
 * backend started for each test. The started intent is replayed into a new activity whose content
 * root holds the WebView as child 0 and a close control as child 1. The test checks the page that
 * was loaded, how the WebViewClient routes links, and that the close control finishes the page.
 */
package com.dravoza.elviren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.dravoza.elviren.R;
import com.dravoza.elviren.home.HomeActivity;
import com.elviren.network.Backend;
import com.elviren.router.ARouterHost;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // Stopped in tearDown, so each test runs against its own server.
        mServer = Backend.start();
        ARouterHost.useCurrentApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void personalBannerUrlOpensTheWebPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Banner<?, ?> banner = home.findViewById(R.id.personal_banner);
        // The banner's pages come from the backend asynchronously, so the test idles until both
        // pages are bound.
        Backend.idleUntil(() -> banner.getAdapter() != null && banner.getRealCount() == 2);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The current page's view holder exists only after a layout pass, hence a second wait
        // before the click.
        Backend.idleUntil(() -> pages.findViewHolderForAdapterPosition(banner.getCurrentItem()) != null);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        // The loaded URL points at the local backend, which shows that the banner click passed its
        // page URL through the intent.
        assertEquals("http://127.0.0.1:8765/page/vip", shadowOf(web).getLastLoadedUrl());

        // links: http(s) in place; another scheme with no app to take it is left to the page
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the client handled the link itself, and the next assertion shows it
        // did so by loading it in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://site.example/a"));
        assertEquals("https://site.example/a", shadowOf(web).getLastLoadedUrl());
        // Under Robolectric no activity resolves this scheme, so the client returns false and
        // starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, "weixin://pay"));
        assertNull(shadowOf(page).getNextStartedActivity());

        root.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }
}

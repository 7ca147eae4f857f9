/*
 * Tests the launcher's HomeActivity and the pages it opens, against a local backend started for
 * each test. It covers the recommend tab's paged feed with its banner, likes, detail navigation,
 * inline play and paging, and the theme tab's blocks and two-column page. It also covers the
 * search entry and the empty tabs shown when the backend is down. Tests wait with
 * Backend.idleUntil for asynchronous loads and read started intents from the shadow application
 * instead of launching them.
 */
package com.dravoza.elviren.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.activity.PersonalHomeFragment;
import com.elviren.home.detail.FeedDetailActivity;
import com.elviren.home.doublecol.DoubleColActivity;
import com.elviren.home.recommend.HomeRecommendFragment;
import com.elviren.home.theme.HomeThemeFragment;
import com.elviren.model.Feed;
import com.elviren.network.Backend;
import com.elviren.router.ARouterHost;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private BackendServer mServer;
    private HomeActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        ARouterHost.useCurrentApplication();
        Application app = RuntimeEnvironment.getApplication();
        // Checking the launch intent's target confirms that the manifest makes HomeActivity the
        // launcher; the same intent then builds the activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        mActivity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Returns the first hosted fragment of the given type. A tab that is not in the fragment
     * manager fails the test instead of yielding null.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not hosted");
    }

    /**
     * Each call takes the intent off Robolectric's queue, so two started activities need two
     * calls.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTheRecommendFeedWithBannerPagingDetailAndLike() {
        Fragment recommend = tab(HomeRecommendFragment.class);
        // Only the selected tab is resumed, while the other tabs are held at STARTED.
        assertEquals(Lifecycle.State.RESUMED, recommend.getLifecycle().getCurrentState());
        assertEquals(Lifecycle.State.STARTED, tab(HomeThemeFragment.class).getLifecycle().getCurrentState());
        assertEquals(Lifecycle.State.STARTED, tab(PersonalHomeFragment.class).getLifecycle().getCurrentState());

        RecyclerView list = recommend.requireView().findViewById(com.elviren.framework.R.id.paged_recycler_view);
        // The first page of the feed gives 9 items.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 9);
        // Position 0 is the banner row with 3 pages, so the first video card is at position 1.
        Banner<?, ?> banner = list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.elviren.home.R.id.home_recommend_banner);
        Backend.idleUntil(() -> banner.getAdapter() != null && banner.getRealCount() == 3);

        View card = list.findViewHolderForAdapterPosition(1).itemView;
        TextView title = card.findViewById(com.elviren.home.R.id.home_recommend_item_title);
        assertEquals("霓虹街角", title.getText().toString());

        // like toggles locally and back
        TextView likes = card.findViewById(com.elviren.home.R.id.home_recommend_item_like_text);
        View like = card.findViewById(com.elviren.home.R.id.home_recommend_item_like_container);
        like.performClick();
        // The count changes locally by one even though the toast says liking is not supported, and
        // the second click restores 1245.
        assertEquals("1246", likes.getText().toString());
        assertEquals("do not support like!", ShadowToast.getTextOfLatestToast());
        like.performClick();
        assertEquals("1245", likes.getText().toString());

        // a card tap opens the detail route with the video's id
        card.findViewById(com.elviren.home.R.id.home_recommend_item_click).performClick();
        Intent detail = nextStarted();
        assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The FEED extra is a serialised Feed whose id is the first card's video.
        assertEquals("v001", ((Feed) detail.getSerializableExtra("FEED")).mVideoId);

        // inline play: the card's player starts and its cover fades out; playing another card
        // brings the cover back
        View cover = card.findViewById(com.elviren.home.R.id.home_recommend_item_cover);
        // Half a second after this click, the player has started and the cover has faded out.
        card.findViewById(com.elviren.home.R.id.home_recommend_item_play_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, cover.getVisibility());
        // Scrolling 150 pixels brings position 2 into view so that its play switch can be clicked.
        list.scrollBy(0, 150);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(com.elviren.home.R.id.home_recommend_item_play_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Starting another card's player gives the first card its cover back.
        assertEquals(View.VISIBLE, cover.getVisibility());

        // scrolling to the end loads the next page
        list.scrollToPosition(8);
        // Reaching position 8 loads the next page, taking the count from 9 to 17.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 17);
        // the list lets go of the adapter
        list.setAdapter(null);
    }

    @Test
    public void withoutTheBackendTheTabsStayEmpty() {
        // Stopped before a new activity is built, so every request from it fails.
        mServer.stop();
        mActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) mActivity.findViewById(R.id.home_tab_layout)).getTabAt(1).view.performClick();
        Backend.idleUntil(() -> "请求失败, 下拉刷新".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, waits about 500 ms of wall-clock time so that any late work has run
        // before the adapter is checked.
        long failed = System.currentTimeMillis() + 500;
        Backend.idleUntil(() -> System.currentTimeMillis() > failed);
        // The theme list gets no adapter when its request fails.
        assertEquals(null, tab(HomeThemeFragment.class).requireView()
                .<RecyclerView>findViewById(com.elviren.home.R.id.home_theme_recycler_view).getAdapter());
    }

    @Test
    public void themeTabShowsBlocksAndOpensTheTwoColumnPage() {
        ((TabLayout) mActivity.findViewById(R.id.home_tab_layout)).getTabAt(1).view.performClick();
        // The tab click's fragment switch is handled on the main looper, so it is drained before
        // the lifecycle states are read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment theme = tab(HomeThemeFragment.class);
        assertEquals(Lifecycle.State.RESUMED, theme.getLifecycle().getCurrentState());
        // Selecting the theme tab drops the recommend tab from RESUMED to STARTED.
        assertEquals(Lifecycle.State.STARTED, tab(HomeRecommendFragment.class).getLifecycle().getCurrentState());

        RecyclerView blocks = theme.requireView().findViewById(com.elviren.home.R.id.home_theme_recycler_view);
        // The wait covers both the adapter being set and position 1 having been laid out.
        Backend.idleUntil(() -> blocks.getAdapter() != null && blocks.findViewHolderForAdapterPosition(1) != null);
        View block = blocks.findViewHolderForAdapterPosition(1).itemView;
        TextView title = block.findViewById(com.elviren.home.R.id.home_theme_block_title);
        assertEquals("街舞 · 燃爆全场", title.getText().toString());

        RecyclerView items = block.findViewById(com.elviren.home.R.id.home_theme_block_recycler_view);
        // Tapping an item inside a block opens the detail page, while tapping the block itself
        // opens the two-column page.
        items.getChildAt(0).performClick();
        assertEquals(FeedDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        block.performClick();
        Intent doubleCol = nextStarted();
        assertEquals(DoubleColActivity.class.getName(), doubleCol.getComponent().getClassName());

        // the two-column page: a grid of videos, a cover opens its detail, back
        DoubleColActivity page = Robolectric.buildActivity(DoubleColActivity.class, doubleCol).setup().get();
        RecyclerView grid = page.findViewById(com.elviren.framework.R.id.paged_recycler_view);
        Backend.idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The grid has two columns, and cell 1 holds video v002.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("地板风暴", ((TextView) cell.findViewById(com.elviren.home.R.id.double_col_title)).getText().toString());
        cell.findViewById(com.elviren.home.R.id.double_col_cover).performClick();
        assertEquals("v002", ((Feed) nextStarted().getSerializableExtra("FEED")).mVideoId);
        page.findViewById(com.elviren.home.R.id.double_col_back).performClick();
        assertTrue(page.isFinishing());
        // Detaches the theme list's adapter at the end, as the first test does for the recommend
        // list.
        blocks.setAdapter(null);
    }

    @Test
    public void searchEntryOpensTheSearchRoute() {
        // The search entry goes through the router to the search activity.
        mActivity.findViewById(R.id.home_search).performClick();
        assertEquals("com.elviren.search.SearchActivity", nextStarted().getComponent().getClassName());
    }
}

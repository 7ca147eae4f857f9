/*
 * Drives the search screen with Robolectric against the local BackendServer. Each test reaches
 * SearchActivity through its ARouter path, types a word and fires the IME search action. It then
 * checks which fragment fills the container, what the paged result list and the hot-word list
 * show, and what SearchHistoryManager kept. The history manager is a shared singleton, so setUp
 * clears it before every test.
 */
package com.elviren.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.bean.VideoFeed;
import com.elviren.model.Feed;
import com.elviren.network.Backend;
import com.elviren.router.ARouterHost;
import com.elviren.router.RouterPath;
import com.elviren.router.param.FeedDetailParam;
import com.elviren.search.history.SearchHistoryFragment;
import com.elviren.search.network.SearchApiService;
import com.elviren.search.result.SearchResultFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private BackendServer mServer;
    /**
     * Kept so that a test can recreate the activity after its results are shown.
     */
    private ActivityController<SearchActivity> mController;
    private SearchActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // History carries over from one test to the next unless cleared, and the tests expect it
        // empty at the start.
        SearchHistoryManager.getInstance().clearHistory();
        ARouterHost.useCurrentApplication();
        // Navigating with no context relies on ARouterHost having pointed ARouter at this test's
        // Application, where the start is recorded.
        ARouter.getInstance().build(RouterPath.SEARCH_HOME).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        mController = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void imeSearchShowsTheWordsPagesAndStoresIt() {
        // An empty word keeps the history page and stores nothing.
        search("");
        assertTrue(shown() instanceof SearchHistoryFragment);
        assertTrue(SearchHistoryManager.getInstance().getHistory().isEmpty());

        search("舞");
        assertTrue(shown() instanceof SearchResultFragment);
        assertEquals("舞", SearchHistoryManager.getInstance().getHistory().get(0));
        RecyclerView list = shown().requireView().findViewById(com.elviren.framework.R.id.paged_recycler_view);
        // The first page arrives asynchronously, so the test waits for rows before comparing ids
        // with a direct request for page 0 of eight.
        Backend.idleUntil(() -> list.getChildCount() > 0);
        List<String> expected = ids(Backend.await(SearchApiService.get().requestSearchList(0, 8, "舞")).mData);
        assertEquals(expected, ids(results(list)));
        TextView title = list.getChildAt(0).findViewById(R.id.search_result_title);
        assertEquals(results(list).get(0).mVideoName, title.getText().toString());

        // the second page follows the first
        expected.addAll(ids(Backend.await(SearchApiService.get().requestSearchList(1, 8, "舞")).mData));
        // Scrolling to position 7, the last row of the first page, makes the paged list load page
        // 1; the wait ends once it holds more than eight results.
        list.scrollToPosition(7);
        Backend.idleUntil(() -> results(list).size() > 8);
        assertEquals(expected, ids(results(list)));

        // a result's cover opens its detail
        list.scrollToPosition(0);
        // Scrolling back and idling puts position 0 at child 0 again before its cover is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.search_result_cover).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.elviren.home.detail.FeedDetailActivity", detail.getComponent().getClassName());
        assertEquals(expected.get(0), ((Feed) detail.getSerializableExtra(FeedDetailParam.FEED)).mVideoId);

        // turned: the restored result page is built again
        mController.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotWordsShow() {
        RecyclerView hot = mActivity.findViewById(R.id.search_recommend_recycler_view);
        // More than two rows must be laid out before child 2 can be read.
        Backend.idleUntil(() -> hot.getChildCount() > 2);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.search_home_recommend_container).getVisibility());
        // The seeded hot list has eight words, and each word shows or hides its own hot marker.
        assertEquals(8, hot.getAdapter().getItemCount());
        // seed: 韩舞 is hot, 民族 is not
        assertEquals("韩舞", text(hot.getChildAt(0), R.id.search_recommend_item_text));
        assertEquals(View.VISIBLE, hot.getChildAt(0).findViewById(R.id.search_recommend_item_hot).getVisibility());
        assertEquals("民族", text(hot.getChildAt(2), R.id.search_recommend_item_text));
        assertEquals(View.GONE, hot.getChildAt(2).findViewById(R.id.search_recommend_item_hot).getVisibility());
    }

    @Test
    public void historyWordSearchesAgainAndBackAndClearRouteToHistory() {
        // With the history cleared, the history container starts out hidden.
        assertEquals(View.GONE, mActivity.findViewById(R.id.search_home_history_container).getVisibility());
        search("街");
        View cancel = mActivity.findViewById(R.id.search_cancel_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancel empties the field and returns to the history page, which now lists the one word
        // searched.
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) mActivity.findViewById(R.id.search_home_edit)).getText().toString());
        assertTrue(shown() instanceof SearchHistoryFragment);

        RecyclerView history = mActivity.findViewById(R.id.search_home_history_recycler_view);
        Backend.idleUntil(() -> history.getChildCount() == 1);
        assertEquals("街", text(history.getChildAt(0), R.id.search_history_title));
        // Tapping a history row fills the field with its word and searches again.
        history.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SearchResultFragment);
        assertEquals("街", ((EditText) mActivity.findViewById(R.id.search_home_edit)).getText().toString());
        RecyclerView list = shown().requireView().findViewById(com.elviren.framework.R.id.paged_recycler_view);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(ids(Backend.await(SearchApiService.get().requestSearchList(0, 8, "街")).mData), ids(results(list)));
        // Searching a stored word again leaves one entry, not two.
        assertEquals(Collections.singletonList("街"), SearchHistoryManager.getInstance().getHistory());

        // back leaves the results for the history, then clear all hides it, then back leaves
        mActivity.findViewById(R.id.search_home_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SearchHistoryFragment);
        // The first back only swaps the results for the history page; the activity stays open.
        assertFalse(mActivity.isFinishing());
        mActivity.findViewById(R.id.search_home_clear_all).performClick();
        assertEquals(View.GONE, mActivity.findViewById(R.id.search_home_history_container).getVisibility());
        assertTrue(SearchHistoryManager.getInstance().getHistory().isEmpty());
        mActivity.findViewById(R.id.search_home_back).performClick();
        // With the history page showing, back finishes the activity.
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void historyKeepsTheFifteenNewestWithoutRepeats() {
        SearchHistoryManager history = SearchHistoryManager.getInstance();
        // Sixteen words against a limit of fifteen drop w0, leaving w15 down to w1. Re-adding w5
        // then moves it to the front without a second copy, giving w5, w15, w14 and still fifteen
        // entries.
        for (int i = 0; i < 16; i++) {
            history.addHistory("w" + i);
        }
        history.addHistory("w5");
        List<String> words = history.getHistory();
        assertEquals(15, words.size());
        assertEquals(Arrays.asList("w5", "w15", "w14"), words.subList(0, 3));
        assertFalse(words.contains("w0"));
        assertEquals(words.indexOf("w5"), words.lastIndexOf("w5"));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text and fires the IME search action as the keyboard would, then idles so the
     * fragment swap completes.
     */
    private void search(String word) {
        EditText edit = mActivity.findViewById(R.id.search_home_edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.search_fragment_container);
    }

    @SuppressWarnings("unchecked")
    private static List<VideoFeed> results(RecyclerView list) {
        // The adapter must be a PagedListAdapter of VideoFeed; getCurrentList holds the rows
        // loaded so far, and it grows as pages arrive.
        return ((PagedListAdapter<VideoFeed, ?>) list.getAdapter()).getCurrentList();
    }

    private static List<String> ids(List<VideoFeed> feeds) {
        List<String> ids = new ArrayList<>();
        for (VideoFeed feed : feeds) {
            ids.add(feed.mVideoId);
        }
        return ids;
    }
}

/*
 * Drives the video detail page through Robolectric against the local BackendServer. Each test
 * routes to the page the way a card does, builds the activity from the recorded start intent, and
 * idles the main looper until the network answers arrive. setUp starts the server, points ARouter
 * at the current Application and clears the shared user info, so each test begins without a login.
 * The helpers read views, refetch a video and pin the networking scheduler, so a test can choose
 * when requests run.
 */
package com.elviren.home.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elviren.async.WdSchedulers;
import com.elviren.bean.VideoFeed;
import com.elviren.home.R;
import com.elviren.home.detail.model.FeedDetailRankModel;
import com.elviren.home.network.FeedDetailApiService;
import com.elviren.network.Backend;
import com.elviren.network.BackendTest;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.player.WdPlayer;
import com.elviren.player.WdPlayerImpl;
import com.elviren.router.ARouterHost;
import com.elviren.router.RouteUtils;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {

    /**
     * Started before each test and stopped after it. Backend.start binds a fixed port, so each
     * test must stop its own server before the next one starts.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Without this, ARouter would keep an earlier test's Application, and RouteUtils starts
        // would not be recorded on this test's shadow application where nextStarted looks for
        // them.
        ARouterHost.useCurrentApplication();
        // Empty values leave no token, which the start-dance test relies on for its not-logged-in
        // toast.
        UserUniqueInfo.getInstance().updateInfo("", "", 0, "", "");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Pops a start that Robolectric recorded on the application, so each routed intent is read
     * once.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the detail route as a card does and waits for the content. */
    private static Fragment open(String videoId) {
        RouteUtils.routeDetail(videoId);
        // setup() runs create, start and resume, which sends the detail request; the page's single
        // fragment appears once that request answers.
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, nextStarted()).setup().get();
        Backend.idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 1);
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Asks the backend directly rather than reading the page, so the like test can see what the
     * server stored.
     */
    private static VideoFeed fetch(String videoId) {
        return Backend.await(FeedDetailApiService.get().requestVideoDetail(videoId)).mData;
    }

    /** Occupies the app's four network threads until release opens; running counts those started. */
    private static void holdNetworking(CountDownLatch release, CountDownLatch running) {
        // Each task counts running down and then blocks on release. With four such tasks on the
        // four threads, any later NETWORKING work queues until release opens.
        for (int i = 0; i < 4; i++) {
            WdSchedulers.NETWORKING.scheduleDirect(() -> {
                running.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void detailAfterTheStateWasSavedStillShowsAndFailedListsStayEmpty() throws Exception {
        // the video arrives when the page is in the background with its state saved
        CountDownLatch first = new CountDownLatch(1);
        // This running latch is never awaited; what matters is that the detail request made by
        // setup() waits behind these four tasks.
        holdNetworking(first, new CountDownLatch(4));
        RouteUtils.routeDetail("v001");
        ActivityController<FeedDetailActivity> controller = Robolectric.buildActivity(FeedDetailActivity.class, nextStarted()).setup();
        // The page is now stopped with its state saved, yet it must still accept the video when it
        // arrives later.
        controller.pause().stop().saveInstanceState(new Bundle());
        CountDownLatch second = new CountDownLatch(1);
        CountDownLatch secondRunning = new CountDownLatch(4);
        // These four holders queue after the detail request. When first opens, one freed thread
        // takes the request and three take holders. The fourth holder can only start on the thread
        // that finished the request, so secondRunning reaching zero proves the answer is in.
        holdNetworking(second, secondRunning);
        first.countDown();
        // all threads held again: the video request before them has answered
        secondRunning.await();
        // the rank and grade requests that follow fail
        mServer.stop();
        // Delivers the video answer on the main thread while the activity is still stopped.
        shadowOf(Looper.getMainLooper()).idle();
        // Freeing the threads lets the queued follow-up requests run against the stopped server.
        second.countDown();
        controller.start().resume();
        // The failed lists change nothing the test could wait on, so the loop just runs the main
        // looper for half a second of wall time.
        long failed = System.currentTimeMillis() + 500;
        Backend.idleUntil(() -> System.currentTimeMillis() > failed);
        assertFalse(controller.get().isFinishing());
        View content = controller.get().getSupportFragmentManager().getFragments().get(0).requireView();
        // No list data arrived, so the progress bar is still showing, and the page neither
        // finished nor lost its fragment.
        assertEquals(View.VISIBLE, content.findViewById(R.id.feed_detail_progress_bar).getVisibility());
    }

    @Test
    public void playerListenersMayUnregisterThemselvesWhenCalled() {
        // Two listeners each remove themselves inside their own callback. A count of two means
        // each ran once, so removal during dispatch neither skipped the other listener nor let one
        // be called again.
        WdPlayerImpl player = new WdPlayerImpl(RuntimeEnvironment.getApplication(), "v001");
        int[] calls = new int[1];
        for (int i = 0; i < 2; i++) {
            player.registerOnStateChangedListener(new WdPlayer.OnStateChangedListener() {
                @Override
                public void onStateChanged(int newState) {
                    calls[0]++;
                    player.unregisterOnStateChangedListener(this);
                }
            });
        }
        player.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);
    }

    @Test
    public void detailShowsTheVideoAndBothListsAndReportsALike() {
        // The like checked at the end is sent as this user.
        BackendTest.logIn("13800000001");
        View root = open("v001").requireView();
        assertEquals("霓虹街角", text(root, R.id.feed_detail_title));
        assertEquals("1245", text(root, R.id.feed_detail_like_count));
        assertEquals("813", text(root, R.id.feed_detail_collect_count));
        root.findViewById(R.id.feed_detail_expand_btn).performClick();
        // Expanding lifts the description's line limit to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, ((TextView) root.findViewById(R.id.feed_detail_description)).getMaxLines());

        // the video plays on its own; a tap pauses it, another plays it again
        shadowOf(Looper.getMainLooper()).idle();
        View player = root.findViewById(R.id.feed_detail_player);
        View playButton = root.findViewById(R.id.feed_detail_play_btn);
        // The first tap finds the video playing, so it pauses and the play button shows; the
        // second tap resumes it and hides the button again.
        player.performClick();
        assertEquals(View.VISIBLE, playButton.getVisibility());
        player.performClick();
        assertEquals(View.INVISIBLE, playButton.getVisibility());

        // Fetches the same first page of twenty that the lists load, to learn the expected row
        // counts.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"pageNum\":0,\"pageSize\":20,\"videoId\":\"v001\"}");
        List<FeedDetailRankModel> rank = Backend.await(FeedDetailApiService.get().requestRankList(body)).mData;
        int total = Backend.await(FeedDetailApiService.get().requestGradeList(body)).mTotal;
        assertTrue(total > 0);
        ViewPager pager = root.findViewById(R.id.feed_detail_view_pager);
        // The pager's first child holds the rank list and its second the grade list.
        RecyclerView rankList = (RecyclerView) pager.getChildAt(0);
        RecyclerView gradeList = (RecyclerView) pager.getChildAt(1);
        // The test waits until both lists have an adapter set before counting their rows.
        Backend.idleUntil(() -> rankList.getAdapter() != null && gradeList.getAdapter() != null);
        // rank rows and a footer; a header and my grades
        assertEquals(rank.size() + 1, rankList.getAdapter().getItemCount());
        assertEquals(total + 1, gradeList.getAdapter().getItemCount());
        Backend.idleUntil(() -> gradeList.getChildCount() > 0);
        // The header row is the first child, and it states the total taken from mTotal.
        assertEquals("这首舞曲你一共跳过" + total + "次", ((TextView) gradeList.getChildAt(0)).getText().toString());

        // a like counts at once and reaches the backend
        root.findViewById(R.id.feed_detail_like).performClick();
        // The count rises from 1245 to 1246 before any answer arrives, so this check needs no
        // idling.
        assertEquals("1246", text(root, R.id.feed_detail_like_count));
        // Each poll sends a new detail request until the server reports the like.
        Backend.idleUntil(() -> fetch("v001").mIsLiked);
        assertEquals(1246, fetch("v001").mLikeCount);
    }

    @Test
    public void unknownVideoToastsAndFinishes() {
        // The server has no such video, so the page shows a toast and finishes instead of staying
        // open without content.
        RouteUtils.routeDetail("v999");
        Activity activity = Robolectric.buildActivity(FeedDetailActivity.class, nextStarted()).setup().get();
        Backend.idleUntil(activity::isFinishing);
        assertEquals("视频信息获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startDanceNeedsATokenThenOpensTheChosenGame() {
        Fragment content = open("v002");
        View start = content.requireView().findViewById(R.id.feed_detail_route_game);
        // setUp cleared the token, so the tap only toasts and opens no dialog.
        start.performClick();
        assertEquals("您还没有登录哦，请从个人中心登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(content.getChildFragmentManager().getFragments().isEmpty());

        BackendTest.logIn("13800000002");
        start.performClick();
        // The mode dialog is a child fragment of the content fragment.
        View dialog = ((DialogFragment) content.getChildFragmentManager().getFragments().get(0)).requireView();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先选择一个模式", ShadowToast.getTextOfLatestToast());

        // Confirming with no mode chosen only toasts; after another tap and an idle, the first
        // child fragment is read again as the dialog.
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ((DialogFragment) content.getChildFragmentManager().getFragments().get(0)).requireView();
        dialog.findViewById(R.id.iv_phone_mode).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Runs the main-looper work that falls due within the next 200 ms, which includes starting
        // the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent game = nextStarted();
        // Phone mode leads to the phone game activity, and the chosen video travels as the
        // serialized FEED extra.
        assertEquals("com.dravoza.elviren.dancegame.PhoneDanceGameActivity", game.getComponent().getClassName());
        assertEquals("v002", ((VideoFeed) game.getSerializableExtra("FEED")).mVideoId);
    }
}

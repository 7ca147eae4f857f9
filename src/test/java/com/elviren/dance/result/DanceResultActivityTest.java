/*
 * Opens the dance result page through its route, as the game's exit does, with a fixed feed and
 * score. It checks the texts and level, phone mode, the recommendations, and the score sent to the
 * backend. setUp starts the stub backend, binds the router, empties the user info and fetches feed
 * "v001". That feed must have four key frames for the level bands below to hold.
 */
package com.elviren.dance.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravoza.elviren.network.WdApiService2;
import com.elviren.bean.VideoFeed;
import com.elviren.dance.R;
import com.elviren.home.network.FeedDetailApiService;
import com.elviren.network.Backend;
import com.elviren.network.BackendTest;
import com.elviren.network.NetworkUtils;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.router.ARouterHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DanceResultActivityTest {

    private BackendServer mServer;
    private VideoFeed mFeed;

    @Before
    public void setUp() throws Exception {
        ARouterHost.useCurrentApplication();
        mServer = Backend.start();
        // Empty user info makes the page run logged out, except in the test that logs in.
        UserUniqueInfo.getInstance().updateInfo("", "", 0, "", "");
        // await blocks on the request; the feed inside the response is the one passed to the page
        // in its intent.
        mFeed = Backend.await(WdApiService2.get().getVideoDetail("v001")).mData;
        assertEquals(4, mFeed.mKeyFrameList.size());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Opens the result page as the game's exit does: through its route. */
    private DanceResultActivity open(long score, boolean phoneMode) {
        // navigation only queues the start, so the intent is taken from the queue and the activity
        // is built from it.
        ARouter.getInstance().build("/dance/result").withSerializable("FEED", mFeed)
                .withFloat("CALORIE", 2.54f).withLong("TOTAL_SCORE", score).withInt("COMBO", 3)
                .withInt("PERFECT", 2).withBoolean("IS_PHONE_MODE", phoneMode).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DanceResultActivity.class, intent).setup().get();
    }

    private static String text(DanceResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheResultWithTheLevelOfItsBand() {
        DanceResultActivity activity = open(60, false);
        assertEquals("霓虹街角", text(activity, R.id.tv_title));
        assertEquals("60", text(activity, R.id.tv_score));
        assertEquals("3", text(activity, R.id.tv_combo_count));
        assertEquals("2", text(activity, R.id.tv_perfect_count));
        // The calorie value 2.54 is shown with one decimal, as "2.5".
        assertEquals("2.5", text(activity, R.id.tv_energy_count));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result_save_video_btn).getVisibility());
        // 4 key frames: the average per frame over 40 falls in sixths of 1
        assertEquals("A", text(activity, R.id.tv_level));
        // 60 over 4 frames is 15 per frame, 0.375 of 40, shown as A; 0 gives C, 120 gives 0.75 and
        // SS, and 166 gives about 1.04 and SSS.
        assertEquals("C", text(open(0, false), R.id.tv_level));
        assertEquals("SS", text(open(120, false), R.id.tv_level));
        assertEquals("SSS", text(open(166, false), R.id.tv_level));
    }

    @Test
    public void phoneModeHidesTheScoreAndExitFinishes() {
        DanceResultActivity activity = open(60, true);
        // Phone mode hides the score block and shows the save-video button, the reverse of the
        // normal mode checked above.
        assertEquals(View.GONE, activity.findViewById(R.id.vs_score).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_save_video_btn).getVisibility());
        activity.findViewById(R.id.result_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recommendedVideosComeFromTheBackendAndOpenTheDetail() {
        DanceResultActivity activity = open(60, false);
        RecyclerView list = activity.findViewById(R.id.result_recommend_list);
        // Eight items from the backend and at least one bound row are both needed before position
        // 0 has a holder.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() > 0);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("霓虹街角", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        first.itemView.performClick();
        // Tapping a recommendation starts the feed detail page, checked by class name.
        assertEquals("com.elviren.home.detail.FeedDetailActivity", startedActivity());
    }

    @Test
    public void danceAgainOpensTheDetailAndFinishes() {
        DanceResultActivity activity = open(60, false);
        activity.findViewById(R.id.result_dance_again_btn).performClick();
        assertEquals("com.elviren.home.detail.FeedDetailActivity", startedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFinishedDanceReachesTheBackend() {
        // Logging in lets the page upload the score; the grade list for "v001" is polled until an
        // entry of 1234 appears.
        BackendTest.logIn("13800000003");
        open(1234, false);
        Backend.idleUntil(() -> Backend.await(FeedDetailApiService.get().requestGradeList(NetworkUtils.adaptRequestBody()
                .put("pageNum", 0).put("pageSize", 20).put("videoId", "v001").build())).mData.stream().anyMatch(grade -> grade.danceScore == 1234));
    }
}

/*
 * Drives the dance game activities end to end under Robolectric. The video feed comes from a local
 * backend, and camera frames are drawn from poses and pushed into the opened camera's preview
 * callback. The countdown's timer runs on a TestScheduler, and main-looper time is advanced by
 * hand. Each test opens a route, waits out loading and runs countDown, then plays positions in 100
 * ms steps with frames pushed around each key frame before reading the views or the result intent.
 * setUp's order matters: the detector must have reported init and both cameras must exist before
 * the game opens.
 */
package com.dravoza.elviren.dancegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravoza.elviren.PoseFrames;
import com.dravoza.elviren.PoseInit;
import com.dravoza.elviren.R;
import com.dravoza.elviren.network.WdApiService2;
import com.elviren.bean.VideoFeed;
import com.elviren.compare_pose.PoseCalculateKt;
import com.elviren.compare_pose.PoseSimilarityTest;
import com.elviren.debug.DebugActivity;
import com.elviren.debug.DebugManager;
import com.elviren.model.KeyFrame;
import com.elviren.network.Backend;
import com.elviren.router.ARouterHost;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DanceGameActivityTest.ShadowOpenedCamera.class)
public class DanceGameActivityTest {

    /** Robolectric's camera, keeping the one the game opened so that the test can push frames. */
    @Implements(Camera.class)
    public static class ShadowOpenedCamera extends ShadowCamera {
        /**
         * Static, so it holds the last camera opened in the process. Each open replaces it, and
         * push uses it to reach the callback the game registered.
         */
        static Camera sOpened;

        @Implementation
        protected static Camera open(int cameraId) {
            return sOpened = ShadowCamera.open(cameraId);
        }
    }

    /**
     * Camera ids as registered in setUp; the tests compare them with ShadowCamera's last opened
     * id.
     */
    private static final int BACK = 0;
    private static final int FRONT = 1;

    // the countdown's interval runs on the computation scheduler
    private final TestScheduler mCountdownClock = new TestScheduler();
    private BackendServer mServer;
    private VideoFeed mFeed;
    private ActivityController<? extends Activity> mController;
    private Activity mActivity;
    private int mPushed;
    /**
     * Counts every pushed frame, and separately the frames that is_stable accepts. With every push
     * stable, the expected calorie value is 9.1875 * 20 / 60 = 3.0625.
     */
    private int mStablePushed;

    @Before
    public void setUp() throws Exception {
        ARouterHost.useCurrentApplication();
        mServer = Backend.start();
        // Feed v001 supplies the key frames that play walks through and the FEED extra given to
        // the game.
        mFeed = Backend.await(WdApiService2.get().getVideoDetail("v001")).mData;
        PoseInit.await(RuntimeEnvironment.getApplication());
        // Granted so that the game can open a camera; the permission test denies it again before
        // opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both cameras report orientation 90, the turn that push applies to its frames.
        addCamera(BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Every request for the computation scheduler gets mCountdownClock, so the countdown moves
        // only when the test triggers or advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mCountdownClock);
    }

    @After
    public void tearDown() {
        if (mController != null) {
            // as the system does with a finished activity; its loading no longer waits
            mController.pause().stop().destroy();
        }
        // Restores the default scheduler handlers so that the next test's Rx code gets the real
        // computation scheduler.
        RxJavaPlugins.reset();
        // DebugManager keeps these flags beyond a single test, and the debug test turns them on.
        DebugManager.get().setDanceGameDebugEnabled(false);
        DebugManager.get().setUseBackCamera(false);
        mServer.stop();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void advance(long ms) {
        // Runs main-looper tasks due within ms of virtual time; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the game as the detail page's start dialog does. */
    private void open(String route) throws Exception {
        // navigation records the started intent on the shadow application instead of launching it.
        // The target class is loaded by name, so the route picks the activity, and setup takes it
        // through create, start and resume.
        ARouter.getInstance().build(route).withSerializable("FEED", mFeed).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mController = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        mActivity = mController.get();
    }

    /** Opens the game and waits out its loading (the video's download). */
    private void start(String route) throws Exception {
        open(route);
        advance(500);
    }

    private View view(int id) {
        return mActivity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void countDown() {
        // triggerActions runs what the countdown has scheduled for the current virtual time, and
        // advance(0) lets the main thread show the first digit.
        mCountdownClock.triggerActions();
        advance(0);
        assertEquals(View.VISIBLE, view(R.id.dance_game_counting_down_container).getVisibility());
        assertEquals("3", text(R.id.dance_game_counting_down_text));
        // Three seconds of scheduler time finish the countdown, after which both overlays must be
        // hidden.
        mCountdownClock.advanceTimeBy(3, TimeUnit.SECONDS);
        advance(0);
        assertEquals(View.GONE, view(R.id.dance_game_counting_down_container).getVisibility());
        assertEquals(View.GONE, view(R.id.dance_game_pause_container).getVisibility());
    }

    /** A camera frame of the pose: 640x480 NV21 that, turned 90 degrees, is the 480x640 picture. */
    private void push(double[] pose) {
        int w = 640;
        int h = 480;
        // PoseFrames draws a portrait picture 480 wide by 640 high, so each row of the picture is
        // one column of the camera frame.
        int[] picture = PoseFrames.pixels(pose, h, w);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Camera pixel (x, y) takes the picture pixel at row x and column 479 - y. For
                // example, camera (0, 0) reads picture row 0, column 479.
                int c = picture[x * h + (h - 1 - y)];
                int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
                // Luma uses the BT.601 weights, so the grey background 0x808080 gives 128 in Y, V
                // and U.
                nv21[y * w + x] = clamp(0.299 * r + 0.587 * g + 0.114 * b);
                // NV21 keeps one V,U pair per 2x2 block after the luma plane, V first. The pair is
                // taken from the block's top-left pixel, and each chroma row is w bytes long.
                if (x % 2 == 0 && y % 2 == 0) {
                    nv21[w * h + y / 2 * w + x] = clamp(0.5 * r - 0.419 * g - 0.081 * b + 128);
                    nv21[w * h + y / 2 * w + x + 1] = clamp(-0.169 * r - 0.331 * g + 0.5 * b + 128);
                }
            }
        }
        // Hands the frame to the preview callback that the game set on the camera it opened.
        shadowOf(ShadowOpenedCamera.sOpened).invokePreviewCallback(nv21);
        mPushed++;
        mStablePushed += PoseCalculateKt.is_stable(pose) ? 1 : 0;
    }

    private static byte clamp(double value) {
        // Rounds and limits the value to 0..255. The cast then keeps the low 8 bits, so 200 is
        // stored as -56.
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Plays from position from to to, pushing at each 100 ms position the pose of the key frame then scored. */
    private void play(long from, long to, double[] pose) {
        // Steps begin at from + 100, so a call does not push from again after a previous call
        // ended on it. A key frame at ms is pushed at each position in [ms - 200, ms + 100); a key
        // frame at 5000 ms gets pushes at 4800, 4900 and 5000.
        for (long position = from + 100; position <= to; position += 100) {
            advance(100);
            for (KeyFrame frame : mFeed.mKeyFrameList) {
                double ms = frame.mTimeSecond * 1000;
                if (position >= ms - 200 && position < ms + 100) {
                    push(pose != null ? pose : frame.mKeyPoints);
                }
            }
        }
    }

    /** A tap on the game is the pause gesture. */
    private void tapToPause() {
        ((View) view(R.id.dance_game_pause_container).getParent()).performClick();
        // Drains the main looper so that work posted by the click is done before the caller checks
        // the views.
        advance(0);
    }

    private Intent result() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The game must both have started the result page and be finishing itself.
        assertEquals("com.elviren.dance.result.DanceResultActivity", intent.getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
        return intent;
    }

    @Test
    public void aWholeGameOfMatchingPosesEndsOnTheResultPage() throws Exception {
        start("/temp/dance/game");
        // Without the debug switch, the front camera is the one opened.
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        countDown();
        // A null pose pushes each key frame's own key points, so every key frame is hit.
        play(0, 20000, null);
        // Lets the end of the video be handled on the main thread before the result is read.
        advance(0);
        Intent result = result();
        // 4 key frames, each PERFECT (40), the 2nd to 4th in a combo (+2)
        assertEquals(40 + 3 * (40 + 2), result.getLongExtra("TOTAL_SCORE", -1));
        // Combo and PERFECT both count all 4 key frames; the score above works out to 40 + 3 * 42
        // = 166.
        assertEquals(4, result.getIntExtra("COMBO", -1));
        assertEquals(4, result.getIntExtra("PERFECT", -1));
        assertFalse(result.getBooleanExtra("IS_PHONE_MODE", true));
        // 15 kg, intensity 70: 9.1875 per minute over the 20 s (not 20000 s) video, times the share of stable poses
        assertEquals(15 * 70 * 7 / 800f * 20 / 60f * mStablePushed / mPushed,
                result.getFloatExtra("CALORIE", -1), 1e-4);
    }

    @Test
    public void posesThatDoNotMatchMissAndThePauseMenuResumesRestartsAndExits() throws Exception {
        start("/temp/dance/game");
        countDown();
        double first = mFeed.mKeyFrameList.get(0).mTimeSecond * 1000;
        play(0, (long) first + 100, null);
        // Playing through the first key frame's window with its own points scores it PERFECT.
        assertEquals("PERFECT", text(R.id.dance_game_pose_feed_back));
        play((long) first + 100, (long) first + 600, PoseSimilarityTest.STANDING);
        // STANDING does not match during the next 500 ms, so the feedback clears and the score
        // stays at 40.
        assertEquals("", text(R.id.dance_game_pose_feed_back));
        assertEquals("40", text(R.id.dance_game_total_score));

        tapToPause();
        assertEquals(View.VISIBLE, view(R.id.dance_game_pause_container).getVisibility());
        // Resuming from the pause menu runs a new countdown before play continues.
        view(R.id.dance_game_play_layout).performClick();
        advance(0);
        countDown();

        // paused inside the third key frame's window, restarted while holding its pose
        KeyFrame third = mFeed.mKeyFrameList.get(2);
        // Stops 100 ms before the third key frame, inside its window, which opens 200 ms before
        // it.
        play((long) first + 600, (long) (third.mTimeSecond * 1000) - 100, null);
        tapToPause();
        view(R.id.dance_game_restart_layout).performClick();
        advance(0);
        countDown();
        // After the restart, one push of the third key frame's pose at 100 ms must not score; the
        // total of 40 checked below comes from the first key frame alone.
        advance(100);
        push(third.mKeyPoints);
        // the video and the score start again from 0
        play(100, (long) first + 100, null);
        assertEquals("PERFECT", text(R.id.dance_game_pose_feed_back));
        assertEquals("40", text(R.id.dance_game_total_score));

        tapToPause();
        view(R.id.dance_game_exit_layout).performClick();
        // Exiting from the pause menu still opens the result page, carrying the score so far.
        assertEquals(40, result().getLongExtra("TOTAL_SCORE", -1));
    }

    @Test
    public void phoneModeHidesTheScore() throws Exception {
        start("/temp/dance/game/phone");
        countDown();
        // In phone mode the score, the feedback and the score title are all hidden once play
        // begins.
        assertEquals(View.GONE, view(R.id.dance_game_total_score).getVisibility());
        assertEquals(View.GONE, view(R.id.dance_game_pose_feed_back).getVisibility());
        assertEquals(View.GONE, view(R.id.score_title).getVisibility());
        tapToPause();
        view(R.id.dance_game_exit_layout).performClick();
        assertTrue(result().getBooleanExtra("IS_PHONE_MODE", false));
    }

    @Test
    public void withoutTheCameraPermissionTheGameFinishes() throws Exception {
        // Denied before open, so the game finishes during setup instead of opening a camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        open("/temp/dance/game");
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void debugSwitchesShowTheOverlayAndTurnToTheBackCamera() throws Exception {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // These clicks set the DebugManager flags that tearDown clears again.
        debug.findViewById(com.elviren.framework.R.id.enable_dance_game_debug).performClick();
        debug.findViewById(com.elviren.framework.R.id.enable_back_camera).performClick();
        start("/temp/dance/game");
        // With the back-camera switch on, id 0 is opened instead of the front camera.
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
        countDown();
        push(PoseSimilarityTest.STANDING);
        // The debug overlay is filled after a detection, which is why one frame is pushed first.
        assertTrue(text(R.id.dance_game_debug_detect_info).startsWith("识别耗时"));
    }
}

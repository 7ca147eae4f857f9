/*
 * Matches live detected poses against the feed's timed key frames and publishes each key frame
 * once its scoring window closes. Player position updates move frames from a queue into a single
 * current slot: a frame opens a prefix interval before its time and expires a post interval after
 * it. Each detected pose is compared with the current frame, and the best similarity is kept,
 * written on the UI thread. When the current frame is replaced or expired it is emitted on the
 * subject provided as POSE_COMPARE_OBSERVABLE, which the scoring component consumes. A restart
 * callback refills the queue.
 */
package com.dravoza.elviren.dancegame.component.score;

import com.dravoza.elviren.KeyPoint;
import com.dravoza.elviren.dancegame.DanceGameConfig;
import com.dravoza.elviren.dancegame.DanceGameConstants;
import com.dravoza.elviren.dancegame.component.control.DanceGameCallback;
import com.dravoza.elviren.dancegame.component.control.DanceGamePlayControlService;
import com.dravoza.elviren.dancegame.component.debug.DanceGameDebugHelper;
import com.dravoza.elviren.dancegame.component.player.DanceGamePlayerService;
import com.elviren.bean.VideoFeed;
import com.elviren.compare_pose.PoseSimilarity;
import com.elviren.component.Component;
import com.elviren.model.KeyFrame;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.Queue;

public class DanceGamePoseCompareComponent extends Component {

    private static final String TAG = "DanceGamePoseCompareComponent";

    private Observable<KeyPoint[]> mPoseObservable;
    private DanceGamePlayerService mPlayerService;
    private DanceGamePlayControlService mPlayControlService;
    private DanceGameDebugHelper mDebugHelper;
    private VideoFeed mFeed;

    /**
     * Only the head is checked, so a frame stays queued until every frame ahead of it has been
     * taken; the loop relies on the feed list being in time order.
     */
    private final Queue<KeyFrame> mKeyFrameQueue = new LinkedList<>();
    /**
     * Null means no frame is open for scoring; it is read by the pose callback, which may run off
     * the UI thread, hence volatile.
     */
    private volatile KeyFrame mCurrentKeyFrame;
    /**
     * Reused for every detection and overwritten each time, holding interleaved x/y values for the
     * comparison.
     */
    private final double[] mPoseKeyPointBuffer = new double[34];

    /**
     * Emits each key frame when it leaves the current slot, carrying the best similarity it
     * collected.
     */
    private final PublishSubject<KeyFrame> mPoseCompareSubject = PublishSubject.create();


    @Override
    protected void doProvide() {
        super.doProvide();
        // hide() hands out a plain Observable, so consumers can subscribe but cannot push frames
        // into the subject.
        provide("POSE_COMPARE_OBSERVABLE", mPoseCompareSubject.hide());
    }

    @Override
    protected void doInject() {
        super.doInject();
        mPoseObservable = inject("POSE_DETECT_OBSERVABLE");
        mPlayerService = inject("PLAYER_SERVICE");
        mFeed = inject("FEED");
        mPlayControlService = inject("PLAY_CONTROL_SERVICE");
        mDebugHelper = injectOptional("DEBUG_HELPER");
    }

    @Override
    protected void onBind() {
        super.onBind();
        // The queue is filled before position and pose updates are observed, so the first position
        // tick already sees every frame.
        initKeyFrameQueue();
        observePositionUpdate();
        observePoseDetect();
        mPlayControlService.registerCallback(mDanceGameCallback);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        mPlayControlService.unregisterCallback(mDanceGameCallback);
    }

    /**
     * Zeroes each frame's similarity so a restart scores afresh; a frame that was current is
     * dropped here without being published.
     */
    private void initKeyFrameQueue() {
        mKeyFrameQueue.clear();
        mCurrentKeyFrame = null;
        if (!CollectionUtils.isEmpty(mFeed.mKeyFrameList)) {
            mKeyFrameQueue.addAll(mFeed.mKeyFrameList);
            for (KeyFrame keyFrame : mFeed.mKeyFrameList) {
                keyFrame.resetPoseSimilarity();
            }
        }
    }

    private void observePositionUpdate() {
        autoDispose(mPlayerService.observePositionUpdate()
                .subscribe(position -> {
                    // Expiry runs before refill, so a frame that ran out this tick is published
                    // before its successor takes the slot.
                    boolean changeByExpire = expireCurrentKeyFrameIfNeed(position);
                    boolean changeByRefresh = updateKeyFrameFromQueueIfNeed(position);
                    if ((changeByExpire || changeByRefresh) && mDebugHelper != null) {
                        mDebugHelper.updateKeyFrame(mCurrentKeyFrame);
                    }
                }));
    }

    private void observePoseDetect() {
        autoDispose(mPoseObservable.subscribe(points -> {
            // Snapshot of the frame, so the comparison and the later UI-thread write refer to the
            // same frame.
            KeyFrame currentKeyFrame = mCurrentKeyFrame;
            if (currentKeyFrame == null || CollectionUtils.isArrayEmpty(points)) return;
            // 17 key points, stored as interleaved x/y pairs
            for (int i = 0; i < DanceGameConstants.DANCE_GAME_DIM; i++) {
                // Only the first detected pose, points[0], is scored.
                mPoseKeyPointBuffer[i * 2] = points[0].x[i];
                mPoseKeyPointBuffer[i * 2 + 1] = points[0].y[i];
            }
            double poseSimilarity = new PoseSimilarity(mPoseKeyPointBuffer, currentKeyFrame.mKeyPoints, DanceGameConstants.DANCE_GAME_DIM).process();
            Utils.runOnUiThread(() -> {
                // The frame may have expired or been replaced while the task waited for the UI
                // thread; the late result is then discarded so an already published frame is not
                // changed.
                if (currentKeyFrame == mCurrentKeyFrame) {
                    // max keeps the best match seen during the frame's window.
                    currentKeyFrame.mPoseSimilarity = Math.max(currentKeyFrame.mPoseSimilarity, poseSimilarity);
                    if (mDebugHelper != null) {
                        mDebugHelper.updateRealTimeScore(poseSimilarity);
                    }
                }
            });
        }));
    }

    /**
     * Example: a frame at 3.0 seconds expires once the position reaches 3000 ms plus the post
     * interval.
     */
    private boolean expireCurrentKeyFrameIfNeed(long playerPositionMs) {
        KeyFrame keyFrame = mCurrentKeyFrame;
        if (keyFrame != null && (playerPositionMs >= (keyFrame.mTimeSecond * 1000.0 + DanceGameConfig.KEY_FRAME_VALID_POST_MS))) {
            updateCurrentKeyFrame(null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Several frames may open in one tick, such as after a jump in position; each earlier one
     * passes through the slot and is published at once, with no time to be scored.
     */
    private boolean updateKeyFrameFromQueueIfNeed(long playerPositionMs) {
        boolean changed = false;
        KeyFrame keyFrame = mKeyFrameQueue.peek();
        while (keyFrame != null && (playerPositionMs >= (keyFrame.mTimeSecond * 1000.0 - DanceGameConfig.KEY_FRAME_VALID_PREFIX_MS))) {
            changed = true;
            updateCurrentKeyFrame(mKeyFrameQueue.poll());
            keyFrame = mKeyFrameQueue.peek();
        }
        return changed;
    }

    /**
     * The outgoing frame is published before being replaced, so every frame that was current is
     * emitted once.
     */
    private void updateCurrentKeyFrame(KeyFrame keyFrame) {
        if (mCurrentKeyFrame != null) {
            mPoseCompareSubject.onNext(mCurrentKeyFrame);
        }
        mCurrentKeyFrame = keyFrame;
    }

    /**
     * A restart starts a fresh pass over the feed's key frames.
     */
    private final DanceGameCallback mDanceGameCallback = new DanceGameCallback() {

        @Override
        public void onRestart() {
            initKeyFrameQueue();
        }
    };

}

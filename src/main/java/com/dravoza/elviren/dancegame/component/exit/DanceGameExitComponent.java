/*
 * Records the first detected pose of every frame and turns it into a calorie figure when the game
 * ends. Detection results arrive through the injected pose observable and are appended to mPoints
 * under its lock; scores come in through updateScore on the provided exit service. exit copies the
 * points, computes calories from them and the playback position, opens the result route with
 * calories and score data as extras, then finishes the activity.
 */
package com.dravoza.elviren.dancegame.component.exit;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravoza.elviren.KeyPoint;
import com.dravoza.elviren.dancegame.component.player.DanceGamePlayerService;
import com.elviren.bean.VideoFeed;
import com.elviren.compare_pose.CaloryUtil;
import com.elviren.component.Component;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;

public class DanceGameExitComponent extends Component {
    private static final String TAG = "DanceGameExitComponent";

    // 依赖的组件
    private DanceGamePlayerService mPlayerService;
    private boolean mIsPhoneMode;
    private Observable<KeyPoint[]> mPoseObservable;

    /**
     * Flat list of x,y values, 34 per recorded frame; the initial capacity holds 200 frames before
     * the list grows, and its own monitor guards every access.
     */
    private ArrayList<Double> mPoints = new ArrayList<>(6800);
    private long mScore;
    private int mCombo;
    private int mPerfect;

    @Override
    protected void doInject() {
        super.doInject();
        mPlayerService = inject("PLAYER_SERVICE");
        mIsPhoneMode = inject("IS_PHONE_MODE");
        mPoseObservable = inject("POSE_DETECT_OBSERVABLE");
    }

    @Override
    protected void doProvide() {
        super.doProvide();
        // 提供退出service
        provide("EXIT_SERVICE", new DanceGameExitService() {
            @Override
            public void exit(int exitType, VideoFeed videoFeed) {
                // Returns without computing calories or navigating when the activity is no longer
                // available.
                if (!CommonUtils.isActivityAvailable(getActivity())) {
                    return;
                }

                // 消费的卡路里
                long position = mPlayerService.getCurrentPosition();
                mPlayerService.getDuration();
                // Copies the boxed values into a primitive array, holding the list against the
                // detection thread's additions meanwhile.
                double[] pointsArray;
                synchronized (mPoints) {
                    pointsArray = new double[mPoints.size()];
                    for (int i = 0; i < pointsArray.length; i++) {
                        pointsArray[i] = mPoints.get(i);
                    }
                }
                // The position is turned into whole seconds by integer division, e.g. 65,432 ms
                // becomes 65.
                final float calory = CaloryUtil.calory_caculate(pointsArray, null, position / 1000, 15, 70);
                Logger.i(TAG, "consume calorie is " + calory);
                ARouter.getInstance().build("/dance/result")
                        .withSerializable("FEED", videoFeed)
                        .withFloat("CALORIE", calory)
                        .withLong("TOTAL_SCORE", mScore)
                        .withInt("COMBO", mCombo)
                        .withInt("PERFECT", mPerfect)
                        .withBoolean("IS_PHONE_MODE", mIsPhoneMode)
                        .navigation();
                // 销毁掉Activity
                getActivity().finish();
            }

            @Override
            public void updateScore(long score, int combo, int perfect) {
                Log.d(TAG, "updateScore: " + score + ":" + combo);
                // Combo keeps the highest value seen, e.g. reports of 5, 12 and 0 leave 12, while
                // score and perfect take the latest report.
                mCombo = Math.max(mCombo, combo);
                mScore = score;
                mPerfect = perfect;
            }
        });
    }

    @Override
    protected void onBind() {
        super.onBind();
        autoDispose(mPoseObservable.subscribe(keyPoints -> {
            // Frames with no detected pose are skipped; otherwise only the first pose's 17 points
            // are kept, x before y for each point.
            if (!CollectionUtils.isArrayEmpty(keyPoints)) {
                synchronized (mPoints) {
                    for (int j = 0; j < 17; j++) {
                        mPoints.add(Float.valueOf(keyPoints[0].x[j]).doubleValue());
                        mPoints.add(Float.valueOf(keyPoints[0].y[j]).doubleValue());
                    }
                }
            }
        }));
    }
}

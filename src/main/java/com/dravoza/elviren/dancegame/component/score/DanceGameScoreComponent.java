/*
 * Turns each published key frame into a score level, updates combo counters and a running total,
 * shows the level text and total, and reports total, combo and perfect count to the exit service.
 * Counters live in fields shared by the update path and reset(), which runs on bind and on
 * restart.
 */
package com.dravoza.elviren.dancegame.component.score;

import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.dravoza.elviren.R;
import com.dravoza.elviren.dancegame.component.control.DanceGameCallback;
import com.dravoza.elviren.dancegame.component.control.DanceGamePlayControlService;
import com.dravoza.elviren.dancegame.component.debug.DanceGameDebugHelper;
import com.dravoza.elviren.dancegame.component.exit.DanceGameExitService;
import com.elviren.component.Component;
import com.elviren.model.KeyFrame;

import io.reactivex.Observable;

public class DanceGameScoreComponent extends Component {

    private Observable<KeyFrame> mPoseCompareObservable;
    private DanceGamePlayControlService mPlayControlService;
    private DanceGameDebugHelper mDebugHelper;
    private DanceGameExitService mExitService;

    private ViewPropertyAnimator mFeedbackAnimation;
    private TextView mPoseFeedBackView;
    private TextView mTotalScoreView;

    private DanceGameScore mLastScore;
    /**
     * Consecutive identical levels above OK, shown as "xN" in the feedback text.
     */
    private int mVisualComboCount;
    /**
     * Consecutive levels above OK of any kind; this drives the bonus points and the max combo.
     */
    private int mScoreComboCount;

    private int mOkCount, mGoodCount, mGreatCount, mPerfectCount;
    private int mMaxComboCount;
    private long mTotalScore;

    @Override
    protected void doBindView() {
        super.doBindView();
        mTotalScoreView = bindView(R.id.dance_game_total_score);
        mPoseFeedBackView = bindView(R.id.dance_game_pose_feed_back);
    }

    @Override
    protected void doInject() {
        super.doInject();
        mPoseCompareObservable = inject("POSE_COMPARE_OBSERVABLE");
        mPlayControlService = inject("PLAY_CONTROL_SERVICE");
        mDebugHelper = injectOptional("DEBUG_HELPER");
        mExitService = inject("EXIT_SERVICE");
    }

    @Override
    protected void onBind() {
        super.onBind();
        reset();
        mPlayControlService.registerCallback(mDanceGameCallback);
        // Shows 0, since reset() has just cleared the total.
        mTotalScoreView.setText(String.valueOf(mTotalScore));
        autoDispose(mPoseCompareObservable
                .subscribe(this::onPoseCompareUpdate));
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        mPlayControlService.unregisterCallback(mDanceGameCallback);
    }

    private void onPoseCompareUpdate(KeyFrame keyFrame) {
        // Besides choosing the level, this call increments the matching per-level counter.
        DanceGameScore score = getKeyFrameScore(keyFrame);
        // Only GOOD and above continue a combo; OK and MISS break both counts.
        if (isBetterThanOk(score)) {
            // Example: GOOD, GREAT, GREAT gives visual counts 1, 1, 2 and score combo counts 1, 2,
            // 3.
            if (mLastScore == score) {
                mVisualComboCount++;
            } else {
                mVisualComboCount = 1;
            }
            mScoreComboCount++;
            mMaxComboCount = Math.max(mMaxComboCount, mScoreComboCount);
        } else {
            mVisualComboCount = 0;
            mScoreComboCount = 0;
        }
        mLastScore = score;
        showFeedBackAnimation(score);
        // The bonus uses the combo already updated for this frame: a third straight GREAT has
        // combo 3, so it adds 30 plus 2, that is 32.
        long comboAdditionalScore = getComboAdditionalScore();
        mTotalScore += score.getScore() + comboAdditionalScore;
        mTotalScoreView.setText(String.valueOf(mTotalScore));
        if (mDebugHelper != null) {
            mDebugHelper.updateScoreInfo(mMaxComboCount, mScoreComboCount, mOkCount, mGoodCount, mGreatCount, mPerfectCount);
        }
        mExitService.updateScore(mTotalScore, mScoreComboCount, mPerfectCount);
    }

    /**
     * Thresholds are strict, so exactly 0.9 is GREAT; 0.5 or below is MISS, which has no counter.
     */
    private DanceGameScore getKeyFrameScore(KeyFrame keyFrame) {
        DanceGameScore score = DanceGameScore.MISS;
        if (keyFrame.mPoseSimilarity > 0.9) {
            score = DanceGameScore.PERFECT;
            mPerfectCount++;
        } else if (keyFrame.mPoseSimilarity > 0.8) {
            score = DanceGameScore.GREAT;
            mGreatCount++;
        } else if (keyFrame.mPoseSimilarity > 0.7) {
            score = DanceGameScore.GOOD;
            mGoodCount++;
        } else if (keyFrame.mPoseSimilarity > 0.5) {
            score = DanceGameScore.OK;
            mOkCount++;
        }
        return score;
    }

    private boolean isBetterThanOk(DanceGameScore score) {
        return score.getScore() > DanceGameScore.OK.getScore();
    }

    private void showFeedBackAnimation(DanceGameScore score) {
        String content = getScoreFeedbackContent(score);
        mPoseFeedBackView.setText(content);
    }

    /**
     * Combo tiers: 1 earns nothing, 2 to 10 earn 2, 11 to 20 earn 4, 21 to 30 earn 6, above 30
     * earn 8.
     */
    private long getComboAdditionalScore() {
        if (mScoreComboCount > 30) {
            return 8;
        } else if (mScoreComboCount > 20) {
            return 6;
        } else if (mScoreComboCount > 10) {
            return 4;
        } else if (mScoreComboCount > 1) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Clears every counter so a restart scores from zero, and stops any running feedback
     * animation.
     */
    private void reset() {
        mVisualComboCount = 0;
        mScoreComboCount = 0;
        mLastScore = null;
        mOkCount = 0;
        mGoodCount = 0;
        mGreatCount = 0;
        mPerfectCount = 0;
        mMaxComboCount = 0;
        mTotalScore = 0;
        cancelFeedbackAnimationIfNeed();
    }

    /**
     * MISS gives empty text, and since MISS sets the visual combo to 0 no suffix is added; a
     * fourth PERFECT in a row reads "PERFECTx4".
     */
    private String getScoreFeedbackContent(DanceGameScore score) {
        String baseContent = "";
        if (score == DanceGameScore.OK) {
            baseContent = "OK";
        } else if (score == DanceGameScore.GOOD) {
            baseContent = "GOOD";
        } else if (score == DanceGameScore.GREAT) {
            baseContent = "GREAT";
        } else if (score == DanceGameScore.PERFECT) {
            baseContent = "PERFECT";
        }
        if (mVisualComboCount > 1) {
            baseContent += "x" + mVisualComboCount;
        }
        return baseContent;
    }

    private void cancelFeedbackAnimationIfNeed() {
        if (mFeedbackAnimation != null) {
            mFeedbackAnimation.cancel();
            mFeedbackAnimation = null;
        }
    }

    /**
     * A restart clears the score state without unbinding.
     */
    private final DanceGameCallback mDanceGameCallback = new DanceGameCallback() {

        @Override
        public void onRestart() {
            reset();
        }
    };


}

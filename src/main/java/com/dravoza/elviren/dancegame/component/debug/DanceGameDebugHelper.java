/*
 * Drives the debug overlay views: the constructor inflates the stub layout and looks up each view,
 * then callers push images, key points, progress, key-frame, score and detection data, each going
 * straight to its view. The detection counter queues one timestamp per updateDetectCost call,
 * trims those older than one second and shows how many remain, reusing trimmed entries through a
 * small pool. updateKeyFrame and updateRealTimeScore share mCurrentKeyFrame, so the score line
 * always describes the last key frame set.
 */
package com.dravoza.elviren.dancegame.component.debug;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravoza.elviren.KeyPoint;
import com.dravoza.elviren.R;
import com.dravoza.elviren.pose.PoseView;
import com.elviren.model.KeyFrame;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

/**
 * 提供调试信息的展示功能实现
 */
public class DanceGameDebugHelper {
    /**
     * Window width for the detection-rate count; an entry exactly this old is still counted
     * because the trim uses a strict greater-than.
     */
    private static final long STATISTIC_DETECT_DURATION_MS = 1000;

    // 图片展示View
    private final ImageView mImageView;
    // KeyPoint骨骼展示View
    private final PoseView mPoseView;
    // 关键帧骨骼展示View
    private final DebugPoseView mKeyFrameView;
    // 当前进度信息展示
    private final TextView mProgressInfo;
    // 检测信息
    private final TextView mDetectInfo;
    // 关键帧信息
    private final TextView mKeyFrameInfo;
    // Combo信息
    private final TextView mComboInfo;
    // 得分
    private final TextView mScoreInfo;

    // 每次检测都会添加一个element到queue的队尾，并且更新"识别耗时"和"识别帧数"信息
    // 当新进入一个element时，遍历检查队头的元素中的时间戳，当前时间戳-队头时间戳>1s，则弹出队头元素；当前时间戳-队头时间戳<=1s，则即为在一秒内的元素
    private final Queue<CostElement> mDetectCostQueue = new LinkedList<>();
    // element pool
    private final CostElementPool mCostElementPool = new CostElementPool();

    // 当前关键帧
    private KeyFrame mCurrentKeyFrame;

    public DanceGameDebugHelper(View rootView) {
        // 惰性inflate layout
        ViewStub stub = rootView.findViewById(R.id.dance_game_debug_info_view_stub);
        // Making the ViewStub visible inflates its layout into the hierarchy, which must happen
        // before the lookups below or they would find nothing.
        stub.setVisibility(View.VISIBLE);

        // 依次初始化各个组件
        mImageView = rootView.findViewById(R.id.dance_game_debug_camera_image);
        mPoseView = rootView.findViewById(R.id.dance_game_debug_pose_view);
        mKeyFrameView = rootView.findViewById(R.id.dance_game_debug_key_frame);
        mProgressInfo = rootView.findViewById(R.id.dance_game_debug_progress_info);
        mDetectInfo = rootView.findViewById(R.id.dance_game_debug_detect_info);
        mKeyFrameInfo = rootView.findViewById(R.id.dance_game_debug_key_frame_info);
        mComboInfo = rootView.findViewById(R.id.dance_game_debug_combo_info);
        mScoreInfo = rootView.findViewById(R.id.dance_game_debug_score_info);
    }

    // 更新KeyPoint信息
    public void updateKeyPoints(KeyPoint[] keyPoints) {
        mPoseView.setKeyPoints(keyPoints);
    }

    // 更新当前检测图片
    public void updateImage(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    // 设置检测图片的size信息，用于修正KeyPoint展示适配图片
    public void setImageSize(int width, int height) {
        mPoseView.setImageSize(width, height);
    }

    // 更新当前播放进度信息
    public void updateProgressInfo(long pos, long duration) {
        mProgressInfo.setText(String.format(Locale.US, "进度: %d/%d", pos, duration));
    }

    // 更新当前关键帧信息
    public void updateKeyFrame(KeyFrame frame) {
        mCurrentKeyFrame = frame;
        mKeyFrameView.setKeyPoints(frame == null ? null : frame.mKeyPoints);
        // A new key frame resets the shown real-time score to 0 until updateRealTimeScore reports
        // one.
        updateKeyFrameInfo(0);
    }

    // 更新当前实时得分
    public void updateRealTimeScore(double score) {
        updateKeyFrameInfo(score);
    }

    private void updateKeyFrameInfo(double score) {
        if (mCurrentKeyFrame == null) {
            mKeyFrameInfo.setText("关键帧: -");
        } else {
            // mTimeSecond is turned into whole milliseconds by truncation, e.g. 2.3456 s shows as
            // 2345.
            mKeyFrameInfo.setText(String.format(Locale.US, "关键帧: %d, 帧得分: %f, 实时得分: %f",
                    (long) (mCurrentKeyFrame.mTimeSecond * 1000),
                    mCurrentKeyFrame.mPoseSimilarity,
                    score));
        }
    }

    // 更新检测耗时
    public void updateDetectCost(long cost) {
        updateDetectCostQueue();
        // Only the timestamp is queued, not the cost, so the frame count is how many calls arrived
        // in the last second including this one.
        mDetectInfo.setText(String.format(Locale.US, "识别耗时: %d, 识别帧数(1s): %d", cost, mDetectCostQueue.size()));
    }


    // Combo和评分信息更新
    public void updateScoreInfo(int maxCombo, int combo, int ok, int good, int great, int perfect) {
        mComboInfo.setText(String.format(Locale.US, "最大连击: %d, 当前连击: %d", maxCombo, combo));
        mScoreInfo.setText(String.format(Locale.US, "ok: %d, good: %d, great: %d, perfect: %d", ok, good, great, perfect));
    }

    // 加入新的element，并将距离现在超过1s的队头元素弹出并回收
    private void updateDetectCostQueue() {
        long now = System.currentTimeMillis();
        CostElement element = mCostElementPool.get();
        if (element == null) {
            element = new CostElement();
        }
        element.timeStampMs = now;
        mDetectCostQueue.offer(element);

        // Example: entries at 0, 400 and 900 ms and a new one at 1300 ms; 0 is 1300 ms old and is
        // removed and recycled, 400 is 900 ms old so the loop stops, leaving a count of 3.
        while (true) {
            CostElement head = mDetectCostQueue.peek();
            // 从队头开始遍历，直到找到一个距离<=1s的，如果队列头元素>1s，则将其弹出并回收
            if (head != null && now - head.timeStampMs > STATISTIC_DETECT_DURATION_MS) {
                mDetectCostQueue.poll();
                mCostElementPool.recycle(head);
            } else {
                break;
            }
        }
    }

    // 单个识别结果元素
    private static class CostElement {
        // 识别结果的时间戳
        private long timeStampMs;
    }

    // 缓存识别结果元素来避免频繁创建和回收
    private static class CostElementPool {
        // 元素的缓存队列
        private final Queue<CostElement> mElements = new LinkedList<>();

        public void recycle(CostElement element) {
            // The pool has no size limit; it keeps every recycled element until get hands it out
            // again.
            mElements.add(element);
        }

        public CostElement get() {
            // Returns null on an empty pool, which updateDetectCostQueue answers by allocating a
            // new element.
            return mElements.isEmpty() ? null : mElements.poll();
        }
    }
}

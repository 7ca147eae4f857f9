/*
 * Subscribes to camera bitmaps, scales each to the detect size, runs the native pose detector and
 * publishes the key points as POSE_DETECT_OBSERVABLE. An optional debug helper, when injected,
 * gets the scaled image, the points and the time each detection took.
 */
package com.dravoza.elviren.dancegame.component.posedetect;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.dravoza.elviren.KeyPoint;
import com.dravoza.elviren.SimplePose;
import com.dravoza.elviren.dancegame.DanceGameConfig;
import com.dravoza.elviren.dancegame.component.debug.DanceGameDebugHelper;
import com.elviren.component.Component;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 把相机的每一帧缩放到检测尺寸后做姿态检测, 结果放到 POSE_DETECT_OBSERVABLE
 */
public class DanceGamePoseDetectComponent extends Component {

    private final PublishSubject<KeyPoint[]> mPoseSubject = PublishSubject.create();
    private Observable<Bitmap> mImageObservable;
    private DanceGameDebugHelper mDebugHelper;

    @Override
    protected void doProvide() {
        super.doProvide();
        provide("POSE_DETECT_OBSERVABLE", mPoseSubject.hide());
    }

    @Override
    protected void doInject() {
        super.doInject();
        mImageObservable = inject("POSE_DETECT_IMAGE_ANALYSIS_SUPPLIER");
        mDebugHelper = injectOptional("DEBUG_HELPER");
    }

    @Override
    protected void onBind() {
        super.onBind();
        if (mDebugHelper != null) {
            // The debug helper is told the detect size once, matching the size detect scales every
            // frame to.
            mDebugHelper.setImageSize(DanceGameConfig.POSE_DETECT_WIDTH_PX, DanceGameConfig.POSE_DETECT_HEIGHT_PX);
        }
        // detect runs on whichever thread emits the frame, so a slow detection holds up that
        // thread.
        autoDispose(mImageObservable.subscribe(this::detect));
    }

    private void detect(Bitmap image) {
        long start = SystemClock.uptimeMillis();
        // Scaled with filtering to the detect size, so the key points are in that size's pixels.
        Bitmap bitmap = Bitmap.createScaledBitmap(image, DanceGameConfig.POSE_DETECT_WIDTH_PX, DanceGameConfig.POSE_DETECT_HEIGHT_PX, true);
        KeyPoint[] keyPoints = SimplePose.detect(bitmap, 0);
        if (mDebugHelper != null) {
            mDebugHelper.updateImage(bitmap);
            mDebugHelper.updateKeyPoints(keyPoints);
            // Measured from before scaling, so the cost includes the resize as well as detection.
            mDebugHelper.updateDetectCost(SystemClock.uptimeMillis() - start);
        }
        mPoseSubject.onNext(keyPoints);
    }
}

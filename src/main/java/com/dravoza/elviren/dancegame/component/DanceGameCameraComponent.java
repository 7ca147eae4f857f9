/*
 * Opens the camera facing the side chosen in the injected params, previews into an offscreen
 * texture, and turns each NV21 preview frame into an upright ARGB bitmap. The bitmaps go out
 * through a PublishSubject provided as POSE_DETECT_IMAGE_ANALYSIS_SUPPLIER. The sensor orientation
 * read in onBind drives both the pixel rotation in toBitmap and the output bitmap's size. onBind
 * opens the camera that onUnbind releases, so the two must run in that order.
 */
package com.dravoza.elviren.dancegame.component;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.dravoza.elviren.dancegame.DanceGameConfig;
import com.dravoza.elviren.dancegame.activityscope.DanceGameParams;
import com.elviren.component.Component;
import com.elviren.utils.Logger;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

/**
 * 相机预览, 每一帧(NV21)转成摆正的Bitmap提供给姿态检测
 */
public class DanceGameCameraComponent extends Component {

    private static final String TAG = "DanceGameCameraComponent";

    // 横向的预览尺寸, 转正后为 POSE_DETECT_WIDTH_PX x POSE_DETECT_HEIGHT_PX
    private static final int PREVIEW_WIDTH = DanceGameConfig.POSE_DETECT_HEIGHT_PX;
    /**
     * The preview is landscape, with width equal to the detect height and height equal to the
     * detect width, so a 90 or 270 rotation yields the detect width by height.
     */
    private static final int PREVIEW_HEIGHT = DanceGameConfig.POSE_DETECT_WIDTH_PX;

    private final PublishSubject<Bitmap> mImageSubject = PublishSubject.create();
    private DanceGameParams mParams;
    private Camera mCamera;
    /**
     * Sensor rotation in degrees clockwise, from CameraInfo; it is set only when a camera with the
     * wanted facing is found.
     */
    private int mOrientation;

    @Override
    protected void doProvide() {
        super.doProvide();
        // hide() hands out the subject as a plain Observable, so consumers can read frames but not
        // push them.
        provide("POSE_DETECT_IMAGE_ANALYSIS_SUPPLIER", mImageSubject.hide());
    }

    @Override
    protected void doInject() {
        super.doInject();
        mParams = inject("DANCE_GAME_PARAMS");
    }

    @Override
    protected void onBind() {
        super.onBind();
        int facing = mParams.isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Falls back to camera 0 when no camera has the requested facing; mOrientation then keeps
        // its earlier value.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                cameraId = id;
                mOrientation = info.orientation;
                break;
            }
        }
        mCamera = Camera.open(cameraId);
        Camera.Parameters parameters = mCamera.getParameters();
        // toBitmap indexes every frame by these constants, so the preview must arrive at exactly
        // this size.
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        mCamera.setParameters(parameters);
        try {
            // An offscreen texture gives the preview a target without any visible view; frames
            // still reach the preview callback.
            mCamera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
            Logger.e(TAG, "preview texture failed", e);
        }
        // Each frame is converted and emitted on the thread that delivers the preview callbacks.
        mCamera.setPreviewCallback((data, camera) -> mImageSubject.onNext(toBitmap(data)));
        mCamera.startPreview();
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // The callback is cleared before stopping and releasing, so no frame is converted from a
        // camera being shut down.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
    }

    // NV21 转 ARGB, 同时按相机方向(顺时针)旋转摆正
    private Bitmap toBitmap(byte[] nv21) {
        // NV21 is a full-size Y plane followed by one interleaved V,U pair for each 2x2 pixel
        // block.
        int[] argb = new int[PREVIEW_WIDTH * PREVIEW_HEIGHT];
        for (int y = 0; y < PREVIEW_HEIGHT; y++) {
            for (int x = 0; x < PREVIEW_WIDTH; x++) {
                int luma = nv21[y * PREVIEW_WIDTH + x] & 0xFF;
                // Chroma row y/2 of the interleaved plane; x&~1 picks the even column where this
                // block's pair starts, e.g. x=5, y=3 gives W*H + 1*W + 4.
                int uv = PREVIEW_WIDTH * PREVIEW_HEIGHT + (y >> 1) * PREVIEW_WIDTH + (x & ~1);
                // NV21 stores V first, then U.
                int v = (nv21[uv] & 0xFF) - 128;
                int u = (nv21[uv + 1] & 0xFF) - 128;
                // Standard full-range YUV to RGB; each channel is rounded and clamped to 0..255
                // before packing.
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                argb[rotatedIndex(x, y)] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        // A 90 or 270 rotation swaps the sides, so the bitmap is PREVIEW_HEIGHT wide and
        // PREVIEW_WIDTH high.
        return mOrientation % 180 == 0
                ? Bitmap.createBitmap(argb, PREVIEW_WIDTH, PREVIEW_HEIGHT, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(argb, PREVIEW_HEIGHT, PREVIEW_WIDTH, Bitmap.Config.ARGB_8888);
    }

    /**
     * Maps source pixel (x,y) to its index in the image rotated clockwise by mOrientation. For 90
     * the output is PREVIEW_HEIGHT wide: column x becomes row x and row y becomes column H-1-y, so
     * (0,0) lands at index H-1, the top-right corner. Any value other than 90, 180 or 270 leaves
     * pixels unrotated.
     */
    private int rotatedIndex(int x, int y) {
        switch (mOrientation) {
            case 90:
                return x * PREVIEW_HEIGHT + (PREVIEW_HEIGHT - 1 - y);
            case 180:
                return (PREVIEW_HEIGHT - 1 - y) * PREVIEW_WIDTH + (PREVIEW_WIDTH - 1 - x);
            case 270:
                return (PREVIEW_WIDTH - 1 - x) * PREVIEW_HEIGHT + y;
            default:
                return y * PREVIEW_WIDTH + x;
        }
    }

    /**
     * Rounds, then limits to 0..255; e.g. 262.4 becomes 255 and -3.2 becomes 0.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}

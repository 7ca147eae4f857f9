/*
 * Draws detected poses over an image preview: setKeyPoints supplies one KeyPoint per person, and
 * onDraw joins each person's 17 points with 16 bones, marks every point and outlines the person's
 * box. Coordinates are in image pixels. onSizeChanged and setImageSize keep two scale ratios
 * current, and onDraw applies them with canvas.scale so the drawing stretches to fill the view.
 */
package com.dravoza.elviren.pose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dravoza.elviren.KeyPoint;
import com.elviren.utils.CollectionUtils;

public class PoseView extends View {
    private final Paint mPaint;
    private KeyPoint[] mKeyPoints;

    private int mViewWidth = 0;
    private int mViewHeight = 0;

    private int mImageWidth = 480;
    private int mImageHeight = 640;

    /**
     * View-to-image scale factors. They stay 0 until the first onSizeChanged, so a scale of 0
     * collapses the drawing before layout.
     */
    private float mHorizontalRatio = 0f;
    private float mVerticalRatio = 0f;

    public PoseView(Context context) {
        super(context, null);
        mPaint = new Paint();
        mPaint.setAlpha(200);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public PoseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mPaint = new Paint();
        mPaint.setAlpha(200);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public PoseView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PoseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setKeyPoints(KeyPoint[] keyPoints) {
        mKeyPoints = keyPoints;
        // postInvalidate lets a background thread hand over results. The array is kept by
        // reference, not copied.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        updateSizeRatio();
    }

    private void updateSizeRatio() {
        // For example, a 960-pixel-wide view over the default 480-pixel image gives 2.0, so image
        // x 100 draws at view x 200.
        mHorizontalRatio = mViewWidth * 1.0f / mImageWidth;
        mVerticalRatio = mViewHeight * 1.0f / mImageHeight;
        postInvalidate();
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        updateSizeRatio();
    }

    private boolean keepKeyPoint(KeyPoint keyPoint) {
        if(keyPoint.score < 0.55)
            return false;

        double keyPointSlope = (keyPoint.y1 - keyPoint.y0) / (keyPoint.x1 - keyPoint.x0);

        if(0.8 < keyPointSlope && keyPointSlope < 1.5){
            return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (CollectionUtils.isArrayEmpty(mKeyPoints)) {
            return;
        }

        // pairs of keypoint indices joined by a line
        int[][] bones = {
                {0, 1}, {1, 3}, {0, 2}, {2, 4},
                {5, 6}, {5, 7}, {7, 9}, {6, 8}, {8, 10},
                {5, 11}, {6, 12}, {11, 12},
                {11, 13}, {12, 14}, {13, 15}, {14, 16}
        };

        // From here on, all drawing is in image coordinates, and stroke widths are scaled as well.
        canvas.scale(mHorizontalRatio, mVerticalRatio);

        for (int i = 0; i < mKeyPoints.length; i++) {
            KeyPoint curKeyPoint = mKeyPoints[i];

            // Stroke width follows the view width (5 units per 800 px), and the canvas ratio then
            // scales it again.
            mPaint.setStrokeWidth(getWidth() * 5 / 800.0f);

            for (int j = 0; j < 16; j++) {
                int startBone = bones[j][0];
                int endBone = bones[j][1];
                // Red marks bones whose ends are both odd indices of at least 5, such as {5,7} or
                // {11,13}. Bones like {0,1} or {6,8} stay yellow.
                if (startBone % 2 == 1 && endBone % 2 == 1 && startBone >= 5 && endBone >= 5) {
                    mPaint.setColor(Color.RED);
                } else {
                    mPaint.setColor(Color.YELLOW);
                }
                canvas.drawLine(curKeyPoint.x[bones[j][0]], curKeyPoint.y[bones[j][0]], curKeyPoint.x[bones[j][1]], curKeyPoint.y[bones[j][1]], mPaint);
            }

            mPaint.setColor(Color.GREEN);
            mPaint.setStrokeWidth(getWidth() * 8 / 800.0f);

            // Indices 0 to 16 are read, so each KeyPoint's x and y arrays need at least 17
            // entries.
            for (int j = 0; j < 17; j++) {
                canvas.drawPoint(curKeyPoint.x[j], curKeyPoint.y[j], mPaint);
            }

            mPaint.setColor(Color.GREEN);
            mPaint.setStrokeWidth(getWidth() * 3 / 800.0f);
            // The box corners use the same image coordinates as the points.
            canvas.drawRect(curKeyPoint.x0, curKeyPoint.y0, curKeyPoint.x1, curKeyPoint.y1, mPaint);
        }
    }
}

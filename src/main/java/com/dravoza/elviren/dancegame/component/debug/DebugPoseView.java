/*
 * Draws a skeleton from a flat array of interleaved x,y coordinates given in a fixed 1680×1080
 * space: onSizeChanged stores the scale from that space to the view, setKeyPoints stores a new
 * array and requests a redraw, and onDraw scales the canvas, draws sixteen bone lines and then a
 * dot for each of seventeen points.
 */
package com.dravoza.elviren.dancegame.component.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DebugPoseView extends View {
    private static final int IMAGE_WIDTH = 1680;
    private static final int IMAGE_HEIGHT = 1080;
    /**
     * Holds x at index 2*i and y at 2*i+1 for point i; onDraw reads points 0 to 16, so a non-empty
     * array needs at least 34 entries.
     */
    private double[] mKeyPoints;
    private final Paint mPaint = new Paint();
    private float mHorizontalRatio;
    private float mVerticalRatio;

    public DebugPoseView(Context context) {
        super(context, null);
        // 透明度
        mPaint.setAlpha(200);
        // 画笔风格为描边
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public DebugPoseView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mPaint.setAlpha(200);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public DebugPoseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAlpha(200);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setKeyPoints(double[] keyPoints) {
        mKeyPoints = keyPoints;
        // postInvalidate, unlike invalidate, may be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHorizontalRatio = w * 1f / IMAGE_WIDTH;
        mVerticalRatio = h * 1f / IMAGE_HEIGHT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mKeyPoints != null && mKeyPoints.length != 0) {
            // 将1680*1080的坐标系缩放到当前View的大小
            canvas.scale(mHorizontalRatio, mVerticalRatio);
            int[][] skeletons = new int[][]{{0, 1}, {1, 3}, {0, 2}, {2, 4}, {5, 6}, {5, 7}, {7, 9}, {6, 8},
                    {8, 10}, {5, 11}, {6, 12}, {11, 12}, {11, 13}, {12, 14}, {13, 15}, {14, 16}};

            // Divides by the horizontal scale so the on-screen stroke is 5/800 of the view width
            // whatever the canvas scale; e.g. an 840 px wide view gives scale 0.5 and width 10.5,
            // drawn as 5.25 px.
            mPaint.setStrokeWidth(5 * getWidth() / 800f / mHorizontalRatio);
            for (int i = 0; i < 16; i++) {
                int start = skeletons[i][0];
                int end = skeletons[i][1];
                // Red only for bones whose two ends are both odd and at least 5, that is 5-7, 7-9,
                // 5-11, 11-13 and 13-15; every other bone, including 1-3, is yellow.
                if (start % 2 == 1 && end % 2 == 1 && start >= 5 && end >= 5) {
                    mPaint.setColor(Color.RED);
                } else {
                    mPaint.setColor(Color.YELLOW);
                }
                canvas.drawLine((float) mKeyPoints[skeletons[i][0] * 2],
                        (float) mKeyPoints[skeletons[i][0] * 2 + 1],
                        (float) mKeyPoints[skeletons[i][1] * 2],
                        (float) mKeyPoints[skeletons[i][1] * 2 + 1], mPaint);
            }
            mPaint.setColor(Color.GREEN);
            mPaint.setStrokeWidth(8 * getWidth() / 800f / mHorizontalRatio);
            for (int i = 0; i < 17; i++) {
                canvas.drawPoint((float) mKeyPoints[i * 2], (float) mKeyPoints[i * 2 + 1], mPaint);
            }
        }
    }
}

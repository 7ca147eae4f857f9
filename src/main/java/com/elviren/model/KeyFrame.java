package com.elviren.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One key pose of a video: the 17 joints as x0, y0, x1, y1, ... at mTimeSecond.
 */
public class KeyFrame implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("timeSecond")
    public double mTimeSecond;

    @SerializedName("keyPoints")
    public double[] mKeyPoints;

    // best similarity of the player's pose to this frame so far
    public double mPoseSimilarity;

    public void resetPoseSimilarity() {
        mPoseSimilarity = 0;
    }
}

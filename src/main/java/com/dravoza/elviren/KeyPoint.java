package com.dravoza.elviren;

/**
 * One detected pose, filled in by the native detector. x and y hold the 17 COCO joints in image
 * pixels (index 0 nose ... 16 right ankle); x0, y0, x1, y1 is the bounding box and score the
 * confidence.
 */
public class KeyPoint {
    public float[] x = new float[17];
    public float[] y = new float[17];
    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public float score;

    public KeyPoint() {
    }
}

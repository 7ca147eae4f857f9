package com.dravoza.elviren;

import android.graphics.Bitmap;

/**
 * Draws a pose as the native detector stand-in reads it: each joint a solid dot of its colour
 * (stubs/yolov5/README.md) on a grey background.
 */
public final class PoseFrames {

    static final int[] JOINT_COLORS = {
            0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF, 0xFF8000, 0x0080FF, 0x80FF00,
            0xFF0080, 0x00FF80, 0x8000FF, 0x800000, 0x008000, 0x80FFFF, 0xFF80FF, 0xFFFF80};

    private static final int RADIUS = 6;

    private PoseFrames() {
    }

    /** ARGB pixels of a w x h frame with the 34 x, y values of pose drawn on it. */
    public static int[] pixels(double[] pose, int w, int h) {
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, 0xFF808080);
        for (int joint = 0; joint < 17 && pose != null; joint++) {
            int cx = (int) Math.round(pose[joint * 2]);
            int cy = (int) Math.round(pose[joint * 2 + 1]);
            for (int y = Math.max(0, cy - RADIUS); y <= Math.min(h - 1, cy + RADIUS); y++) {
                for (int x = Math.max(0, cx - RADIUS); x <= Math.min(w - 1, cx + RADIUS); x++) {
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= RADIUS * RADIUS) {
                        pixels[y * w + x] = 0xFF000000 | JOINT_COLORS[joint];
                    }
                }
            }
        }
        return pixels;
    }

    public static Bitmap bitmap(double[] pose, int w, int h) {
        return Bitmap.createBitmap(pixels(pose, w, h), w, h, Bitmap.Config.ARGB_8888);
    }
}

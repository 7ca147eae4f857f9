/*
 * Estimates calories burned from keypoint frames by scaling a weight-and-intensity rate by
 * duration and by the share of stable frames.
 */
package com.elviren.compare_pose;

import java.util.Arrays;

/**
 * util for calory caculate
 */

public final class CaloryUtil {
    private CaloryUtil(){};
    public static float calory_caculate(double[] video_kp_cord_arr, double[] tv_kp_cord_arr,
                                        long time_len, int body_weight, int intensity) {
        // Each frame is a block of 34 values; integer division drops any incomplete trailing
        // block.
        int max_len_kp = video_kp_cord_arr.length / 34;
        int count = 0;
        for (int i = 0; i < max_len_kp; i++) {
            // Counts the frames that PoseCalculateKt.is_stable accepts, checking each one on its
            // own copied 34-value slice.
            if (PoseCalculateKt.is_stable(Arrays.copyOfRange(video_kp_cord_arr,i*34,
                (i+1)*34))) {
                count ++;
            }
        }
        float calory;
        // When there is no complete frame the result is zero, which also avoids dividing by zero
        // below.
        if (max_len_kp == 0) {
            calory = 0;
        } else {
            // For example, weight 60 and intensity 5 give 2100/800 = 2.625 per minute, and
            // time_len 90 then gives 3.9375 before scaling by the stable-frame share.
            calory = body_weight * intensity * 7 / 800f * time_len / 60f *
                ((float) count / max_len_kp);
        }
        return calory;
    }

    public static double[] normal_body_state_kp = {127.0,477.0,128.0,474.0,124.0,474.0,132.0,477.0,
        120.0,477.0,135.0,491.0,116.0,491.0,138.0,504.0,115.0,508.0,139.0,525.0,116.0,523.0,
        132.0,525.0,122.0,525.0,132.0,546.0,123.0,544.0,132.0,569.0,123.0,569.0};
}

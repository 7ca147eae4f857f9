/*
 * Draws the standing test pose on a 480x640 frame with PoseFrames and checks that
 * SimplePose.detect finds exactly one person, with each of the 17 joints and the box corners
 * within half a pixel of the expected values.
 */
package com.dravoza.elviren;

import static org.junit.Assert.assertEquals;

import com.elviren.compare_pose.PoseSimilarityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimplePoseTest {

    @Test
    public void detectFindsTheDrawnJointsAndNothingOnABlankFrame() {
        double[] pose = PoseSimilarityTest.STANDING;
        KeyPoint[] points = SimplePose.detect(PoseFrames.bitmap(pose, 480, 640), 0);
        assertEquals(1, points.length);
        for (int i = 0; i < 17; i++) {
            assertEquals(pose[i * 2], points[0].x[i], 0.5);
            assertEquals(pose[i * 2 + 1], points[0].y[i], 0.5);
        }
        assertEquals(190, points[0].x0, 0.5);
        assertEquals(90, points[0].y0, 0.5);
        assertEquals(290, points[0].x1, 0.5);
        assertEquals(520, points[0].y1, 0.5);

        // A null pose draws only the grey background, so detect must return an empty array rather
        // than a person.
        assertEquals(0, SimplePose.detect(PoseFrames.bitmap(null, 480, 640), 0).length);
    }
}

package com.elviren.compare_pose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PoseSimilarityTest {

    // a standing pose: arms down, legs straight (x, y of the 17 joints)
    public static final double[] STANDING = {
            240, 100, 230, 90, 250, 90, 220, 95, 260, 95,
            200, 160, 280, 160, 195, 230, 285, 230, 190, 300, 290, 300,
            215, 320, 265, 320, 215, 420, 265, 420, 215, 520, 265, 520};

    // the same pose with both arms raised sideways and bent up at the elbows
    public static final double[] ARMS_UP = STANDING.clone();

    static {
        ARMS_UP[14] = 130; ARMS_UP[15] = 160;   // left elbow
        ARMS_UP[16] = 350; ARMS_UP[17] = 160;   // right elbow
        ARMS_UP[18] = 130; ARMS_UP[19] = 90;    // left wrist
        ARMS_UP[20] = 350; ARMS_UP[21] = 90;    // right wrist
    }

    @Test
    public void identicalPosesMatchAndDifferentPosesDoNot() {
        assertEquals(1.0, new PoseSimilarity(STANDING, STANDING, 17).process(), 1e-9);
        assertEquals(1.0, new PoseSimilarity(ARMS_UP, ARMS_UP, 17).process(), 1e-9);
        // scale and position do not matter, only the angles
        double[] moved = new double[34];
        for (int i = 0; i < 34; i++) {
            moved[i] = STANDING[i] * 0.5 + (i % 2 == 0 ? 30 : 10);
        }
        assertEquals(1.0, new PoseSimilarity(moved, STANDING, 17).process(), 1e-9);
        assertTrue(new PoseSimilarity(ARMS_UP, STANDING, 17).process() < 0.5);
        // no pose at all against a pose with clear angles scores nothing
        assertEquals(0.0, new PoseSimilarity(new double[34], ARMS_UP, 17).process(), 1e-9);
        // an angle that the pose lacks, against a wide one in the precomputed angles, costs score
        Double[] angles = new PoseSimilarity(ARMS_UP, ARMS_UP, 17).calculate_self_ang(ARMS_UP, 0.25);
        double[] wider = new double[angles.length];
        int missing = -1;
        for (int i = 0; i < angles.length; i++) {
            wider[i] = angles[i];
            missing = angles[i] < 0.001 ? i : missing;
        }
        wider[missing] = 2.5;
        assertTrue(new PoseSimilarity(ARMS_UP, wider, 17).process() < 1.0);
    }

    @Test
    public void caloriesCountOnlyStableFrames() {
        double[] stable = CaloryUtil.normal_body_state_kp;
        double[] frames = new double[68];
        System.arraycopy(stable, 0, frames, 0, 34);
        System.arraycopy(ARMS_UP, 0, frames, 34, 34);
        // weight 60, intensity 5: 60 * 5 * 7 / 800 = 2.625 per minute, 180 s give 7.875
        assertEquals(7.875f, CaloryUtil.calory_caculate(stable, stable, 180, 60, 5), 1e-6);
        assertEquals(3.9375f, CaloryUtil.calory_caculate(frames, frames, 180, 60, 5), 1e-6);
        assertEquals(0f, CaloryUtil.calory_caculate(new double[0], new double[0], 180, 60, 5), 1e-6);
    }

    @Test
    public void theMainDemosRunWithJavaCp() throws Exception {
        // in a JVM of their own, as `java -cp` runs them: Kotlin's random looks for Android's
        // Build class, which would break Robolectric's later in this one
        String classPath = new java.io.File(PoseCalculateKt.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                + java.io.File.pathSeparator
                + new java.io.File(kotlin.Unit.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertTrue(run(classPath, "PoseCalculateKt").endsWith("false\ntrue\n"));
        assertTrue(run(classPath, "VecKt").startsWith("3.14159"));
        String similarity = run(classPath, "PoseSimilarityKt");
        assertTrue(similarity.contains(" 1.0\n") && similarity.contains("全零: 0.0"));
    }

    private static String run(String classPath, String mainClass) throws Exception {
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", classPath,
                "com.elviren.compare_pose." + mainClass).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        return out;
    }
}

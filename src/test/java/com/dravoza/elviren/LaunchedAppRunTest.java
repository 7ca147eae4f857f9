package com.dravoza.elviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravoza.elviren.home.HomeActivity;
import com.elviren.network.Backend;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/**
 * The launched app over a minute of Android clock, in a JVM of its own as the start command runs
 * it: Umeng's SDK schedules its config download once a process, a few seconds into the clock, so
 * in the shared test JVM it would fall into whichever test gets there first.
 */
public class LaunchedAppRunTest {

    @Test
    public void aMinuteOnTheHomeScreenLeavesTheOpenFilesFlat() throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"),
                JUnitCore.class.getName(), OnTheHomeScreen.class.getName()));
        Process run = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // JUnitCore's report closes the output
        assertEquals(out.substring(Math.max(0, out.length() - 3000)), 0, run.waitFor());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class OnTheHomeScreen {

        @Test
        public void aMinute() throws Exception {
            BackendServer server = Backend.start();
            try {
                Application app = RuntimeEnvironment.getApplication();
                Robolectric.buildActivity(HomeActivity.class,
                        app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
                int openFiles = new File("/proc/self/fd").list().length;
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                    Thread.sleep(100);
                }
                assertTrue(new File("/proc/self/fd").list().length < openFiles + 30);
            } finally {
                server.stop();
            }
        }
    }
}

/*
 * Drives the app's real launch path in a single Robolectric test and leaves its results on stdout
 * and in a PNG. The backend server is stopped in finally, so the port is freed even when launch,
 * polling or drawing throws. After setup the main looper is idled in short rounds until a
 * RecyclerView holds more than one child. The view tree is then walked twice, once to print texts
 * and once to draw into a bitmap.
 */
package com.dravoza.elviren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elviren.network.Backend;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * The start command (not a test by name, so `mvn test` leaves it out): starts the backend
 * stand-in and the app (WdApplication, then the launcher intent), runs the main looper until the
 * first page shows, prints the visible texts and writes target/launch.png.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        BackendServer server = BackendServer.start(Backend.PORT);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher Activity comes from the manifest's launcher intent, so the test starts
            // whatever activity the app declares.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the decor view is
            // attached and laid out before the loop polls it.
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            View decor = activity.getWindow().getDecorView();
            // At most 500 rounds. If no rows appear, the test carries on and still prints and
            // draws whatever is shown.
            for (int i = 0; i < 500 && !hasRows(decor); i++) {
                // idle() runs only the tasks already due on the paused main looper. The 10 ms
                // sleep gives background threads, such as network calls, time to post their
                // results.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("started " + context.getClass().getName() + " / " + launcher.getName());
            printTexts(decor);

            // Sized to the decor view as laid out for the configured screen: 360x640 dp at xhdpi,
            // 2 px per dp.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The shot system property overrides the output path. The relative default resolves
            // against the JVM's working directory.
            String out = System.getProperty("shot", "target/launch.png");
            try (FileOutputStream o = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("screenshot " + out);
        } finally {
            server.stop();
        }
    }

    private static boolean hasRows(View v) {
        // More than one child is needed, so a list showing a single child does not yet count as
        // loaded.
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 1) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasRows(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View v) {
        // isShown needs the view and all its ancestors to be visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

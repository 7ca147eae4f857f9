package com.elviren.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.IOException;

import stubserver.BackendServer;

/**
 * Test helpers for the backend stand-in: starts it on the port that the app's base URLs name and
 * waits for answers, which the app receives on the main thread.
 */
public final class Backend {

    public static final int PORT = 8765;

    private Backend() {
    }

    public static BackendServer start() throws IOException {
        return BackendServer.start(PORT);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first answer of a request, delivered through the main thread. */
    public static <T> T await(Observable<T> request) {
        TestObserver<T> observer = request.test();
        idleUntil(() -> observer.valueCount() > 0 || !observer.errors().isEmpty());
        observer.assertNoErrors();
        return observer.values().get(0);
    }
}

/*
 * Runs BackendServer on a free loopback port once per JVM and stores its address in the two system
 * properties the app reads. stop and restart take that server down and bring it back on the same
 * port. waitUntil pumps the main looper, so replies that are posted there can satisfy a test's
 * condition.
 */
package com.jalnotra.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnotra.news.stub.backend.BackendServer;

import java.net.URI;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in once per test JVM on loopback and points the app at it through the
 * "news.server" and "union.server" settings, before any app class reads them.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized void start() {
        // The property doubles as the started flag, so the call in each test's setup returns at
        // once; synchronized keeps two callers from starting two servers.
        if (System.getProperty("news.server") != null) {
            return;
        }
        try {
            // Port 0 lets the system pick any free port; the returned value is the port actually
            // bound.
            int port = BackendServer.start(0);
            System.setProperty("news.server", "http://127.0.0.1:" + port);
            System.setProperty("union.server", "http://127.0.0.1:" + port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the stand-in down, as a server outage would, until {@link #restart()}. */
    public static void stop() {
        BackendServer.stop();
    }

    /** Brings the stand-in back, with fresh data, on the port the app was pointed at. */
    public static void restart() {
        try {
            // Takes the port from the stored property, so URLs the app built earlier still reach
            // the server.
            BackendServer.start(URI.create(System.getProperty("news.server")).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; the app's network replies arrive there. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The 15-second deadline is checked only after the condition, so a condition that is
        // already true always returns, even late.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // idle runs the tasks already posted; the sleep gives network threads time to post
                // more.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown unchanged, so a timeout or an assertion inside the condition fails the test
            // directly, while checked exceptions from call() are wrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

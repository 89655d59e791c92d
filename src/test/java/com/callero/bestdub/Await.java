package com.callero.bestdub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Lets the app's network calls to the stubs finish: their answers arrive on the main looper. */
public class Await {
    public static void until(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms for up to 20 s. Each round first runs the callbacks waiting on the
        // main looper, so the condition can see their effects.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}

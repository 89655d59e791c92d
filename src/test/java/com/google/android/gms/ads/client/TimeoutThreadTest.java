/*
 * Checks that TimeoutThread, started by its constructor, closes the AdClient only if its time
 * limit passes before release, and reports this through hasTimedOut.
 */
package com.google.android.gms.ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutThreadTest {

    @Test
    public void closesTheClientOnlyWhenNotReleasedInTime() throws Exception {
        final AtomicInteger closed = new AtomicInteger();
        AdClient client = new AdClient() {
            public void close() {
                closed.incrementAndGet();
            }
        };
        // No release within 50 ms, so the client is closed once.
        TimeoutThread late = new TimeoutThread(client, 50);
        late.join();
        assertTrue(late.hasTimedOut());
        assertEquals(1, closed.get());

        TimeoutThread released = new TimeoutThread(client, 5000);
        // Released well inside 5000 ms, so join returns without a second close.
        released.release();
        released.join();
        assertFalse(released.hasTimedOut());
        assertEquals(1, closed.get());
    }
}

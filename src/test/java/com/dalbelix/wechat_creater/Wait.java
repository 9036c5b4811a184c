/*
 * Waits up to ten seconds of real time. Each round idles the main looper for 20 ms, tests the
 * condition, then sleeps 20 ms so network threads can post their answers.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper until a condition holds: okhttp answers arrive from other threads.
 */
public class Wait {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advancing the clock also runs the frames that lay views out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after an idle, so until(() -> true) just flushes one 20 ms
            // of posted work.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}

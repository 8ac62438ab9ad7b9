/*
 * One shared, synchronized timer across the whole app. Every call records the current tap time,
 * whether or not it counts as fast.
 */
package com.jalvitix.communitymanagement.activity.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click less than 500 ms after the previous one counts as too fast.
 */
public final class ClickGuard {

    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 means the first call is never fast, because elapsedRealtime is never
     * negative.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    private ClickGuard() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not jump when the wall clock is changed. A tap 300 ms after the
        // last one returns true, and one 500 ms after returns false.
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}

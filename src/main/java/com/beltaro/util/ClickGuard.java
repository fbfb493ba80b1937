package com.beltaro.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated taps: a key seen again within 500 ms counts as a fast click. Each key (usually a
 * view id) has its own clock, so a tap on one view never blocks another.
 */
public class ClickGuard {
    private static final long WINDOW_MS = 500;
    private static final Map<Integer, Long> lastSeen = new HashMap<Integer, Long>();

    /**
     * @return true when the same key was seen less than 500 ms ago; the tap should then be ignored
     */
    public static synchronized boolean isFastDoubleClick(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastSeen.put(key, now);
        return last != null && now - last < WINDOW_MS;
    }
}

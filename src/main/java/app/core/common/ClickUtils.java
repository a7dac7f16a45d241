package app.core.common;

import android.os.SystemClock;

/**
 * Tells a repeated tap (within half a second of the last one) from a new one.
 */
public final class ClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClick;

    private ClickUtils() {
    }

    /**
     * True when this tap comes too soon after the last one that counted.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static boolean isEnabled() {
        return !isFastClick();
    }
}

/*
 * Shared Clock backed by the system: wall-clock milliseconds, milliseconds since boot including
 * deep sleep, and the monotonic nanosecond timer.
 */
package app.util3;

import android.os.SystemClock;

public class DefaultClock implements Clock {
    public static final DefaultClock instance = new DefaultClock();

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }
}

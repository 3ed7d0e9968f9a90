/*
 * Shared constants: a zero value and three durations in milliseconds, namely 5 s = 5000, 15 min =
 * 900000 and 15 s = 15000.
 */
package app.sensor;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {
    public static final int ZERO_VALUE = 0;
    public static final long SHORT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);
    public static final long FIFTEEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(15);
    public static final long FIFTEEN_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(15);
}

package o3;

import com.dratetec.mobilesdk.sensorengine.internal.ExponentialBackoffDelay;

import java.util.concurrent.TimeUnit;

/**
 * A retry configuration: its delay is the exponential backoff (1 s doubling, capped at one hour) for the given number
 * of attempts.
 */
public abstract class c_2 {
    public final Object delay;

    public c_2(int maxAttempts) {
        this.delay = new ExponentialBackoffDelay(maxAttempts, 1000L, 2.0, TimeUnit.HOURS.toMillis(1));
    }
}

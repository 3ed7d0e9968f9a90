package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;

/**
 * Stops app server calls for a while when the server keeps failing: after a run of network
 * failures (no answer or a 5xx) the circuit opens, and calls are skipped until
 * InternalConfiguration's max_seconds_network_can_be_blocked have passed. Any answer that is not a
 * failure closes it again.
 */
public class CircuitBreaker {
    private static final String TAG = "CircuitBreaker";
    private static final int FAILURES_TO_OPEN = 3;
    private static CircuitBreaker instance;

    private final InternalConfiguration internalConfiguration;
    private int consecutiveFailures;
    private long openedAtMillis;

    CircuitBreaker(InternalConfiguration internalConfiguration) {
        this.internalConfiguration = internalConfiguration;
    }

    public static synchronized CircuitBreaker get(InternalConfiguration internalConfiguration) {
        if (instance == null) {
            instance = new CircuitBreaker(internalConfiguration);
        }
        return instance;
    }

    /** true while calls may go to the server. */
    public synchronized boolean isCircuitClosed() {
        if (consecutiveFailures < FAILURES_TO_OPEN) {
            return true;
        }
        long blockedMillis = internalConfiguration.getMaxSecondsNetworkCanBeBlocked() * 1000L;
        if (System.currentTimeMillis() - openedAtMillis >= blockedMillis) {
            CLog.i(TAG, "circuit closed after " + blockedMillis + " ms");
            consecutiveFailures = 0;
            return true;
        }
        return false;
    }

    public synchronized void onServerRequestComplete(NetworkResultStatus result) {
        onResult(result == NetworkResultStatus.NETWORK_FAILURE);
    }

    /** httpCode is the answer's status, 0 or less when none came. */
    public synchronized void onServerRequestComplete(int httpCode) {
        onResult(httpCode <= 0 || httpCode >= 500);
    }

    private void onResult(boolean failure) {
        if (!failure) {
            consecutiveFailures = 0;
            return;
        }
        consecutiveFailures++;
        if (consecutiveFailures == FAILURES_TO_OPEN) {
            openedAtMillis = System.currentTimeMillis();
            CLog.w(TAG, "circuit open after " + consecutiveFailures + " failures");
        }
    }
}

package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches a tag connection for stalls: expectActivity gives the connection a deadline, each
 * onActivity pushes it back, and when the deadline passes without activity the connection is
 * asked to disconnect.
 */
class TagActivityTracker {
    private static final String TAG = "TagActivityTracker";
    static final long ACTIVITY_TIMEOUT_MS = 30_000;

    private final TagConnectionManager connectionManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private String expected;
    private boolean active;

    TagActivityTracker(TagConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    public synchronized void expectActivity(long timeoutMs, String what) {
        expected = what;
        active = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMs);
    }

    public synchronized void onActivity(String what) {
        expected = what;
        active = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, ACTIVITY_TIMEOUT_MS);
    }

    public synchronized void stop() {
        active = false;
        handler.removeCallbacks(timeout);
    }

    private void onTimeout() {
        String what;
        synchronized (this) {
            if (!active) {
                return;
            }
            active = false;
            what = expected;
        }
        CLog.w(TAG, "no activity after " + what + ": disconnecting");
        connectionManager.requestDisconnect();
    }
}

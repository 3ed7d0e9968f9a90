package com.budiyev.android.codescanner;

/**
 * Stand-in for the budiyev code-scanner library's error callback (library not served).
 */
public interface ErrorCallback {
    void onError(Throwable error);
}

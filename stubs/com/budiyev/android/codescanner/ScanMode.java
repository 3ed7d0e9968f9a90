package com.budiyev.android.codescanner;

/**
 * Stand-in for the budiyev code-scanner library's scan modes (library not served).
 */
public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}

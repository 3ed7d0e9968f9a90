package com.budiyev.android.codescanner;

/**
 * Stand-in for the budiyev code-scanner library's auto focus modes (library not served).
 */
public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}

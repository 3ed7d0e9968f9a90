/*
 * Stand-in for the bug-report library's com.instabug.library.InstabugState (not served).
 */
package com.instabug.library;

public enum InstabugState {
    BUILDING,
    ENABLED,
    DISABLED
}

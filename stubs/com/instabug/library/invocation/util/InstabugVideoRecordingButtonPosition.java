/*
 * Stand-in for the bug-report library's InstabugVideoRecordingButtonPosition (not served).
 */
package com.instabug.library.invocation.util;

public enum InstabugVideoRecordingButtonPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}

/*
 * Stand-in for the bug-report library's InstabugInvocationEvent (not served).
 */
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    NONE,
    SHAKE,
    FLOATING_BUTTON,
    SCREENSHOT,
    TWO_FINGER_SWIPE_LEFT
}

/*
 * Stand-in for the bug-report library's ActivityLifeCycleEvent (not served), in lifecycle order.
 */
package com.instabug.library.tracking;

public enum ActivityLifeCycleEvent {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}

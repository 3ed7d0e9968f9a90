/*
 * Stand-in for the bug-report library's memory-guarded action (not served).
 */
package com.instabug.library.util.memory;

public interface Action {
    void onAffirmed() throws Throwable;

    void onDenied() throws Throwable;
}

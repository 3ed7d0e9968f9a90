/*
 * Stand-in for the bug-report library's SessionState (not served): a session of the host app
 * starting or finishing.
 */
package com.instabug.library.model.session;

public enum SessionState {
    START,
    FINISH
}

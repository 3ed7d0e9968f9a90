/*
 * Stand-in for the bug-report library's orchestrator Action (not served).
 */
package com.instabug.library.internal.orchestrator;

public interface Action {
    void run() throws Exception;
}

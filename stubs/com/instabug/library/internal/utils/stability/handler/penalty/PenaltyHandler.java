/*
 * Stand-in for the bug-report library's PenaltyHandler (not served): what is done with an
 * exception a guarded task threw.
 */
package com.instabug.library.internal.utils.stability.handler.penalty;

public interface PenaltyHandler {
    int getPenaltyType();

    void handle(Exception exception);
}

/*
 * Stand-in for the bug-report library's ExceptionHandler (not served): runs a task and logs, not
 * throws, what it throws.
 */
package com.instabug.library.internal.utils.stability.handler.exception;

import com.instabug.library.internal.utils.stability.execution.ReturnableExecutable;
import com.instabug.library.internal.utils.stability.handler.penalty.PenaltyHandler;
import com.instabug.library.util.InstabugSDKLogger;

public class ExceptionHandler {
    private PenaltyHandler penalty;

    public ExceptionHandler withPenalty(PenaltyHandler penalty) {
        this.penalty = penalty;
        return this;
    }

    public <T> T executeAndGet(ReturnableExecutable<T> executable) {
        try {
            return executable.execute();
        } catch (Exception e) {
            InstabugSDKLogger.e("IBG-APM", "task failed", e);
            if (penalty != null) {
                penalty.handle(e);
            }
            return null;
        }
    }
}

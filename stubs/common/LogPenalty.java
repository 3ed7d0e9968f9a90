/*
 * Stand-in for the bug-report library's log penalty (common.LogPenalty, not served): an exception
 * of a guarded APM task is written to the APM log.
 */
package common;

import com.instabug.library.internal.utils.stability.handler.penalty.PenaltyHandler;

import apm.logging.ApmLogger;

public class LogPenalty implements PenaltyHandler {
    private final int level;
    private final ApmLogger logger;

    public LogPenalty(int level, ApmLogger logger) {
        this.level = level;
        this.logger = logger;
    }

    @Override
    public int getPenaltyType() {
        return level;
    }

    @Override
    public void handle(Exception exception) {
        logger.logError(String.valueOf(exception.getMessage()), exception);
    }
}

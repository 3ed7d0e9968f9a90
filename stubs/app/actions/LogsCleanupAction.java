/*
 * Stand-in for the bug-report library's log clean-up action (not served).
 */
package app.actions;

import com.instabug.library.internal.orchestrator.Action;

import app.logs.LogsCleaner;

public final class LogsCleanupAction implements Action {
    private final LogsCleaner cleaner;

    public LogsCleanupAction(LogsCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        cleaner.clean();
    }
}

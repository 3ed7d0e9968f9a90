/*
 * Listens for integer changes and queues a logs cleanup on a worker thread through the actions
 * orchestrator, but only when the value is exactly 0. Null and non-zero values do nothing.
 */
package app.logging;

import androidx.lifecycle.Observer;

import com.instabug.library.internal.orchestrator.ActionsOrchestrator;

import app.actions.LogsCleanupAction;
import app.logs.LogsCleaner;

import kotlinx.coroutines.c0_2;

public class ZeroValueObserver implements Observer<Integer> {
    @Override
    public void onChanged(Integer logsChangeInSize) {
        // A value of 0 schedules the cleanup action on a worker thread
        if (logsChangeInSize != null && logsChangeInSize == 0) {
            ActionsOrchestrator
                    .obtainOrchestrator()
                    .addWorkerThreadAction(new LogsCleanupAction(new LogsCleaner(new c0_2(0))))
                    .orchestrate();
        }
    }
}

/*
 * Stand-in for the bug-report library's ActionsOrchestrator (not served): runs the added actions
 * in order on a worker thread.
 */
package com.instabug.library.internal.orchestrator;

import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import java.util.ArrayList;
import java.util.List;

public final class ActionsOrchestrator {
    private final List<Action> workerThreadActions = new ArrayList<>();

    public static ActionsOrchestrator obtainOrchestrator() {
        return new ActionsOrchestrator();
    }

    public ActionsOrchestrator addWorkerThreadAction(Action action) {
        workerThreadActions.add(action);
        return this;
    }

    public void orchestrate() {
        PoolProvider.postIOTask(() -> {
            for (Action action : workerThreadActions) {
                try {
                    action.run();
                } catch (Exception e) {
                    InstabugSDKLogger.e("ActionsOrchestrator", "action failed", e);
                }
            }
        });
    }
}

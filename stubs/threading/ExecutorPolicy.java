/*
 * Stand-in for the bug-report library's rejected-work policy (renamed into threading, not served):
 * work a full pool rejects is dropped and logged.
 */
package threading;

import com.instabug.library.util.InstabugSDKLogger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorPolicy implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        InstabugSDKLogger.w("ExecutorPolicy", "task rejected: " + runnable);
    }
}

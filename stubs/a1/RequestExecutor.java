/*
 * Stand-in for the bug-report library's request executor (a1.RequestExecutor, not served): runs
 * network tasks off the calling thread.
 */
package a1;

import com.instabug.library.util.threading.PoolProvider;

import java.util.concurrent.Executor;

public final class RequestExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        PoolProvider.getInstance().getBackgroundExecutor().execute(task);
    }
}

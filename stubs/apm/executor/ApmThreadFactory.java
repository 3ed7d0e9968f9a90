/*
 * Stand-in for the bug-report library's APM thread factory (not served): the threads of the APM
 * executors, named after APM.
 */
package apm.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ApmThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "IBG-APM-" + count.incrementAndGet());
    }
}

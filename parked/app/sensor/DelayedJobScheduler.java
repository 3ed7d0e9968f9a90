package app.sensor;

import java.util.concurrent.atomic.AtomicReference;

import com.dratetec.mobilesdk.sensorengine.internal.DelayedExitTask;

/**
 * Schedules a delayed coroutine job and cancels the pending one when replaced or started.
 */
public final class DelayedJobScheduler implements ControlHandle {
    
    /**
     * Stored but not read by any method in this class.
     */
    public final IntCallback taskHandle;
    
    public final kotlinx.coroutines.b0_2 scope;
    
    /**
     * Currently pending delayed job, if any.
     */
    public final AtomicReference<kotlinx.coroutines.e1_2> pendingJob;

    public DelayedJobScheduler(IntCallback taskHandle, kotlinx.coroutines.b0_2 scope) {
        this.taskHandle = taskHandle;
        this.scope = scope;
        this.pendingJob = new AtomicReference<>(null);
    }

    /**
     * Cancels any pending delayed job.
     */
    @Override
    public final void start() {
        // getAndSet clears the slot before cancelling, so a concurrent stop cannot have its new
        // job cancelled here.
        kotlinx.coroutines.e1_2 existingJob = pendingJob.getAndSet(null);
        if (existingJob != null) {
            existingJob.b(null);
        }
    }

    /**
     * Launches a new job with a 3000 ms delay, cancelling the previously pending one.
     */
    @Override
    public final void stop() {
        // Launches first, then swaps it in; the replaced job is cancelled so at most one 3000 ms
        // timer survives.
        kotlinx.coroutines.e1_2 newJob = kotlinx.coroutines.g_2.d(
                scope,
                null,
                null,
                new DelayedExitTask(3000L, this, 0, null),
                3
        );
        
        kotlinx.coroutines.e1_2 oldJob = pendingJob.getAndSet(newJob);
        if (oldJob != null) {
            oldJob.b(null);
        }
    }
}

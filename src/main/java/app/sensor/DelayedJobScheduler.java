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
    
    public final kotlinx.coroutines.CoroutineScope scope;
    
    /**
     * Currently pending delayed job, if any.
     */
    public final AtomicReference<kotlinx.coroutines.Job> pendingJob;

    public DelayedJobScheduler(IntCallback taskHandle, kotlinx.coroutines.CoroutineScope scope) {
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
        kotlinx.coroutines.Job existingJob = pendingJob.getAndSet(null);
        if (existingJob != null) {
            existingJob.cancel((java.util.concurrent.CancellationException) null);
        }
    }

    /**
     * Launches a new job with a 3000 ms delay, cancelling the previously pending one.
     */
    @Override
    public final void stop() {
        // Launches first, then swaps it in; the replaced job is cancelled so at most one 3000 ms
        // timer survives.
        kotlinx.coroutines.Job newJob = kotlinx.coroutines.BuildersKt.launch(
                scope,
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                new DelayedExitTask(3000L, this, 0)
        );
        
        kotlinx.coroutines.Job oldJob = pendingJob.getAndSet(newJob);
        if (oldJob != null) {
            oldJob.cancel((java.util.concurrent.CancellationException) null);
        }
    }
}

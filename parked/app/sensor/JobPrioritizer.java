package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DeleteAllFilesAction;

import kotlin.coroutines.Continuation;

/**
 * Runs jobs at low or high priority, suspending until each one finishes.
 */
public interface JobPrioritizer {
    <R> Object runLowPriorityJob(kotlin.jvm.functions.Function1<? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation);

    Object runHighPriorityJob(DeleteAllFilesAction job, Continuation continuation);
}

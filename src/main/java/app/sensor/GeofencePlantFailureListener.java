/*
 * Failure callback for a Play services Task that plants a geofence: it logs a warning tagged with
 * the task's class name, then cancels the producer scope's Job with a GeofencePlantingException so
 * the producing coroutine stops.
 */
package app.sensor;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.dratetec.mobilesdk.sensorengine.internal.GeofencePlantingException;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;

public final class GeofencePlantFailureListener implements OnFailureListener {
    public final Task client;
    public final kotlinx.coroutines.channels.ProducerScope scope;

    public GeofencePlantFailureListener(Task client, kotlinx.coroutines.channels.ProducerScope scope) {
        this.client = client;
        this.scope = scope;
    }

    // Logs the failure and cancels the scope's job.
    @Override
    public final void onFailure(Exception exception) {
        HashMap map = kotlin.collections.MapsKt.hashMapOf(new Pair<>("reason", "addOnFailureListener"));
        LogDispatcher.INSTANCE.logWarning(
                client.getClass().getSimpleName(),
                "Failed to plant geofence",
                map,
                exception);
        GeofencePlantingException action = new GeofencePlantingException();
        kotlinx.coroutines.CoroutineScope coroutineScope = scope;
        CoroutineContext context = coroutineScope.getCoroutineContext();
        // A scope whose context has no Job cannot be cancelled, so that case throws
        // IllegalStateException instead of failing silently.
        kotlinx.coroutines.Job job = context.get(kotlinx.coroutines.Job.Key);
        if (job == null) {
            throw new IllegalStateException(
                    ("Scope cannot be cancelled because it does not have a job: " + coroutineScope)
                            .toString());
        }
        // Cancelling with the exception as cause lets whoever waits on the job see why the
        // producer ended.
        job.cancel(action);
    }
}

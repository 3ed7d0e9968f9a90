package app.sensor;

import app.tasks.FailureListener;
import app.tasks.GeofenceTask;

import com.dratetec.mobilesdk.sensorengine.internal.GeofencePlantingException;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;

/**
 * Handles a failed geofence plant by logging the error and cancelling the coroutine scope with
 * GeofencePlantingException.
 */
public final class GeofencePlantFailureListener implements FailureListener {
    public final GeofenceTask client;
    public final kotlinx.coroutines.channels.l_2 scope;

    public GeofencePlantFailureListener(GeofenceTask client, kotlinx.coroutines.channels.l_2 scope) {
        this.client = client;
        this.scope = scope;
    }

    // Logs the failure and cancels the scope's job.
    @Override
    public final void onFailure(Exception exception) {
        HashMap map = kotlin.collections.w_2.X(new Pair<>("reason", "addOnFailureListener"));
        LogDispatcher.INSTANCE.logWarning(
                client.getClass().getSimpleName(),
                "Failed to plant geofence",
                map,
                exception);
        GeofencePlantingException action = new GeofencePlantingException();
        kotlinx.coroutines.b0_2 coroutineScope = scope;
        CoroutineContext context = coroutineScope.H();
        int jobKey = kotlinx.coroutines.e1_2.b0;
        // The job is looked up in the scope's context. A scope that has no job cannot be
        // cancelled, so the method throws instead of dropping the failure silently.
        kotlinx.coroutines.e1_2 job = context.get(kotlinx.coroutines.e1_2.b_2.a);
        if (job == null) {
            throw new IllegalStateException(
                    ("Scope cannot be cancelled because it does not have a job: " + coroutineScope)
                            .toString());
        }
        // The job is cancelled with the planting exception as its cause, so waiters see why it
        // stopped.
        job.b(action);
    }
}

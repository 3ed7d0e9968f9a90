/*
 * Flow collector that hands each emitted Location to the owner's plan-request collector, passing
 * the caller's continuation along so suspension goes straight through.
 */
package app.sensor;

import android.location.Location;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupGeofencePlanterImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted value, as a Location, into the owner's planRequests collector.
 */
public final class ForwardingCollector<T> implements FlowCollector {
    public final WakeupGeofencePlanterImpl owner;

    public ForwardingCollector(WakeupGeofencePlanterImpl owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Location state = (Location) value;
        Object result = owner.getPlanRequests().emit(state, continuation);
        // COROUTINE_SUSPENDED must be returned unchanged so the coroutine resumes later; any
        // completed result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

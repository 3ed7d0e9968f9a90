/*
 * Takes StateData records through a suspending handler and lets callers switch tracking on or off.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

import kotlin.coroutines.Continuation;

public interface TrackingStateListener {
    Object handleState(StateData stateData, Continuation<? super kotlin.Unit> continuation);

    void setTracking(boolean tracking);
}

/*
 * Exposes a shared flow and registers user activity triggers with the listener.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.UserActivityTrigger;

import kotlinx.coroutines.flow.SharedFlow;

public interface SensorListener {
    SharedFlow flow();

    void register(UserActivityTrigger userActivityTrigger);
}

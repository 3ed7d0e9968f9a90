package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.UserActivityTrigger;

import kotlinx.coroutines.flow.s;

/**
 * Gives a flow of sensor events and takes user activity triggers.
 */
public interface SensorListener {
    s flow();

    void register(UserActivityTrigger userActivityTrigger);
}

/*
 * Callback that takes one HardBrakeSensorEvent and returns nothing.
 */
package app.sensor;

import sensorengine.HardBrakeSensorEvent;

public interface HardBrakeEventHandler {
    void handle(HardBrakeSensorEvent event);
}

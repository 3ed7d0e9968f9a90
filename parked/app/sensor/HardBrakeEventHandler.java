package app.sensor;

import app.sdk.HardBrakeSensorEvent;

/**
 * Receives hard brake sensor events.
 */
public interface HardBrakeEventHandler {
    void handle(HardBrakeSensorEvent event);
}

package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.Event;

/**
 * Receives engine events.
 */
public interface EventListener {
    void onEvent(Event event);
}

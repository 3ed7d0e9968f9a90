/*
 * Builds one ClientEventData record for the event type it is given.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

public interface ClientEventFactory {
    ClientEventData createEvent(ClientEventData.Companion.Type type);
}

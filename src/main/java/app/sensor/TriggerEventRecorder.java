/*
 * Contract that maps a TriggerEvent2 to its RecordedTriggerEventData form.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData;

public interface TriggerEventRecorder {
    RecordedTriggerEventData toRecordedTrigger(TriggerEvent2 source);
}

/*
 * Copies a trigger event's timestamp and count into a RecordedTriggerEventData.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData

class TriggerEventMapper : TriggerEventRecorder {
    override fun toRecordedTrigger(triggerEvent: TriggerEvent2): RecordedTriggerEventData {
        return RecordedTriggerEventData(timestamp = triggerEvent.timestamp, count = triggerEvent.count)
    }
}

/*
 * Turns a display state into a recorded entry by copying its level and enabled flag.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData

class DisplayStateRecorder : DisplayConverter {

    override fun toRecordedData(displayState: DisplayStateInfo) =
        RecordedDisplayStateData(displayState.getLevel(), displayState.isEnabled())
}

package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData

interface DisplayConverter {
    fun toRecordedData(displayState: DisplayStateInfo): RecordedDisplayStateData
}

package com.dratetec.mobilesdk.sensorengine.internal.playback.model

@ConsistentCopyVisibility
data class RecordedTriggerEventData
internal constructor(
    val timestamp: Long,
    val count: Int,
) : Payload(PayloadType.TRIGGER_EVENT)

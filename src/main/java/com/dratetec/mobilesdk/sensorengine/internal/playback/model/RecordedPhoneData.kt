package com.dratetec.mobilesdk.sensorengine.internal.playback.model

@ConsistentCopyVisibility
data class RecordedPhoneData
internal constructor(val phoneState: Int) : Payload(PayloadType.PHONE)

/*
 * Pairs one payload with the recordedMillis time it was stored under.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

@ConsistentCopyVisibility
internal data class RecordedData
internal constructor(val recordedMillis: Long, val payload: Payload)

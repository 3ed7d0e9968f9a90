package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import rb.b_2

/**
 * Unlike the other records, the timestamp here is named in seconds, and the battery level is kept
 * out of serialization.
 */
data class ActivityRecognitionData(
    @b_2("tracking_config_version")
    val version: String,
    @b_2("predictions")
    val predictions: List<Predictions>,
    @b_2("time_unix_epoch")
    val timestampSeconds: Long,
    @b_2("tracking_state")
    override var trackingState: String,
    @Transient
    override val batteryLevel: Float,
    @Transient
    val id: Long,
) : BaseData(), Battery, PersistsState, Persisted, StateAffecting {

    /**
     * One predicted activity type with its confidence as an integer.
     */
    data class Predictions(
        @b_2("android_confidence")
        val confidence: Int,
        @b_2("type")
        val type: String
    )
}

/*
 * Holds one activity-recognition result: a config version, a list of predictions, a timestamp and
 * the tracking state. Gson writes these under the annotated keys, while batteryLevel and id are
 * transient and stay out of the JSON.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.google.gson.annotations.SerializedName

data class ActivityRecognitionData(
    @SerializedName("tracking_config_version")
    val version: String,
    @SerializedName("predictions")
    val predictions: List<Predictions>,
    @SerializedName("time_unix_epoch")
    val timestampSeconds: Long,
    @SerializedName("tracking_state")
    override var trackingState: String,
    @Transient
    override val batteryLevel: Float,
    @Transient
    val id: Long,
) : BaseData(), Battery, PersistsState, Persisted, StateAffecting {

    /**
     * Each prediction pairs a type label with its confidence.
     */
    data class Predictions(
        @SerializedName("android_confidence")
        val confidence: Int,
        @SerializedName("type")
        val type: String
    )
}

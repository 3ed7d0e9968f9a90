/*
 * Describes one alert and implements Serializable; only its options list may be null.
 */
package com.talvario.drivewell.api.response

import java.io.Serializable

data class AlertResponse (
    val alertId: Int,
    val tagMac:String,
    val expiryDateTime:String,
    val expectingResponse:Boolean,
    val heading:String,
    val body: String,
    val options:List<Option>? //optional
):Serializable

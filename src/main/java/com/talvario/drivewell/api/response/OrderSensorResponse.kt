/*
 * Carries a description and whether a sensor was ordered; both fields default to null.
 */
package com.talvario.drivewell.api.response

data class OrderSensorResponse(
    var description: String? = null,
    var sensorOrdered: Boolean? = null
)

/*
 * Groups a numeric code, a message and an AlertSettings value, none of which may be null.
 */
package com.talvario.drivewell.api.response

data class RespondAlertResponse(
    val code: Int,
    val message: String,
    val alertSettings: AlertSettings

)

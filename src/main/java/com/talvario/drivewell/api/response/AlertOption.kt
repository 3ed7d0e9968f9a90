/*
 * One alert choice: label text, numeric response code and a display flag.
 */
package com.talvario.drivewell.api.response

data class AlertOption (
    val text: String,
    val responseCode: Int,
    val display: Boolean
)

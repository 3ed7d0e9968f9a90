/*
 * Alert settings text; options default to null and stay reassignable.
 */
package com.talvario.drivewell.api.response

data class AlertSettings(
    val currentText: String,
    val valid: String,
    var options: List<AlertOption>? = null)

/*
 * Wraps a single response code sent as a setting choice.
 */
package com.talvario.drivewell.api.request

data class SettingRequest (
    val responseCode: Int
)

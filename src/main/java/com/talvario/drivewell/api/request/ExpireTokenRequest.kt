/*
 * Names the user, token and device for a token expiry call.
 */
package com.talvario.drivewell.api.request

data class ExpireTokenRequest(
    val userId : String,
    val token: String,
    val deviceId: String
)

/*
 * Bundles a token with the user and device ids, all strings.
 */
package com.talvario.drivewell.api.request

data class UpsertTokenRequest(
    val userId: String,
    val token: String,
    val deviceId: String
)

/*
 * Shape of a server error JSON body: error_code is required for decoding, while message and
 * details default to null.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ServerErrorResponse(
    @SerialName("error_code") val errorCode: Int,
    @SerialName("error_message") val errorMessage: String? = null,
    @SerialName("error_details") val errorDetails: String? = null,
)

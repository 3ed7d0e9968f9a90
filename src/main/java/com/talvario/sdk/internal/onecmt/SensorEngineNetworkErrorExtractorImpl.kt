/*
 * Turns a Throwable into a sensorengine NetworkError, keeping the HTTP code and message only when
 * the throwable is a ServerError.
 */
package com.talvario.sdk.internal.onecmt

import sensorengine.NetworkError
import sensorengine.NetworkErrorExtractor
import com.talvario.mobilesdk.core.api.generic.error.ServerError

internal class SensorEngineNetworkErrorExtractorImpl : NetworkErrorExtractor {
    override fun extractError(t: Throwable): NetworkError {
        if (t is ServerError) {
            return NetworkError(
                httpCode = t.httpErrorCode,
                message = t.httpErrorMessage
            )
        }

        // Any other throwable gives code 0 with a null message.
        return NetworkError(0, null)
    }

}

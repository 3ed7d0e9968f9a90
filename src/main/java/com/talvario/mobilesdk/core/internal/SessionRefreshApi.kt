package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The path is relative, so it resolves against the base URL of the HTTP client that builds this
 * interface.
 */
interface SessionRefreshApi {
    @POST("/mobile/v3/refresh_session")
    suspend fun refreshSession(@Body sessionIdRefreshRequest: SessionIdRefreshRequest): SessionIdRefreshResponse
}

package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest;
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshResponse;
import http.Body;
import http.Post;
import kotlin.coroutines.Continuation;

/**
 * The path is relative, so it resolves against the base URL of the HTTP client that builds this
 * interface.
 */
public interface SessionRefreshApi {
    @Post("/mobile/v3/refresh_session")
    Object refreshSession(@Body SessionIdRefreshRequest sessionIdRefreshRequest, Continuation<? super SessionIdRefreshResponse> continuation);
}

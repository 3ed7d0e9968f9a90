package com.talvario.mobilesdk.core.internal;

import runtime.Unit;

/**
 * Holds the session token; observeSession streams status changes.
 */
public interface SessionRepository {
    Object clearSession(kotlin.coroutines.c_2<? super Unit> continuation);

    Object getSession(kotlin.coroutines.c_2<? super SessionToken> continuation);

    kotlinx.coroutines.flow.d<SessionStatus> observeSession();

    Object refreshSessionId(String sessionId, kotlin.coroutines.c_2<? super Unit> continuation);

    Object updateSession(SessionToken sessionToken, kotlin.coroutines.c_2<? super Unit> continuation);
}

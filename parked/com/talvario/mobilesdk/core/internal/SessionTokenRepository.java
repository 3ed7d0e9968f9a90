package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;
import runtime.Unit;

/**
 * The session token source sits above the DAO, with suspend reads and writes plus an observable
 * flow.
 */
public interface SessionTokenRepository {
    Object clearSessionToken(Continuation<? super Unit> continuation);

    Object getSessionToken(Continuation<? super SessionToken> continuation);

    kotlinx.coroutines.flow.d<SessionToken> observeSessionToken();

    Object saveSessionToken(SessionToken sessionToken, Continuation<? super Unit> continuation);
}

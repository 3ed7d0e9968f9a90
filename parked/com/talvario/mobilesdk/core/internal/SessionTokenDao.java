package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;
import kotlin.coroutines.Continuation;
import runtime.Unit;

/**
 * Persistence for the stored session token. Clearing and inserting suspend; observing yields a
 * flow.
 */
public interface SessionTokenDao {
    Object clearSessionToken(Continuation<? super Unit> continuation);

    Object insertSessionToken(SessionTokenEntity entity, Continuation<? super Unit> continuation);

    /**
     * Each time the stored token entity changes, observers receive the new value.
     */
    kotlinx.coroutines.flow.d<SessionTokenEntity> observeSessionToken();
}

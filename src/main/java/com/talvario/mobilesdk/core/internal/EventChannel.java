/*
 * Bridges emitters and collectors of AuthUserProfile events through one shared flow, which
 * collectors see only in read-only form.
 */
package com.talvario.mobilesdk.core.internal;


import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class EventChannel implements EventSource2, EventSink {

    /**
     * No replay and no buffer: emit suspends until every current subscriber has taken the value,
     * and the value is lost when none are subscribed.
     */
    private final kotlinx.coroutines.flow.MutableSharedFlow<AuthUserProfile> events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    @Override
    public kotlinx.coroutines.flow.Flow<AuthUserProfile> getEvents() {
        return kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.events);
    }

    @Override
    public Object emitEvent(AuthUserProfile profile, kotlin.coroutines.Continuation<? super Unit> continuation) {
        Object result = this.events.emit(profile, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

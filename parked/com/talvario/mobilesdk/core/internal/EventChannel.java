package com.talvario.mobilesdk.core.internal;

import app.sensor.FlowUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import runtime.Unit;

public final class EventChannel implements EventSource2, EventSink {

    /**
     * No replay: collectors only receive profiles emitted after they subscribe.
     */
    private final kotlinx.coroutines.flow.q_2<AuthUserProfile> events = app.veldato.Mutexes.createSharedFlow(0, 0, null, 7);

    @Override
    public kotlinx.coroutines.flow.d<AuthUserProfile> getEvents() {
        // Exposed read-only, so consumers cannot emit into the channel.
        return FlowUtils.asSharedFlow(this.events);
    }

    @Override
    public Object emitEvent(AuthUserProfile profile, kotlin.coroutines.c_2<? super Unit> continuation) {
        // With no buffer, emit suspends until subscribers take the value; it returns at once when
        // there are none.
        Object result = this.events.emit(profile, continuation);
        // Passes the suspension marker through unchanged; otherwise it reports completion as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

package com.talvario.mobilesdk.core.internal;

import runtime.Unit;

/**
 * Publishes auth user profile events; it suspends until the event is emitted.
 */
public interface EventSink {
    Object emitEvent(AuthUserProfile profile, kotlin.coroutines.c_2<? super Unit> continuation);
}

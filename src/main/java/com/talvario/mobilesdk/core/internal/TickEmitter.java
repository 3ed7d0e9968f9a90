/*
 * Publishes elapsed-time ticks from tick() to collectors of observeElapsedTime() through one
 * shared flow. Late collectors see only ticks emitted after they subscribe.
 */
package com.talvario.mobilesdk.core.internal;

import kotlinx.coroutines.channels.BufferOverflow;

public final class TickEmitter implements TickSink, TickerSource {

    // Keeps only the latest tick; older ones are dropped.
    private final kotlinx.coroutines.flow.MutableSharedFlow<Long> ticks = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    @Override
    public kotlinx.coroutines.flow.Flow<Long> observeElapsedTime() {
        return this.ticks;
    }

    public final kotlinx.coroutines.flow.MutableSharedFlow<Long> tickFlow() {
        return this.ticks;
    }

    @Override
    public void tick(long elapsedRealtime) {
        // tryEmit never suspends, and with the one-slot DROP_OLDEST buffer it always succeeds; a
        // slow collector skips intermediate ticks.
        this.ticks.tryEmit(Long.valueOf(elapsedRealtime));
    }
}

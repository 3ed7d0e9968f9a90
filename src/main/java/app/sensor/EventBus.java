/*
 * Event bus for StateTransition values: publish pushes into a shared flow and getEvents exposes a
 * read-only view of that same flow.
 */
package app.sensor;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class EventBus implements StateChanger {
    /**
     * Replay 0 and one extra buffer slot with DROP_OLDEST: tryEmit never suspends or fails, and a
     * slow collector loses the oldest buffered transition. With no collectors, emitted values are
     * not kept.
     */
    public final MutableSharedFlow eventChannel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    public final kotlinx.coroutines.flow.Flow<StateTransition> eventFlow = kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.eventChannel);

    @Override
    public final kotlinx.coroutines.flow.Flow<StateTransition> getEvents() {
        return this.eventFlow;
    }

    @Override
    public final void publish(StateTransition stateTransition) {
        this.eventChannel.tryEmit(stateTransition);
    }
}

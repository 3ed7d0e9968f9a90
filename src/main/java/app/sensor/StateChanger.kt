package app.sensor

import kotlinx.coroutines.flow.Flow

interface StateChanger {
    val events: Flow<StateTransition>

    fun publish(stateTransition: StateTransition)
}

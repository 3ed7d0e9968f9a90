package app.sensor

import kotlinx.coroutines.flow.Flow

interface StandbyState {
    val standbyFlow: Flow<Boolean>
}

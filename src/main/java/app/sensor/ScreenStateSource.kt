package app.sensor

import kotlinx.coroutines.flow.Flow

interface ScreenStateSource {
    fun observeScreenState(interval: Long): Flow<ScreenState>
}

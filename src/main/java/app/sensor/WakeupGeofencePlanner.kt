package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PlantState
import kotlinx.coroutines.flow.Flow

/** Plants the wakeup geofence while [run] is running and reports how far planting has got. */
interface WakeupGeofencePlanner {
    fun asFlow(): Flow<PlantState>

    suspend fun run()
}

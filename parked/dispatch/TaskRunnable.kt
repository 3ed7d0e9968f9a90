package dispatch

import app.sensor.AccelerometerDao
import app.sensor.ActivityDao
import app.sensor.BluetoothDataDao
import app.sensor.ClientEventDao
import app.sensor.DeviceContextDao2
import app.sensor.EventDao
import app.sensor.GeofenceDao
import app.sensor.GravityDao
import app.sensor.GyroscopeDao
import app.sensor.InfractionDao2
import app.sensor.LocationDao2
import app.sensor.MagnetometerDao
import app.sensor.PressureDao
import app.sensor.QuaternionDataDao
import app.sensor.SignificantMotionDao
import app.sensor.StateDataDao
import app.sensor.UserAccelerationDao

import androidx.lifecycle.DispatchQueue

import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolderBind3
import com.talvario.sdk.DeviceEventsManager
import com.talvario.sdk.tuple.DeviceEventTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Persisted
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.DataStoreImpl
import com.uber.rxdogtag.c_2

import events.Event
import events.EventSource

/**
 * Runs one of several jobs chosen by type. target and argument are cast to what that job expects,
 * so a mismatch throws ClassCastException only when run is called.
 */
class TaskRunnable(
    private val target: Any?,
    private val type: Int,
    private val argument: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any type outside 1 to 5, including 0 and negative values, falls to the last branch.
        when (type) {
            1 -> {
                val dispatchQueue = target as DispatchQueue
                val runnable = argument as Runnable
                // offer returns false when the queue is full; throwing keeps the runnable from
                // being dropped without notice.
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                // Drains right after the offer so the newly queued runnable is picked up.
                dispatchQueue.drainQueue()
            }
            2 -> TripAdapterViewHolderBind3.run(target as TripAdapterViewHolder, argument as Drive)
            3 -> DeviceEventsManager.handleDeviceEvent(target as DeviceEventsManager, argument as DeviceEventTuple)
            4 -> {
                val dispatcher = target as EventSource.Dispatcher
                val event = argument as Event
                // The event goes to the listener the dispatcher holds at this moment, on whichever
                // thread runs this runnable.
                dispatcher.listener.onEvent(event)
            }
            5 -> {
                // Keys are data classes, and each value holds records of exactly that class; the
                // unchecked casts below rely on this pairing.
                val groups = target as Map<Class<*>, List<Persisted>>
                val dataStore = argument as DataStoreImpl
                // Stores each group of records with the DAO matching its data class.
                for ((key, value) in groups) {
                    val database: SensorEngineDatabase = dataStore.database
                    // Keys match by exact class, so a subclass of a listed class reaches the
                    // throwing branch. Groups iterated before it are already inserted.
                    when (key) {
                        AccelerometerData::class.java -> {
                            val dao: AccelerometerDao = database.accelerometerDao()
                            // The spread copies the list into an array, so a whole group goes to
                            // the DAO in one insert call. An empty list makes a call with no
                            // records.
                            dao.insert(*(value as List<AccelerometerData>).toTypedArray())
                        }
                        ActivityRecognitionData::class.java -> {
                            val dao: ActivityDao = database.activityDao()
                            dao.insert(*(value as List<ActivityRecognitionData>).toTypedArray())
                        }
                        BluetoothData::class.java -> {
                            val dao: BluetoothDataDao = database.bluetoothDataDao()
                            dao.insert(*(value as List<BluetoothData>).toTypedArray())
                        }
                        ClientEventData::class.java -> {
                            val dao: ClientEventDao = database.clientEventDao()
                            dao.insert(*(value as List<ClientEventData>).toTypedArray())
                        }
                        DeviceContextData::class.java -> {
                            val dao: DeviceContextDao2 = database.deviceContextDao()
                            dao.insert(*(value as List<DeviceContextData>).toTypedArray())
                        }
                        EventData::class.java -> {
                            val dao: EventDao = database.eventDao()
                            dao.insert(*(value as List<EventData>).toTypedArray())
                        }
                        GeofenceData::class.java -> {
                            val dao: GeofenceDao = database.geofenceDao()
                            dao.insert(*(value as List<GeofenceData>).toTypedArray())
                        }
                        GravityData::class.java -> {
                            val dao: GravityDao = database.gravityDao()
                            dao.insert(*(value as List<GravityData>).toTypedArray())
                        }
                        GyroscopeData::class.java -> {
                            val dao: GyroscopeDao = database.gyroscopeDao()
                            dao.insert(*(value as List<GyroscopeData>).toTypedArray())
                        }
                        InfractionData::class.java -> {
                            val dao: InfractionDao2 = database.infractionDao()
                            dao.insert(*(value as List<InfractionData>).toTypedArray())
                        }
                        LocationData::class.java -> {
                            val dao: LocationDao2 = database.locationDao()
                            dao.insert(*(value as List<LocationData>).toTypedArray())
                        }
                        MagnetometerData::class.java -> {
                            val dao: MagnetometerDao = database.magnetometerDao()
                            dao.insert(*(value as List<MagnetometerData>).toTypedArray())
                        }
                        PressureData::class.java -> {
                            val dao: PressureDao = database.pressureDao()
                            dao.insert(*(value as List<PressureData>).toTypedArray())
                        }
                        QuaternionData::class.java -> {
                            val dao: QuaternionDataDao = database.quaternionDataDao()
                            dao.insert(*(value as List<QuaternionData>).toTypedArray())
                        }
                        SignificantMotionData::class.java -> {
                            val dao: SignificantMotionDao = database.significantMotionDao()
                            dao.insert(*(value as List<SignificantMotionData>).toTypedArray())
                        }
                        StateData::class.java -> {
                            val dao: StateDataDao = database.stateDataDao()
                            dao.insert(*(value as List<StateData>).toTypedArray())
                        }
                        UserAccelerationData::class.java -> {
                            val dao: UserAccelerationDao = database.userAccelerationDao()
                            dao.insert(*(value as List<UserAccelerationData>).toTypedArray())
                        }
                        else -> throw IllegalStateException("Unhandled data class " + key.simpleName)
                    }
                }
            }
            else -> (target as c_2).c.onNext(argument)
        }
    }
}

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

import kotlin.coroutines.EmptyCoroutineContext

import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder
import com.talvario.drivewell.ui.adapters.MapImageCallback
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
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize

import io.reactivex.Observer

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
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                val dispatchQueue = target as androidx.lifecycle.DispatchQueue
                val runnable = argument as Runnable
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                dispatchQueue.dispatchAndEnqueue(EmptyCoroutineContext, runnable)
            }
            2 -> MapImageCallback.showEmptyMapPlaceholder(target as TripAdapterViewHolder, argument as Drive)
            3 -> DeviceEventsManager.handleDeviceEvent(target as DeviceEventsManager, argument as DeviceEventTuple)
            4 -> {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val event = argument as VideoSize
                dispatcher.videoSizeChanged(event)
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
                            dao.insertAll(*(value as List<AccelerometerData>).toTypedArray())
                        }
                        ActivityRecognitionData::class.java -> {
                            val dao: ActivityDao = database.activityDao()
                            dao.insertActivities(*(value as List<ActivityRecognitionData>).toTypedArray())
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
                            dao.insertAll(*(value as List<DeviceContextData>).toTypedArray())
                        }
                        EventData::class.java -> {
                            val dao: EventDao = database.eventDao()
                            dao.insertEvents(*(value as List<EventData>).toTypedArray())
                        }
                        GeofenceData::class.java -> {
                            val dao: GeofenceDao = database.geofenceDao()
                            dao.insertAll(*(value as List<GeofenceData>).toTypedArray())
                        }
                        GravityData::class.java -> {
                            val dao: GravityDao = database.gravityDao()
                            dao.insertAll(*(value as List<GravityData>).toTypedArray())
                        }
                        GyroscopeData::class.java -> {
                            val dao: GyroscopeDao = database.gyroscopeDao()
                            dao.insertAll(*(value as List<GyroscopeData>).toTypedArray())
                        }
                        InfractionData::class.java -> {
                            val dao: InfractionDao2 = database.infractionDao()
                            dao.insert(*(value as List<InfractionData>).toTypedArray())
                        }
                        LocationData::class.java -> {
                            val dao: LocationDao2 = database.locationDao()
                            dao.insertAll(*(value as List<LocationData>).toTypedArray())
                        }
                        MagnetometerData::class.java -> {
                            val dao: MagnetometerDao = database.magnetometerDao()
                            dao.insertAll(*(value as List<MagnetometerData>).toTypedArray())
                        }
                        PressureData::class.java -> {
                            val dao: PressureDao = database.pressureDao()
                            dao.insertAll(*(value as List<PressureData>).toTypedArray())
                        }
                        QuaternionData::class.java -> {
                            val dao: QuaternionDataDao = database.quaternionDataDao()
                            dao.insertQuaternions(*(value as List<QuaternionData>).toTypedArray())
                        }
                        SignificantMotionData::class.java -> {
                            val dao: SignificantMotionDao = database.significantMotionDao()
                            dao.insertAll(*(value as List<SignificantMotionData>).toTypedArray())
                        }
                        StateData::class.java -> {
                            val dao: StateDataDao = database.stateDataDao()
                            dao.insertStates(*(value as List<StateData>).toTypedArray())
                        }
                        UserAccelerationData::class.java -> {
                            val dao: UserAccelerationDao = database.userAccelerationDao()
                            dao.insertAll(*(value as List<UserAccelerationData>).toTypedArray())
                        }
                        else -> throw IllegalStateException("Unhandled data class " + key.simpleName)
                    }
                }
            }
            else -> (target as Observer<Any>).onNext(argument as Any)
        }
    }
}

/*
 * Builds one of eleven dependencies from a single wrapped provider, with the choice fixed by index
 * at construction. Each call to get reads the provider once and casts the value to the type its
 * branch expects. It then either returns that value or wraps it in a new object, so the
 * constructing branches yield a fresh instance on every call.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import com.google.android.gms.location.ActivityRecognition
import com.dratetec.mobilesdk.sensorengine.internal.AndroidTriggerSensorWrapper
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatUploadSchedulerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class SensorModuleFactory(val provider: javax.inject.Provider<*>, val index: Int) : dagger.internal.Factory<Any> {

    /**
     * With no arguments the index is 6, so the activity tracker listener is returned as is.
     */
    constructor() : this(DetectedActivityTrackerFactory.Holder.INSTANCE, 6)

    // The index selects which dependency is built from the wrapped provider.
    override fun get(): Any? {
        // A provider value of the wrong type throws ClassCastException; any index outside 0 to 9
        // falls through to the else branch.
        return when (index) {
            0 -> provider.get() as LocationPermissionProvider
            1 -> {
                val context = provider.get() as Context
                NotificationChecker(NotificationManagerCompat.from(context))
            }
            2 -> {
                val context = provider.get() as Context
                ActivityRecognition.getClient(context)
            }
            3 -> {
                val workManager = provider.get() as WorkManager
                HeartbeatUploadSchedulerImpl(workManager)
            }
            4 -> {
                val dispatcherProvider = provider.get() as DispatcherProvider2
                // SupervisorJob keeps a failed child coroutine from cancelling its siblings or the
                // scope itself.
                CoroutineScope(dispatcherProvider.mainDispatcher.plus(SupervisorJob()).plus(SensorEngineExceptionHandler()))
            }
            5 -> {
                val sensorManager = provider.get() as SensorManager
                SensorAvailabilityChecker(sensorManager)
            }
            6 -> provider.get() as Listener
            7 -> {
                val dataSources = provider.get() as SensorDataSources
                // Throws NullPointerException when the data sources hold no tracker.
                dataSources.tracker!!
            }
            8 -> {
                val sensorEventSource = provider.get() as SensorProvider
                SensorEventConverter(sensorEventSource)
            }
            9 -> provider.get() as AndroidTriggerSensorWrapper
            else -> {
                val workManager = provider.get() as WorkManager
                DailyHeartbeatScheduler(workManager)
            }
        }
    }

}

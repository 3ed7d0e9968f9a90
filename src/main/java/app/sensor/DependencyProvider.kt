/*
 * Returns one dependency chosen by the index fixed at construction. Each call to get pulls an
 * object from the wrapped supplier, casts it to the type that index expects, and either returns it
 * or builds a value from it. A given instance therefore always serves the same kind of value. A
 * supplier that yields a different type makes the cast throw ClassCastException.
 */
package app.sensor

import android.content.ContentResolver
import android.content.Context
import javax.inject.Provider as Supplier
import javax.inject.Provider
import androidx.work.WorkManager
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.AndroidSensorProvider
import com.dratetec.mobilesdk.sensorengine.internal.GoogleActivityWrapper

class DependencyProvider(
    val provider: Supplier<Any?>,
    val index: Int
) : Provider<Any> {
    override fun get(): Any = when (index) {
        0 -> {
            val obj = provider.get() as InternalEngineConfiguration
            val config = obj.internalNotificationConfiguration
            // Dagger's check throws if the configuration holds no notification configuration, so
            // this branch never returns null.
            dagger.internal.Preconditions.checkNotNullFromProvides(config)
            config
        }
        1 -> {
            val obj = provider.get() as PermissionStateStore
            obj
        }
        2 -> {
            val obj = provider.get() as Gson
            obj
        }
        3 -> {
            val obj = provider.get() as GoogleActivityWrapper
            obj
        }
        4 -> {
            val obj = provider.get() as SensorDataSources
            val sink = obj.getSink()
            dagger.internal.Preconditions.checkNotNullFromProvides(sink)
            sink
        }
        5 -> {
            val obj = provider.get() as ContentResolver
            // A new checker is built on every call, because nothing here caches results.
            LocationModeChecker(obj)
        }
        6 -> {
            val obj = provider.get() as BuildMaster
            ActivityRecognitionAdapter(obj)
        }
        7 -> {
            val obj = provider.get() as AndroidSensorProvider
            obj
        }
        else -> {
            // Every index outside 0 to 7, negatives included, ends here and expects the supplier
            // to yield a Context.
            val obj = provider.get() as Context
            WorkManager.getInstance(obj)
        }
    }
}

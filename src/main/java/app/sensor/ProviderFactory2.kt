/*
 * Acts as a single Provider that builds one of six kinds of result, chosen by providerId, from the
 * two wrapped providers. Each get calls the wrapped providers again and, except for id 1,
 * constructs a new object. Each branch casts the supplied values to the types it needs, so the
 * providers must match the id or get throws ClassCastException.
 */
package app.sensor

import android.content.pm.PackageManager
import android.os.Build
import javax.inject.Provider as Supplier
import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.SafeInternalEngine
import com.dratetec.mobilesdk.sensorengine.internal.WarmupStateFactory

class ProviderFactory2(
    private val firstProvider: Supplier<*>,
    private val secondProvider: Supplier<*>,
    private val providerId: Int
) : Provider<Any?> {
    override fun get(): Any? {
        return when (providerId) {
            0 -> SafeInternalEngine(
                engine = firstProvider.get() as SensorStore,
                context = secondProvider.get() as DispatcherProvider2
            )
            1 -> {
                // Id 1 constructs nothing and instead returns a supplied value: from the second
                // provider on API 30 and above, and from the first below that. For example, SDK 29
                // uses the first.
                if (Build.VERSION.SDK_INT >= 30) secondProvider.get() as CountProvider else firstProvider.get() as CountProvider
            }
            2 -> AutoRevokeChecker(
                packageManager = firstProvider.get() as PackageManager,
                applicationInfoProvider = secondProvider.get() as VersionProvider
            )
            3 -> TupleEmitter(
                tupleSink = firstProvider.get() as TupleHandler,
                coroutineScope = secondProvider.get() as kotlinx.coroutines.CoroutineScope
            )
            4 -> WarmupStateFactory(
                sensorChecker = firstProvider.get() as SensorChecker,
                configProvider = secondProvider.get() as CurrentConfigProvider
            )
            else -> TimestampResolver(
                timeProvider = firstProvider.get() as TimeProvider2,
                filterEngineTimeProvider = secondProvider.get() as FilterEngineClock
            )
        }
    }
}

/*
 * Builds one of several sensor-engine components chosen by the kind code, each from two injected
 * providers. Kinds 0 to 6 match explicitly and any other value takes the ContextFileStore branch.
 * Provider values are cast to the constructor's parameter types, so a provider of the wrong type
 * fails with ClassCastException only when get() runs. Kind 4 returns one provider's value instead
 * of constructing anything, and kind 5 passes the database provider itself rather than its value.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.AndroidSensorProvider
import com.dratetec.mobilesdk.sensorengine.internal.ContextFileStore
import com.dratetec.mobilesdk.sensorengine.internal.DataStoreImpl
import com.dratetec.mobilesdk.sensorengine.internal.StateTimeoutCollector
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.WakeupManagerImpl
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class ComponentFactory(
    val primaryProvider: Provider<*>,
    val secondaryProvider: Provider<*>,
    val kind: Int,
) : Factory<Any> {

    /**
     * Pairs the given provider with the ActivityRetryPolicy singleton, so kind 0 builds a
     * RetryingActivitySource.
     */
    constructor(primary: Provider<*>) : this(primary, ActivityRetryPolicyProvider.Instance.INSTANCE, 0)
    /**
     * Pairs a TripleInputFactory with the NullSessionSourceProvider singleton under kind 4, so
     * get() returns the factory's value on API 30 and above and the null-session provider's value
     * below that.
     */
    constructor(processExitDetailProvider: TripleInputFactory) : this(
        processExitDetailProvider,
        NullSessionSourceProvider.InstanceHolder.INSTANCE,
        4
    )

    /**
     * No instance is cached: each call resolves the providers again, and every branch except kind
     * 4 constructs a new object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        return when (this.kind) {
            0 -> {
                val dataSource = this.primaryProvider.get() as SensorDataSource
                val retryPolicy = this.secondaryProvider.get() as ActivityRetryPolicy
                RetryingActivitySource(
                    dataSource,
                    retryPolicy,
                )
            }
            1 -> {
                val sensorChecker = this.primaryProvider.get() as SensorChecker
                val currentConfigProvider = this.secondaryProvider.get() as CurrentConfigProvider
                SensorGate(
                    sensorChecker,
                    currentConfigProvider,
                )
            }
            2 -> {
                val sensorManager = this.primaryProvider.get() as SensorManager
                val handlerSource = this.secondaryProvider.get() as HandlerSource
                AndroidSensorProvider(
                    sensorManager,
                    handlerSource,
                )
            }
            3 -> {
                val coroutineScope = this.primaryProvider.get() as kotlinx.coroutines.CoroutineScope
                val sensorStateHub = this.secondaryProvider.get() as SensorStateHub
                WakeupManagerImpl(
                    coroutineScope,
                    sensorStateHub,
                )
            }
            // Only the provider for the running release is resolved; API 30 is Android 11, and
            // either value must be a SnapshotSource.
            4 -> {
                (if (Build.VERSION.SDK_INT >= 30) {
                    this.primaryProvider.get()
                } else {
                    this.secondaryProvider.get()
                }) as SnapshotSource
            }
            5 -> {
                val dispatcherProvider = this.secondaryProvider.get() as DispatcherProvider2
                // Only the dispatcher is resolved here; the database provider is handed over
                // unresolved, so this call obtains no database instance.
                DataStoreImpl(
                    this.primaryProvider as Provider<SensorEngineDatabase>,
                    dispatcherProvider,
                )
            }
            6 -> {
                val timeProvider = this.primaryProvider.get() as TimeProvider2
                val dispatcherProvider = this.secondaryProvider.get() as CoroutineScope
                StateTimeoutCollector(
                    timeProvider,
                    dispatcherProvider,
                )
            }
            else -> {
                // Reached for every kind outside 0 to 6, building a ContextFileStore with the
                // fixed name "uploads".
                val context = this.primaryProvider.get() as Context
                val dispatcherProvider = this.secondaryProvider.get() as DispatcherProvider2
                ContextFileStore(
                    context,
                    "uploads",
                    dispatcherProvider,
                )
            }
        }
    }
}

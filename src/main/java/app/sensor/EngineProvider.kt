/*
 * Dagger Factory that serves one of four bindings, chosen by a fixed selector, from three untyped
 * Providers whose meaning depends on that selector. Each get() casts the providers or their values
 * to what the chosen branch expects. Wiring a provider of the wrong type to a selector therefore
 * fails with a ClassCastException only when get() runs.
 */
package app.sensor

import dagger.internal.Preconditions
import dagger.internal.Factory
import sensorengine.EngineMode
import sensorengine.NetworkErrorExtractor
import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.ClientEventUploader
import com.dratetec.mobilesdk.sensorengine.internal.ModelDownloadSchedulerImpl
import com.dratetec.mobilesdk.sensorengine.internal.UploadProcessorImpl
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

// The selector picks which binding this factory provides
class EngineProvider
    constructor(
        private val primaryProvider: Provider<*>,
        private val secondaryProvider: Provider<*>,
        private val tertiaryProvider: Provider<*>,
        private val selector: Int
    ) : Factory<Any> {
        // Fixes selector 2 and the two singleton factories as the mode-specific alternatives, so
        // only the configuration provider varies.
        constructor(configurationProvider: Provider<*>) : this(
            configurationProvider,
            FilterConfigFactoryProvider.Holder.INSTANCE,
            FilterEngineConfigProviderFactory.Instance.INSTANCE,
            2
        )

        @Suppress("UNCHECKED_CAST")
        override fun get(): Any =
            when (selector) {
                // The second provider is passed itself, not its value, so EngineConfig is resolved
                // by the scheduler whenever it asks.
                0 ->
                    ModelDownloadSchedulerImpl(primaryProvider.get() as ModelDownloadTriggers, secondaryProvider as Provider<EngineConfig>, tertiaryProvider.get() as DispatcherProvider)
                // The database provider is likewise passed unresolved.
                1 ->
                    UploadProcessorImpl(primaryProvider.get() as RawUploader, secondaryProvider.get() as NetworkErrorExtractor, tertiaryProvider as Provider<SensorEngineDatabase>)
                2 -> {
                    val configurator = with(primaryProvider.get() as InternalEngineConfiguration) {
                        // TrueMotionMode takes the second provider and OneCmtMode the third. The
                        // when is exhaustive over EngineMode, so adding a mode requires a branch
                        // here.
                        when (this.sensorEngineMode) {
                            EngineMode.TrueMotionMode -> secondaryProvider.get()
                            is EngineMode.OneCmtMode -> tertiaryProvider.get()
                        }
                    } as SessionFactory3
                    // Applies Dagger's non-null rule for provided values before returning the
                    // configurator.
                    Preconditions.checkNotNullFromProvides(configurator)
                    configurator
                }
                else ->
                    ClientEventUploader(primaryProvider as Provider<SensorEngineDatabase>, secondaryProvider.get() as ClientEventFactory, tertiaryProvider.get() as RateScaler)
            }
    }

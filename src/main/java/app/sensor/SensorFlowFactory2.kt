/*
 * A provider that, on each get(), pulls a context, a handler, a delegate and a filter-engine
 * holder from its suppliers. It then creates a sensor flow through SensorFlowFactory and
 * initializes it at INFO log level with a new LogItFlowLogger before returning it.
 */
package app.sensor

import android.content.Context
import javax.inject.Provider as Supplier
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import dagger.internal.InstanceFactory
import javax.inject.Provider

class SensorFlowFactory2(
    contextProvider: InstanceFactory<Context>,
    private val handlerProvider: Supplier<HandlerSource>,
    delegateProvider: CompositeFactory,
    private val filterEngineIFAccessorProvider: Supplier<FilterEngineHolder>
) : Provider<Any> {
    private val contextProvider: Provider<*> = contextProvider
    private val delegateProvider: Supplier<SensorFlowDelegate>

    init {
        // The composite factory is taken untyped and cast here, so a wrong delegate type shows up
        // only when get() casts the value it supplies.
        this.delegateProvider = delegateProvider as Supplier<SensorFlowDelegate>
    }

    override fun get(): Any {
        val factory = SensorFlowFactory()

        val context = contextProvider.get() as Context
        val handler = (handlerProvider.get() as HandlerSource)
        val logItFlowLogger = LogItFlowLogger()
        val sensorFlowDelegate = delegateProvider.get() as SensorFlowDelegate
        val iFAccessor = filterEngineIFAccessorProvider.get() as FilterEngineHolder

        val sensorFlow = factory.create()
        // init runs before the flow is returned, so this provider never hands out an uninitialized
        // instance.
        sensorFlow.init(
            context,
            handler,
            SensorFlowLogLevel.INFO,
            logItFlowLogger,
            sensorFlowDelegate,
            iFAccessor
        )
        return sensorFlow
    }
}

package app.sensor

import sensorengine.SdkConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class SdkConfigFlowHolder(scope: CoroutineScope, sdkConfiguration: SdkConfiguration) : IConfigFlowHolder {

    /**
     * Starts from an empty map, so readers see no values until the first update arrives; the flow
     * lives as long as the scope.
     */
    private val configFlow = FlowUtils.stateIn(sdkConfiguration.getConfigUpdates(), scope, kotlinx.coroutines.flow.z_2.a_2.a, emptyMap<String, Any?>())

    /**
     * The flow of SDK configuration values.
     */
    override fun getConfigFlow(): StateFlow<Map<String, Any?>> = configFlow

}

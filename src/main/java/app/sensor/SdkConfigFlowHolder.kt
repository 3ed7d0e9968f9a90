/*
 * Turns the SDK configuration update stream into a StateFlow shared in the given scope. Eagerly
 * starts collecting at construction, and readers see an empty map until the first update arrives.
 */
package app.sensor

import kotlinx.coroutines.flow.stateIn
import sensorengine.SdkConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class SdkConfigFlowHolder(scope: CoroutineScope, sdkConfiguration: SdkConfiguration) : IConfigFlowHolder {

    private val configFlow = sdkConfiguration.getConfigUpdates().stateIn(scope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyMap<String, Any?>())

    /**
     * The flow of SDK configuration values.
     */
    override fun getConfigFlow(): StateFlow<Map<String, Any?>> = configFlow

}

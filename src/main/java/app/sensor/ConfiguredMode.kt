/*
 * Bundles a named mode's parameters, its transition flow and wakeup flag.
 */
package app.sensor

data class ConfiguredMode(
    val name: String,
    val modeConfigParams: ModeConfigParams,
    val stateTransition: kotlinx.coroutines.flow.Flow<StateTransition>,
    val usesWakeup: Boolean,
)

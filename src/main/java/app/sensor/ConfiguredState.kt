/*
 * Describes one configured engine state: its collector and processor setups, its flags, and a
 * function that picks the next transition from incoming data.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

data class ConfiguredState(
    val stateName: String,
    val collectorConfigurations: Set<BaseConfiguration>,
    val processorConfigurations: Set<RecordingState>,
    val stateConfigParams: StateConfigParams,
    val isDriving: Boolean,
    val isWakeful: Boolean,
    val isForeground: Boolean,
    val nextState: (BaseData) -> StateTransition?,
) {
    /**
     * The nextState lambda is left out, and trimMargin plus the newline removal puts everything on
     * one line. Data-class equality still compares the lambda, by reference.
     */
    override fun toString(): String {
        return """ConfiguredState(
        |stateName=$stateName,
        |collectorConfigurations=$collectorConfigurations,
        |processorConfigurations=$processorConfigurations,
        |stateConfigParams=$stateConfigParams, isDriving=$isDriving,
        |isWakeful=$isWakeful,
        |isForeground=$isForeground
        |)""".trimMargin().replace("\n", "")
    }
}

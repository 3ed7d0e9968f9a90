/*
 * Pairs a filter configuration with a flag that enables sensor collection.
 */
package app.sensor

import sensorengine.FilterConfig

data class FilterEngineConfigParams(
    val filterEngineConfig: FilterConfig,
    val enableSensorCollection: Boolean
)

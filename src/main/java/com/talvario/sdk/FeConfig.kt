/*
 * Immutable holder of filter-engine options: sensor enable flags, a raw-data flag, a JSON tree, a
 * default sample rate and a gyro format, all defaulting to off, null or zero.
 */
package com.talvario.sdk

data class FeConfig(

    // flags
    val enableGyro: Boolean = false,
    val enableMag: Boolean = false,
    val enablePressure: Boolean = false,
    val enableGrav: Boolean = false,

    val enableRawData: Boolean = false,

    // a string in json format
    val jsonTree: String? = null,

    val defaultSampleRate: Int = 0,

    val gyroDataFormatString: String? = null,
)

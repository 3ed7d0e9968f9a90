package com.dratetec.mobilesdk.sensorengine.internal

enum class PipelineConfig {
    DEFAULT,
    DUAL,
    UNIFIED,
}

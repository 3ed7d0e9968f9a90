package com.dratetec.mobilesdk.sensorengine.internal

enum class RequestedMode {
    StateChangeEvent,
    ManualRequest,
    UbiOrNoloRequest,
    PauseRequest,
}

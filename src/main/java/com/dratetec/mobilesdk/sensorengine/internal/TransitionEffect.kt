package com.dratetec.mobilesdk.sensorengine.internal

/**
 * What a state transition does to the drive: nothing, start one or end one.
 */
enum class TransitionEffect {
    NO_CHANGE,
    START_DRIVE,
    END_DRIVE,
}

package com.dratetec.mobilesdk.sensorengineinterface.internal

/**
 * Driving state set by hand through the ManualStateManager.
 */
enum class DrivingState {
    DRIVING,
    NOT_DRIVING,
}

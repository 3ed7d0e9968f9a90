package sensorengine

import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState

/**
 * Lets the host set the driving state by hand.
 */
interface ManualStateManager {
    fun setDrivingState(state: DrivingState)
}

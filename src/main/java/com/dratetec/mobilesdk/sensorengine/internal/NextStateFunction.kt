package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.isOnFoot
import app.sensor.LogDispatcher
import app.sensor.NoloCooldownKey
import app.sensor.SensorConfigChecker
import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

/**
 * Returns a [StateTransition] if it is specific to this SensorConfigChecker, otherwise null if no action need be taken.
 */
internal class NextStateFunction(
  private val receiver: SensorConfigChecker,
) : (BaseData) -> StateTransition? {
  /**
   * Given the collected data, if possible, return a [StateTransition] that should occur.
   */
  override fun invoke(data: BaseData): StateTransition? =
    when (data) {
      is ActivityRecognitionData ->
        if (data.isOnFoot()) {
          // Only on-foot activity yields a transition; every other activity type returns null.
          LogDispatcher.instance.logVerbose(
            SensorConfigChecker::class.java.simpleName,
            "On foot activity received.",
            emptyMap(),
            null,
          )

          // Both handled cases target NoloCooldownKey with NO_CHANGE and differ only in the reason
          // text.
          StateTransition(NoloCooldownKey.instance, "On Foot", TransitionEffect.NO_CHANGE)
        } else {
          null
        }

      is StateTimeoutData -> {
        LogDispatcher.instance.logVerbose(
          SensorConfigChecker::class.java.simpleName,
          "State timeout received.",
          emptyMap(),
          null,
        )

        // A timeout always produces a transition, whatever its contents.
        StateTransition(NoloCooldownKey.instance, "Timeout", TransitionEffect.NO_CHANGE)
      }

      else -> null
    }
}

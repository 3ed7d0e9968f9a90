/*
 * Counts the wakeup triggers that are still inside their five-second window and forwards each
 * trigger to the main buffered sensor source as a client event. Each onWakeupTrigger launches two
 * independent coroutines. One emits +1 and then -1, which runningFold sums into triggerCount. The
 * other maps the trigger to an event type and sends the event.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BufferedSensorSource
import app.sensor.SensorStateHub
import app.sensor.WakeupManager
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * Counts active wakeup triggers and reports each trigger as a client event.
 */
internal class WakeupManagerImpl(
  private val scope: CoroutineScope,
  private val collectorManager: SensorStateHub,
) : WakeupManager {
  private val triggerEvents = MutableSharedFlow<Int>()

  /**
   * Eager sharing with a replay of 1 folds from construction onward and hands late collectors the
   * latest count. For example, two overlapping triggers yield 0, 1, 2, 1, 0.
   */
  private val triggerCount: SharedFlow<Int> =
    triggerEvents
      .runningFold(0) { accumulator, value -> accumulator + value }
      .shareIn(scope, SharingStarted.Eagerly, 1)

  override fun flow(): SharedFlow<Int> = triggerCount

  /**
   * Raises the trigger count for five seconds and sends a client event for the trigger.
   */
  override fun onWakeupTrigger(trigger: UserActivityTrigger) {
    scope.launch {
      try {
        triggerEvents.emit(1)
        delay(5_000)
      } finally {
        triggerEvents.emit(-1)
      }
    }

    scope.launch {
      val eventType =
        when (trigger) {
          UserActivityTrigger.TransitionWakeup ->
            ClientEventData.Companion.Type.WakeupActivity

          UserActivityTrigger.GeofenceWakeup ->
            ClientEventData.Companion.Type.WakeupGeofence

          UserActivityTrigger.BluetoothAdapterChange ->
            ClientEventData.Companion.Type.WakeupBluetoothConnect
        }

      // first() throws if no main state is a BufferedSensorSource.
      val main =
        collectorManager.mainStates.value.filterIsInstance<BufferedSensorSource>().first()
      val event = main.factory.createEvent(eventType)
      main.channel.send(event)
    }
  }
}

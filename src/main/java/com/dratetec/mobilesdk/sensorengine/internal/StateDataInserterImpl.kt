/*
 * Pushes every state that a recording session emits to the state hub. run collects the session
 * flow on the main dispatcher and passes each value's state transition to sendStateData,
 * suspending until the flow completes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.DispatcherProvider2
import app.sensor.LogDispatcher
import app.sensor.SensorSession
import app.sensor.SensorStateHub
import app.sensor.SuspendAction6
import kotlinx.coroutines.withContext

internal class StateDataInserterImpl(
  private val recordingManager: SensorSession,
  private val collectorManager: SensorStateHub,
  private val dispatcherProvider: DispatcherProvider2
): SuspendAction6 {
  override suspend fun run() {
    withContext(dispatcherProvider.mainDispatcher) {
      recordingManager.flow.collect { value ->
        insertStateDataPoint(value)
      }
    }
  }

  /**
   * Sends latest state from [recordingManager] to [collectorManager]
   */
  private suspend fun insertStateDataPoint(value: ConfiguredState) {
    try {
      // A failed send is only logged, so one bad state does not end the collect loop in run and
      // later states still arrive.
      collectorManager.sendStateData(value.stateConfigParams.stateTransition)
    } catch (exception: Throwable) {
      LogDispatcher.logWarning(
        javaClass.simpleName,
        "State data insertion failure",
        emptyMap(),
        exception
      )
    }
  }
}

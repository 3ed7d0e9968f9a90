/*
 * Turns each screen state into one of four UI events using its screen-on and locked flags, then
 * forwards it to the downstream collector that ScreenEventFlow supplies.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScreenState
import app.sensor.ScreenStateFlowProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenEventMapCollector(
  private val collector: FlowCollector<UiTuple.UiEvent>,
  private val mapper: ScreenStateFlowProvider
) : FlowCollector<ScreenState> {

  override suspend fun emit(value: ScreenState) {
    // Branches cover every flag pair; else is screen off and unlocked.
    val mapped = when {
      value.isScreenOn && value.isLocked -> UiTuple.UiEvent.SCREEN_ON_LOCKED
      value.isScreenOn && !value.isLocked -> UiTuple.UiEvent.SCREEN_ON_UNLOCKED
      !value.isScreenOn && value.isLocked -> UiTuple.UiEvent.SCREEN_OFF_LOCKED
      else -> UiTuple.UiEvent.SCREEN_OFF_UNLOCKED
    }
    collector.emit(mapped)
  }
}

/*
 * Adapts a flow of screen states into UI events by collecting upstream through a mapping collector
 * that forwards each converted value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScreenState
import app.sensor.ScreenStateFlowProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenEventFlow(
  private val upstream: Flow<ScreenState>,
  private val mapper: ScreenStateFlowProvider
) : Flow<UiTuple.UiEvent> {

  override suspend fun collect(collector: FlowCollector<UiTuple.UiEvent>) {
    // Each collection starts a fresh upstream collection.
    upstream.collect(ScreenEventMapCollector(collector, mapper))
  }
}

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that forwards upstream values through a collector chosen by [mode]:
 * 0 = stateName mapping, 1 = [ModeOneCollector], default = [InitialStateFilterCollector].
 */
internal class FlowMapper(
  private val upstream: Flow<Any?>,
  private val mode: Int,
) : Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    // Any mode other than 0 or 1, including negatives, uses the filtering collector.
    when (mode) {
      // Upstream values must be ConfiguredState for this mode.
      0 -> upstream.collect(MappedStringCollector(collector))
      1 -> upstream.collect(ModeOneCollector(collector))
      else -> upstream.collect(InitialStateFilterCollector(collector))
    }
  }

  /**
   * Collector that transforms each incoming [ConfiguredState] to its [stateName] string
   * and forwards it to [downstream].
   */
  private class MappedStringCollector(
    private val downstream: FlowCollector<Any?>,
  ) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
      // A null or any other type makes this cast throw.
      val state = value as ConfiguredState
      downstream.emit(state.stateName)
    }
  }
}

/*
 * Increments the one metric name on every listener the owning dispatcher holds when invoked, in
 * list order.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.CoroutineScope

internal class IncrementStatsdLambda(private val owner: StatsdMetricDispatcher, private val metric: String) {
  suspend operator fun invoke(scope: CoroutineScope) {
    owner.listeners
      .forEach { sink ->
        sink.increment(metric)
      }
  }
}

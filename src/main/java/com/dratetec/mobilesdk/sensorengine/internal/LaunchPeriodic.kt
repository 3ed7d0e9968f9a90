package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.delay

/** Waits [initialDelayMs], runs [block], then repeats it every [periodMs]; a non-positive period runs it once. */
suspend fun runPeriodic(
  initialDelayMs: Long,
  periodMs: Long,
  block: suspend () -> Unit,
) {
  if (initialDelayMs > 0) delay(initialDelayMs)
  if (periodMs <= 0) {
    block()
    return
  }
  block()
  while (true) {
    // The delay counts from the end of each run, so the start times drift by the block's duration.
    delay(periodMs)
    block()
  }
}

/*
 * Publishes whether a running total of integer deltas is positive, as a deduplicated stream of
 * PabloRequest values.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowSource2
import app.sensor.PabloRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn

class PabloRequestsImpl(
	private val scope: CoroutineScope,
) : FlowSource2 {
	/**
	 * The sum starts at 0 and is shared eagerly with replay 1, so new observers get the latest
	 * total at once.
	 */
	private val requestCount: SharedFlow<Int> = MutableSharedFlow<Int>()
		.runningFold(initial = 0) { accumulator, value -> accumulator.plus(other = value) }
		.shareIn(
			scope = scope,
			started = SharingStarted.Eagerly,
			replay = 1
		)

	/**
	 * Totals of 1, 2 and 1 all map to true and emit only once.
	 */
	override fun observe(): Flow<PabloRequest> =
		requestCount
			.map { count ->
				PabloRequest(count > 0)
			}
			.distinctUntilChanged()
}

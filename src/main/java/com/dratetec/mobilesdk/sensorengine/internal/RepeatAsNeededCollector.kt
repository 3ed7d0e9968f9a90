/*
 * Emits the given count to the collector once when phone-signal settings are disabled; otherwise
 * it emits the count inside runPeriodic.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneSignalConfiguration
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal class RepeatAsNeededCollector(
	private val settings: PhoneSignalConfiguration,
) {
	suspend operator fun invoke(
		collector: FlowCollector<Int>,
		count: Int,
	) {
		if (!settings.enabled) {
			collector.emit(count)
			return
		}
		// Settings hold seconds: a minDelay of 5 becomes 5000 ms.
		runPeriodic(
			initialDelayMs = TimeUnit.SECONDS.toMillis(settings.minDelay),
			periodMs = TimeUnit.SECONDS.toMillis(settings.maxDelay),
		) {
			collector.emit(count)
		}
	}
}

/*
 * Turns one shared stream of raw sensor events into flows for a single sensor type, each item
 * produced by a caller-supplied transform. sensorFlow wraps the shared stream first in a
 * type-filtering flow and then in a mapping flow. When collected, each wrapper collects its source
 * through a collector that forwards to the downstream one, so each collection adds one subscriber
 * to the shared stream.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.SensorEvent
import app.sensor.SensorEventRecorder
import app.sensor.RotationConfig
import app.sensor.SensorProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Provides streams of sensor events, filtered by sensor type and mapped
 * through a caller-supplied transform ([sensorFlow]).
 */
internal class SensorEventFlowProvider(private val converter: SensorEventRecorder) : SensorProvider {
	/** Shared stream of raw sensor events */
	private val sensorEvents = MutableSharedFlow<SensorEvent>(
		extraBufferCapacity = 1,
		onBufferOverflow = BufferOverflow.SUSPEND
	)

	/**
	 * The result is cold: nothing subscribes until it is collected, and since a SharedFlow never
	 * completes, collection runs until the collecting coroutine is cancelled.
	 */
	override fun <T> sensorFlow(
		sensorType: Int,
		options: RotationConfig,
		transform: (SensorEvent) -> T
	): Flow<T> =
		sensorEvents
			.filterBySensorType(sensorType)
			.mapSensorEvent(transform)

	private class SensorTypeFilteredFlow(
		private val source: SharedFlow<SensorEvent>,
		private val sensorType: Int
	) : Flow<SensorEvent> {
		override suspend fun collect(collector: FlowCollector<SensorEvent>) {
			source.collect(SensorTypeFilteringCollector(collector, sensorType))
		}

		private class SensorTypeFilteringCollector(
			private val delegate: FlowCollector<SensorEvent>,
			private val sensorType: Int
		) : FlowCollector<SensorEvent> {
			override suspend fun emit(value: SensorEvent) {
				// Events of any other type are dropped; with sensorType 1, an event whose sensor
				// type is 4 never reaches the mapping stage or the transform.
				if (value.sensor.type == sensorType) {
					delegate.emit(value)
				}
			}
		}
	}

	private class SensorEventMappedFlow<T>(
		private val source: Flow<SensorEvent>,
		private val transform: (SensorEvent) -> T
	) : Flow<T> {
		override suspend fun collect(collector: FlowCollector<T>) {
			source.collect(SensorEventMappingCollector(collector, transform))
		}

		private class SensorEventMappingCollector<T>(
			private val delegate: FlowCollector<T>,
			private val transform: (SensorEvent) -> T
		) : FlowCollector<SensorEvent> {
			override suspend fun emit(value: SensorEvent) {
				// The transform runs in the collecting coroutine once per event that passed the
				// filter, and an exception it throws ends that collection.
				delegate.emit(transform(value))
			}
		}
	}

	private fun SharedFlow<SensorEvent>.filterBySensorType(sensorType: Int): Flow<SensorEvent> = SensorTypeFilteredFlow(this, sensorType)

	private fun <T> Flow<SensorEvent>.mapSensorEvent(transform: (SensorEvent) -> T): Flow<T> =
		SensorEventMappedFlow(this, transform)
}

/*
 * Exposes a Boolean standby signal whose source is picked from the configured playback mode: true
 * while recording in RECORD mode, true while playing in PLAYBACK mode, and a single false in NONE
 * mode. distinctUntilChanged drops repeats, so collectors see only changes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.distinctUntilChanged
import app.sensor.InternalEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import app.sensor.StandbyState
import sensorengine.PlaybackState
import sensorengine.RecordState
import sensorengine.SensorPlayback
import sensorengine.SensorRecorder
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal class StandbyStateFlow(
    sensorEngineSensorRecorder: SensorRecorder,
    sensorEngineSensorPlayback: SensorPlayback,
    configuration: InternalEngineConfiguration
) : StandbyState {

    /**
     * The when runs once as the property is initialised, so the chosen source stays fixed for this
     * object's lifetime.
     */
    override val standbyFlow: Flow<Boolean> = (
        when (configuration.playbackMode) {
            PlaybackMode.RECORD -> RecordStandbyFlow(sensorEngineSensorRecorder.state)
            PlaybackMode.PLAYBACK -> PlaybackStandbyFlow(sensorEngineSensorPlayback.state)
            PlaybackMode.NONE -> flow {
                emit(false)
                // Keeps the flow from completing after its one false, so collectors stay suspended
                // until cancelled.
                awaitCancellation()
            }
        }
    ).distinctUntilChanged()

    private class RecordStandbyFlow(
        private val upstream: Flow<RecordState>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val recordStandbyCollector = RecordStandbyCollector<RecordState>(collector)
            upstream.collect(recordStandbyCollector)
        }

        private class RecordStandbyCollector<T>(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<T> {

            override suspend fun emit(value: T) {
                val transformInput = value
                // Every state other than Recording maps to false; e.g. Recording, Recording, then
                // any other state gives true, true, false, which distinctUntilChanged reduces to
                // true, false.
                val transformedEmission = when (transformInput) {
                    is RecordState.Recording -> true
                    else -> false
                }

                downstream.emit(transformedEmission)
            }
        }
    }

    private class PlaybackStandbyFlow(
        private val upstream: Flow<PlaybackState>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val playbackStandbyCollector = PlaybackStandbyCollector<PlaybackState>(collector)
            upstream.collect(playbackStandbyCollector)
        }

        private class PlaybackStandbyCollector<T>(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<T> {

            override suspend fun emit(value: T) {
                val transformInput = value
                // Same mapping as the record collector, with Playing as the only state giving
                // true.
                val transformedEmission = when (transformInput) {
                    is PlaybackState.Playing -> true
                    else -> false
                }

                downstream.emit(transformedEmission)
            }
        }
    }
}

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScreenState
import app.sensor.ScreenStateSource
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Playback [ScreenStateSource]: the flow never emits and suspends until cancelled.
 */
class PlaybackScreenStateSource : ScreenStateSource {
    /**
     * Never completes on its own, so collectors stay suspended until their scope is cancelled;
     * threshold is ignored.
     */
    override fun observeScreenState(threshold: Long): Flow<ScreenState> = flow { awaitCancellation() }
}

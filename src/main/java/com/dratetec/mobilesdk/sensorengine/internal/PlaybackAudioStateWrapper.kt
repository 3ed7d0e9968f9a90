package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.sensor.OsAudioState
import app.sensor.TupleObserver

/**
 * Playback audio state source; the returned flow never emits and
 * suspends until it is cancelled.
 */
internal class PlaybackAudioStateWrapper : TupleObserver {

    /**
     * The timestamp is unused. Each call returns a new flow that keeps its collector suspended
     * until cancelled.
     */
    override fun observeTuples(timestamp: Long): Flow<OsAudioState> = flow {
        awaitCancellation()
    }
}

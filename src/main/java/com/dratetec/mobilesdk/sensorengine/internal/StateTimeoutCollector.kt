/*
 * Passes its input through unchanged and adds a StateTimeoutData whenever the configured timeout
 * elapses with no new input. transformFlow shares the input eagerly and forwards it. For the
 * latest non-null configuration, it restarts awaitTimeout on every input item and on each
 * configuration change, and mapLatest cancels the pending wait each time.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import app.sensor.StateTimeoutConfiguration
import app.sensor.TimeProvider2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import java.util.concurrent.TimeUnit

/**
 * Emits a state timeout once the configured period has passed.
 *
 * Input:
 * - `BaseData`
 *
 * Output:
 * - `StateTimeoutData`
 */
class StateTimeoutCollector(
    private val timeProvider: TimeProvider2,
    coroutineScope: CoroutineScope
) : BaseProcessor<StateTimeoutConfiguration>(
    coroutineScope
) {
    enum class ResetReason {
        DATA_RESET,
        CONFIG_CHANGE
    }

    /**
     * Never called here, because transformFlow is overridden and does not go through process;
     * calling it throws IllegalStateException.
     */
    override suspend fun process(config: StateTimeoutConfiguration, data: BaseData): BaseData? {
        error("unused")
    }

    /**
     * Example with timeoutSeconds 30: a configuration set at t=0 and data at t=5 and t=20, then
     * silence, give a timeout at t=50. Once the timeout fires, no new wait starts until the next
     * item or configuration.
     */
    override fun transformFlow(): (Flow<BaseData>) -> Flow<BaseData> = { input ->
        val shared = input.shareIn(
            scope = scope,
            started = SharingStarted.Eagerly
        )
        listOf(
            shared,
            configuration.filterNotNull().flatMapLatest { config ->
                shared
                    .map { ResetReason.DATA_RESET }
                    .onStart { emit(ResetReason.CONFIG_CHANGE) }
                    .mapLatest { awaitTimeout(config) }
            }
        ).merge()
    }

    internal suspend fun awaitTimeout(config: StateTimeoutConfiguration): StateTimeoutData {
        // A zero timeout makes delay return at once, so a timeout follows every reset immediately.
        delay(TimeUnit.SECONDS.toMillis(config.timeoutSeconds))
        LogDispatcher.instance.logInfo(this::class.java.simpleName, "State timeout expired.")
        // The timestamp is read when the wait ends, not when the last item arrived.
        return StateTimeoutData(timeProvider.epochMillis)
    }
}

/*
 * Passes data through unchanged and hands each Tuple in it to a tuple handler, using the filter
 * engine configuration that is current at the time. Each configuration emission also sends its
 * rate to the filter engine and, based on a remote setting, decides whether clock jumps are
 * allowed. transformFlow feeds upstream items both downstream and through a channel to a coroutine
 * that follows configFlow, so tuple handling runs beside forwarding.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensorengine.SdkConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.sensor.DelayUntilStartConfig
import app.sensor.FilterEngineConfig
import app.sensor.FilterEngineInterface2
import app.sensor.LogDispatcher
import app.sensor.TupleHandler
import com.dratetec.mobilesdk.sensorengine.internal.util.asBooleanOrNull

class FilterEngineProcessor(
    private val filterEngine: FilterEngineInterface2,
    private val tupleSink: TupleHandler,
    internal val delayUntilStartConfig: DelayUntilStartConfig,
    sdkConfiguration: SdkConfiguration,
    coroutineScope: CoroutineScope,
) : BaseProcessor<FilterEngineConfig>(coroutineScope) {

    internal val configFlow =
        configuration.onEach { config ->
            val settings = sdkConfiguration.getConfigUpdates().first()
            val clockJumpControlEnabled =
                settings["filterengine_clock_jump_control_enabled"].asBooleanOrNull() ?: true
            // A null config counts as rate 0, so clock jumps are allowed and the engine is set to
            // rate 0.
            val rate = config?.rate ?: 0
            if (rate == 0) {
                filterEngine.allowClockJumps(true)
            } else if (clockJumpControlEnabled) {
                filterEngine.allowClockJumps(false)
            } // else the rate is non-zero and clock jump control is disabled:
            // the clock jump setting is left as it is
            filterEngine.setRate(rate)
        }.onCompletion {
            // Runs on normal end and on cancellation, so the engine is left at rate 0 once the
            // config flow stops.
            filterEngine.setRate(0)
        }

    override suspend fun process(config: FilterEngineConfig, data: BaseData): BaseData? {
        error("unused")
    }

    override fun transformFlow(): (Flow<BaseData>) -> Flow<BaseData> {
        return { upstream ->
            val pending = Channel<BaseData>()
            val forwarded = flow {
                upstream.collect { data ->
                    pending.send(data)
                    emit(data)
                }
            }
            channelFlow {
                // Tuples are handled with the configuration that is current when they arrive
                launch {
                    // collectLatest cancels the running loop when a new config arrives and
                    // restarts it with that config, still reading from the same channel.
                    configFlow.collectLatest { config ->
                        for (data in pending) {
                            if (data is Tuple) {
                                processTuple(data, config)
                            }
                        }
                        // The loop only ends once the channel is closed, so stop following the config
                        this@launch.cancel()
                    }
                }
                forwarded.collect { send(it) }
                // Closing the channel after upstream completes ends the for loop, which then
                // cancels the config follower so channelFlow can finish.
                pending.close()
            }
        }

    }

    internal suspend fun processTuple(tuple: Tuple, config: FilterEngineConfig?) {
        try {
            // Tuples are dropped when config is null or writingTuples is false.
            if (config != null && config.writingTuples) {
                tupleSink.handleTuple(tuple)
            }
        } catch (e: Throwable) {
            // Failures are logged as warnings with the processor and tuple class names and are not
            // rethrown, so one bad tuple does not stop the stream.
            val errorMetadata = hashMapOf(
                "processor" to this::class.java.simpleName,
                "data_type" to tuple::class.java.simpleName
            )
            LogDispatcher.logWarning(
                FilterEngineProcessor::class.java.simpleName,
                "Processing failure",
                errorMetadata,
                e
            )
        }
    }
}

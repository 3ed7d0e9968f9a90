/*
 * Runs sensor data through a PabloFlowProducer that is switched on and off by configuration. Each
 * PabloConfiguration is combined with the crash-detection enabler into a PabloConfig, and a null
 * config means off. pabloFlowParams reduces that stream to on/off transitions. transformFlow
 * starts one producer for each on period and feeds it the shared upstream and later config
 * updates.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateFlowProvider
import app.sensor.PabloConfig
import app.sensor.PabloConfiguration
import app.sensor.CollectorCreator
import app.sensor.CollectorSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformWhile

class PabloProcessor(
    crashDetectionEnabler: StateFlowProvider,
    internal val pabloFactory: CollectorCreator,
    internal val pabloDelegateFactory: CollectorSource,
    coroutineScope: CoroutineScope,
) : BaseProcessor<PabloConfiguration>(coroutineScope) {
    /**
     * Recomputed when either input changes. A crash flag stays on only if both the config flag and
     * the enabler are true. Consecutive equal results are dropped.
     */
    private val pabloConfig = configuration.combine(crashDetectionEnabler.getStateFlow()) { config, crashDetectionEnabler ->
        config?.let {
            // Each rate becomes its reciprocal, e.g. 50 Hz gives 0.02, and a zero rate gives
            // Infinity rather than an exception.
            PabloConfig(
                1.0 / it.accelerometerDownsamplingHz,
                1.0 / it.calibratedMagnetometerDownsamplingHz,
                1.0 / it.gravityDownsamplingHz,
                1.0 / it.gyroscopeDownsamplingHz,
                1.0 / it.pressureDownsamplingHz,
                1.0 / it.quaternionDownsamplingHz,
                1.0 / it.rawMagnetometerDownsamplingHz,
                1.0 / it.userAccelerationDownsamplingHz,
                it.detectCrash && crashDetectionEnabler,
                it.detectCrashWithoutGps && crashDetectionEnabler,
                it.performDownsampling,
                it.enableExperimentalAlgorithms,
            )
        }
    }.distinctUntilChanged()
    private val pabloFlowParams = flow<PabloFlowParams?> {
        // With replay 0, values emitted while nothing is subscribed are lost.
        val sharedConfig = pabloConfig.shareIn(coroutineScope, SharingStarted.Lazily, 0)
        // Emits on every config value; only switches between null and non-null pass the filter below
        while (true) {
            val config = sharedConfig.take(1).first()
            if (config == null) {
                emit(null)
            } else {
                // Later non-null values also build params here, but the null-ness filter drops
                // them, so a running producer sees updates only through configChanges.
                emit(
                    PabloFlowParams(
                        config = config,
                        configChanges = sharedConfig.transformWhile<PabloConfig?, PabloConfig> { value ->
                            if (value != null) emit(value)
                            // Returning false at the first null completes configChanges without
                            // passing that null on.
                            value != null
                        },
                    )
                )
            }
        }
    }.distinctUntilChangedBy { it == null }

    override suspend fun process(config: PabloConfiguration, data: BaseData): BaseData? {
        // This processor works only through transformFlow, so this path is never expected to be
        // called.
        error("unused")
    }

    override fun transformFlow(): (Flow<BaseData>) -> Flow<BaseData> {
        // Shared eagerly so upstream is collected once and keeps flowing across producer restarts.
        // A new producer sees only items emitted after it subscribes.
        return { upstream ->
            val upstreamShared = upstream
                .shareIn(
                    scope = scope,
                    started = SharingStarted.Eagerly,
                    replay = 0,
                )
            // flatMapLatest cancels the running producer when params switch between on and off.
            pabloFlowParams.flatMapLatest { params ->
                if (params == null) {
                    // Off: nothing is emitted.
                    emptyFlow()
                } else {
                    channelFlow { PabloFlowProducer(params, this@PabloProcessor, upstreamShared).run(this) }
                }
            }
        }
    }

    /**
     * The config a producer starts with, plus its later non-null updates, which complete at the
     * first null.
     */
    data class PabloFlowParams(
        val config: PabloConfig,
        val configChanges: Flow<PabloConfig>,
    )
}

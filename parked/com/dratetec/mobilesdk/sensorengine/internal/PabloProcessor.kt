package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegateAsStateFlow
import app.sensor.PabloConfig
import app.sensor.PabloConfiguration
import app.sensor.PabloDelegateFactory
import app.sensor.PabloFactory
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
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
    crashDetectionEnabler: DelegateAsStateFlow,
    private val pabloFactory: PabloFactory,
    private val pabloDelegateFactory: PabloDelegateFactory,
    coroutineScope: CoroutineScope,
) : BaseProcessor<PabloConfiguration>(coroutineScope) {
    /**
     * The config is rebuilt whenever either the configuration or the crash-detection enabler
     * changes, and both crash flags are forced off while the enabler is false.
     */
    private val pabloConfig = configuration.combine(crashDetectionEnabler.getStateFlow()) { config, crashDetectionEnabler ->
        config?.let {
            PabloConfig(
                accelerometerSecInterval = 1.0 / it.accelerometerDownsamplingHz,
                calibratedMagnetometerSecInterval = 1.0 / it.calibratedMagnetometerDownsamplingHz,
                gravitySecInterval = 1.0 / it.gravityDownsamplingHz,
                gyroscopeSecInterval = 1.0 / it.gyroscopeDownsamplingHz,
                pressureSecInterval = 1.0 / it.pressureDownsamplingHz,
                quaternionSecInterval = 1.0 / it.quaternionDownsamplingHz,
                rawMagnetometerSecInterval = 1.0 / it.rawMagnetometerDownsamplingHz,
                userAccelerationSecInterval = 1.0 / it.userAccelerationDownsamplingHz,
                crashDetection = it.detectCrash && crashDetectionEnabler,
                crashDetectionWithoutGPS = it.detectCrashWithoutGps && crashDetectionEnabler,
                downsampling = it.performDownsampling,
                enableExperimentalAlgorithms = it.enableExperimentalAlgorithms,
            )
        }
    }.distinctUntilChanged()
    private val pabloFlowParams = flow<PabloFlowParams?> {
        // One shared upstream lets the loop below and each configChanges flow read the same config
        // values.
        val sharedConfig = pabloConfig.shareIn(coroutineScope, SharingStarted.Lazily, 0)
        // Emits on every config value; only switches between null and non-null pass the filter below
        while (true) {
            val config = sharedConfig.take(1).first()
            if (config == null) {
                emit(null)
            } else {
                emit(
                    PabloFlowParams(
                        config = config,
                        configChanges = sharedConfig.transformWhile<PabloConfig?, PabloConfig> { value ->
                            if (value != null) emit(value)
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
        return { upstream ->
            val upstreamShared = upstream
                .shareIn(
                    scope = scope,
                    started = SharingStarted.Eagerly,
                    replay = 0,
                )
            // When params become null the running instance is cancelled and nothing is emitted
            // until a new non-null config arrives.
            pabloFlowParams.flatMapLatest { params ->
                if (params == null) {
                    emptyFlow()
                } else {
                    pabloFactory.create(params, pabloDelegateFactory, upstreamShared)
                }
            }
        }
    }

    data class PabloFlowParams(
        val config: PabloConfig,
        val configChanges: Flow<PabloConfig>,
    )
}

/*
 * Builds the named processor chains from injected suppliers and hands recording configurations to
 * processors by type. Each chain is a lazy list, so its suppliers are only asked for instances the
 * first time that chain is read. Whether two chains share a processor instance depends on what
 * each supplier returns. applyConfigs picks, for one processor, the configurations of the class
 * that processor expects and assigns the first one, or null, as its configuration.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataFinalizationConfiguration
import app.sensor.DataPersister
import app.sensor.NoopProcessor
import app.sensor.DefaultConfiguration
import app.sensor.FilterEngineConfig
import app.sensor.RecordingState
import app.sensor.StateChangeHandler
import app.sensor.StateTimeoutConfiguration
import app.sensor.TupleEmitter
import app.sensor.NoopStorage
import app.sensor.NoOpDefault
import app.sensor.PabloConfiguration
import app.sensor.DefaultProcessor
import app.sensor.SensorFlowConfiguration
import app.sensor.EncodingProcessor
import app.sensor.CollectorTimestampProcessor
import javax.inject.Provider as Supplier
import kotlin.NoWhenBranchMatchedException

internal class ProcessorConfigurator(
    filterEngineHardwareSensorProcessor: Supplier<FilteringDataProcessor>,
    stateTimeoutProcessor: Supplier<StateTimeoutCollector>,
    timestampNormalizationProcessor: Supplier<CollectorTimestampProcessor>,
    pabloProcessor: Supplier<PabloProcessor>,
    dataFinalizationProcessor: Supplier<DataFinalizationProcessor>,
    stateExitProcessor: Supplier<StateChangeHandler>,
    filterEngineBWriterProcessor: Supplier<TupleEmitter>,
    encodingProcessor: Supplier<EncodingProcessor>,
    databaseProcessor: Supplier<DataPersister>,
    filterEngineProcessor: Supplier<FilterEngineProcessor>,
    sensorFlowProcessor: Supplier<SensorFlowProcessor>,
    collectorTrackerProcessor: Supplier<CollectorStateUpdater>,
) {

    /**
     * Seven stages, from state timeout through database persistence, without the hardware-sensor
     * filter, sensor-flow, collector-tracker or filter-engine writer stages.
     */
    val dataChain: Lazy<List<BaseProcessor<*>>> = lazy {
        listOf(
            stateTimeoutProcessor.get(), timestampNormalizationProcessor.get(), pabloProcessor.get(),
            dataFinalizationProcessor.get(), stateExitProcessor.get(), encodingProcessor.get(),
            databaseProcessor.get()
        )
    }

    /**
     * Eleven stages, every supplier except filterEngineProcessor, from hardware-sensor filtering
     * through to persistence.
     */
    val fullChain: Lazy<List<BaseProcessor<*>>> = lazy {
        listOf(
            filterEngineHardwareSensorProcessor.get(), stateTimeoutProcessor.get(),
            timestampNormalizationProcessor.get(), sensorFlowProcessor.get(),
            collectorTrackerProcessor.get(), pabloProcessor.get(), dataFinalizationProcessor.get(),
            stateExitProcessor.get(), filterEngineBWriterProcessor.get(), encodingProcessor.get(),
            databaseProcessor.get()
        )
    }

    /**
     * Same nine leading stages as fullChain, stopping after the filter-engine writer, so without
     * encoding or persistence.
     */
    val sensorChain: Lazy<List<BaseProcessor<*>>> = lazy {
        listOf(
            filterEngineHardwareSensorProcessor.get(), stateTimeoutProcessor.get(),
            timestampNormalizationProcessor.get(), sensorFlowProcessor.get(),
            collectorTrackerProcessor.get(), pabloProcessor.get(), dataFinalizationProcessor.get(),
            stateExitProcessor.get(), filterEngineBWriterProcessor.get()
        )
    }

    /**
     * Holds only the filter engine processor.
     */
    val filterChain: Lazy<List<BaseProcessor<*>>> = lazy {
        listOf<BaseProcessor<*>>(filterEngineProcessor.get())
    }

    /**
     * Five stages, from hardware-sensor filtering into the filter engine, with no state,
     * finalization or persistence stages.
     */
    val hardwareChain: Lazy<List<BaseProcessor<*>>> = lazy {
        listOf(
            filterEngineHardwareSensorProcessor.get(), timestampNormalizationProcessor.get(),
            sensorFlowProcessor.get(), collectorTrackerProcessor.get(), filterEngineProcessor.get()
        )
    }

    companion object {
        /**
         * Needed for the cast to BaseProcessor<RecordingState> when the shared assignment is made.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun applyConfigs(processor: BaseProcessor<*>, configs: Set<RecordingState?>) {
            // Configs is a Set, so with several configurations of one class the chosen one follows
            // the set's iteration order. With none, firstOrNull gives null and the processor's
            // configuration is cleared. Three processor types share FilterEngineConfig.
            val matching: List<RecordingState?> = when (processor) {
                is FilteringDataProcessor -> configs.filterIsInstance<FilterEngineConfig?>()
                is StateTimeoutCollector -> configs.filterIsInstance<StateTimeoutConfiguration?>()
                is CollectorTimestampProcessor -> configs.filterIsInstance<NoopStorage?>()
                is PabloProcessor -> configs.filterIsInstance<PabloConfiguration?>()
                is DataFinalizationProcessor -> {
                    // The finalization processor also switches its data custodian on or off.
                    val config = configs.filterIsInstance<DataFinalizationConfiguration?>().firstOrNull()
                    processor.configuration.value = config
                    // A missing configuration counts as disabled, so tracking is switched off.
                    processor.dataCustodian.setTracking(config?.dataCustodianEnabled ?: false)
                    // Returns early because the configuration is already assigned with its own
                    // type, skipping the shared cast and assignment.
                    return
                }
                is StateChangeHandler -> configs.filterIsInstance<DefaultConfiguration?>()
                is EncodingProcessor -> configs.filterIsInstance<DefaultProcessor?>()
                is DataPersister -> configs.filterIsInstance<NoopProcessor?>()
                is TupleEmitter -> configs.filterIsInstance<FilterEngineConfig?>()
                is FilterEngineProcessor -> configs.filterIsInstance<FilterEngineConfig?>()
                is SensorFlowProcessor -> configs.filterIsInstance<SensorFlowConfiguration?>()
                is CollectorStateUpdater -> configs.filterIsInstance<NoOpDefault?>()
                else -> throw NoWhenBranchMatchedException()
            }
            (processor as BaseProcessor<RecordingState>).configuration.value = matching.firstOrNull()
        }
    }
}

/*
 * Injection provider that assembles a ProcessorConfigurator from twelve processor providers. The
 * constructor stores each incoming provider in a typed field, and get reads all twelve back and
 * passes them to the ProcessorConfigurator constructor in the order the constructor received them.
 * The providers themselves are handed over rather than their products, so ProcessorConfigurator
 * decides when each processor is obtained.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PabloProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.CollectorStateUpdater;
import com.dratetec.mobilesdk.sensorengine.internal.DataFinalizationProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.FilteringDataProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.ProcessorConfigurator;
import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.StateTimeoutCollector;

import javax.inject.Provider;

public final class ServiceProviderFactory
implements Provider {
    public final Provider<DataFinalizationProcessor> dataFinalizationProcessorProvider;
    public final Provider<CollectorStateUpdater> collectorStateUpdaterProvider;
    public final Provider<EncodingProcessor> encodingProcessorProvider;
    public final Provider<FilteringDataProcessor> filteringDataProcessorProvider;
    public final Provider<StateTimeoutCollector> stateTimeoutCollectorProvider;
    public final Provider<CollectorTimestampProcessor> collectorTimestampProcessorProvider;
    /**
     * Typed as PabloProcessor; it is the fourth argument both here in the constructor and in the
     * ProcessorConfigurator call.
     */
    public final Provider<PabloProcessor> auxiliaryProcessorProvider;
    public final Provider<StateChangeHandler> stateChangeHandlerProvider;
    public final Provider<TupleEmitter> tupleEmitterProvider;
    public final Provider<DataPersister> dataPersisterProvider;
    public final Provider<FilterEngineProcessor> filterEngineProcessorProvider;
    public final Provider<SensorFlowProcessor> sensorFlowProcessorProvider;

    /**
     * Parameters are raw Providers assigned to typed fields, so the compiler cannot catch a
     * supplier passed in the wrong position: the order must be filtering, state timeout,
     * timestamp, auxiliary, finalization, state change, tuple emitter, encoding, persister, filter
     * engine, sensor flow, collector state updater.
     */
    public ServiceProviderFactory(Provider supplier, Provider supplier2, Provider supplier3, Provider supplier4, Provider supplier5, Provider supplier6, Provider supplier7, Provider supplier8, Provider supplier9, Provider supplier10, Provider sensorFlowProcessorSupplier, Provider collectorStateUpdaterSupplier) {
        this.filteringDataProcessorProvider = supplier;
        this.stateTimeoutCollectorProvider = supplier2;
        this.collectorTimestampProcessorProvider = supplier3;
        this.auxiliaryProcessorProvider = supplier4;
        this.dataFinalizationProcessorProvider = supplier5;
        this.stateChangeHandlerProvider = supplier6;
        this.tupleEmitterProvider = supplier7;
        this.encodingProcessorProvider = supplier8;
        this.dataPersisterProvider = supplier9;
        this.filterEngineProcessorProvider = supplier10;
        this.sensorFlowProcessorProvider = sensorFlowProcessorSupplier;
        this.collectorStateUpdaterProvider = collectorStateUpdaterSupplier;
    }

    /**
     * Builds a new ProcessorConfigurator on every call; nothing is cached here, so a caller that
     * needs one shared instance has to keep it.
     */
    @Override
    public final Object get() {
        Provider<FilteringDataProcessor> filteringDataProcessorProvider = this.filteringDataProcessorProvider;
        Provider<StateTimeoutCollector> stateTimeoutCollectorProvider = this.stateTimeoutCollectorProvider;
        Provider<CollectorTimestampProcessor> collectorTimestampProcessorProvider = this.collectorTimestampProcessorProvider;
        Provider<PabloProcessor> auxiliaryProcessorProvider = this.auxiliaryProcessorProvider;
        Provider<DataFinalizationProcessor> dataFinalizationProcessorProvider = this.dataFinalizationProcessorProvider;
        Provider<StateChangeHandler> stateChangeHandlerProvider = this.stateChangeHandlerProvider;
        Provider<TupleEmitter> tupleEmitterProvider = this.tupleEmitterProvider;
        Provider<EncodingProcessor> encodingProcessorProvider = this.encodingProcessorProvider;
        Provider<DataPersister> dataPersisterProvider = this.dataPersisterProvider;
        Provider<FilterEngineProcessor> filterEngineProcessorProvider = this.filterEngineProcessorProvider;
        Provider<SensorFlowProcessor> sensorFlowProcessorProvider = this.sensorFlowProcessorProvider;
        Provider<CollectorStateUpdater> collectorStateUpdaterProvider = this.collectorStateUpdaterProvider;
        // Argument order matches the constructor's parameter order, not the field declaration
        // order, which lists the finalization and collector state updater providers first.
        return new ProcessorConfigurator(filteringDataProcessorProvider, stateTimeoutCollectorProvider, collectorTimestampProcessorProvider, auxiliaryProcessorProvider, dataFinalizationProcessorProvider, stateChangeHandlerProvider, tupleEmitterProvider, encodingProcessorProvider, dataPersisterProvider, filterEngineProcessorProvider, sensorFlowProcessorProvider, collectorStateUpdaterProvider);
    }
}

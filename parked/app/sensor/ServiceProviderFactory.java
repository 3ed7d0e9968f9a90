package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.AuxiliaryProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.CollectorStateUpdater;
import com.dratetec.mobilesdk.sensorengine.internal.DataFinalizationProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.FilteringDataProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.ProcessorConfigurator;
import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.StateTimeoutCollector;

import javax.inject.Provider;

/**
 * Holds suppliers for every processor and hands them, unresolved, to a new ProcessorConfigurator
 * on each get call.
 */
public final class ServiceProviderFactory
implements Provider {
    public final Supplier<DataFinalizationProcessor> dataFinalizationProcessorProvider;
    public final Supplier<CollectorStateUpdater> collectorStateUpdaterProvider;
    public final Supplier<EncodingProcessor> encodingProcessorProvider;
    public final Supplier<FilteringDataProcessor> filteringDataProcessorProvider;
    public final Supplier<StateTimeoutCollector> stateTimeoutCollectorProvider;
    public final Supplier<CollectorTimestampProcessor> collectorTimestampProcessorProvider;
    public final Supplier<AuxiliaryProcessor> auxiliaryProcessorProvider;
    public final Supplier<StateChangeHandler> stateChangeHandlerProvider;
    public final Supplier<TupleEmitter> tupleEmitterProvider;
    public final Supplier<DataPersister> dataPersisterProvider;
    public final Supplier<FilterEngineProcessor> filterEngineProcessorProvider;
    public final Supplier<SensorFlowProcessor> sensorFlowProcessorProvider;

    /**
     * Constructor parameter order differs from field declaration order: supplier fills filtering,
     * supplier2 state timeout, supplier3 timestamp, supplier4 auxiliary, supplier5 finalization,
     * supplier6 state change, supplier7 tuple emitter, supplier8 encoding, supplier9 persister,
     * supplier10 filter engine. Callers must pass them in this order.
     */
    public ServiceProviderFactory(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Supplier supplier6, Supplier supplier7, Supplier supplier8, Supplier supplier9, Supplier supplier10, SensorFlowProcessorSupplier sensorFlowProcessorSupplier, CollectorStateUpdaterSupplier collectorStateUpdaterSupplier) {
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

    @Override
    public final Object get() {
        Supplier<FilteringDataProcessor> filteringDataProcessorProvider = this.filteringDataProcessorProvider;
        Supplier<StateTimeoutCollector> stateTimeoutCollectorProvider = this.stateTimeoutCollectorProvider;
        Supplier<CollectorTimestampProcessor> collectorTimestampProcessorProvider = this.collectorTimestampProcessorProvider;
        Supplier<AuxiliaryProcessor> auxiliaryProcessorProvider = this.auxiliaryProcessorProvider;
        Supplier<DataFinalizationProcessor> dataFinalizationProcessorProvider = this.dataFinalizationProcessorProvider;
        Supplier<StateChangeHandler> stateChangeHandlerProvider = this.stateChangeHandlerProvider;
        Supplier<TupleEmitter> tupleEmitterProvider = this.tupleEmitterProvider;
        Supplier<EncodingProcessor> encodingProcessorProvider = this.encodingProcessorProvider;
        Supplier<DataPersister> dataPersisterProvider = this.dataPersisterProvider;
        Supplier<FilterEngineProcessor> filterEngineProcessorProvider = this.filterEngineProcessorProvider;
        Supplier<SensorFlowProcessor> sensorFlowProcessorProvider = this.sensorFlowProcessorProvider;
        Supplier<CollectorStateUpdater> collectorStateUpdaterProvider = this.collectorStateUpdaterProvider;
        // Arguments are positional; keep this order in step with the ProcessorConfigurator
        // constructor.
        return new ProcessorConfigurator(filteringDataProcessorProvider, stateTimeoutCollectorProvider, collectorTimestampProcessorProvider, auxiliaryProcessorProvider, dataFinalizationProcessorProvider, stateChangeHandlerProvider, tupleEmitterProvider, encodingProcessorProvider, dataPersisterProvider, filterEngineProcessorProvider, sensorFlowProcessorProvider, collectorStateUpdaterProvider);
    }
}

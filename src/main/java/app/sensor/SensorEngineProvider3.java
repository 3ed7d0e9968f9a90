/*
 * Dependency provider with two modes chosen by constructor: the four-argument form builds a
 * TickFilesUploaderImpl and the three-argument form builds a SensorEngineFilterManager. Each get
 * pulls one object from each of four stored providers, casts it to the matching constructor
 * parameter type, and builds a new instance. The fields are fixed slots whose meaning depends on
 * the variant.
 */
package app.sensor;

import android.content.Context;

import javax.inject.Provider;
import sensorengine.NetworkErrorExtractor;

import com.talvario.FilterEngine.FilterEngineLogger;
import com.dratetec.mobilesdk.sensorengine.internal.SensorEngineFilterManager;
import com.dratetec.mobilesdk.sensorengine.internal.TickFilesUploaderImpl;

public final class SensorEngineProvider3 implements Provider {
    public final int variant;
    public final Provider contextProvider;
    public final Provider configProvider;
    public final Provider loggerProvider;
    public final Provider handlerProvider;

    public SensorEngineProvider3(
            Provider configProvider, Provider loggerProvider, javax.inject.Provider handlerProvider, Provider contextProvider) {
        // In this form the arguments, in order, land in contextProvider, configProvider,
        // loggerProvider and handlerProvider, and get reads them as dispatcher, file batch
        // processor, file importer and network error extractor.
        this.variant = 0;
        this.contextProvider = configProvider;
        this.configProvider = loggerProvider;
        this.loggerProvider = handlerProvider;
        this.handlerProvider = contextProvider;
    }

    @Override
    public final Object get() {
        int variant = this.variant;
        Provider handlerProvider = this.handlerProvider;
        Provider loggerProvider = this.loggerProvider;
        Provider configProvider = this.configProvider;
        Provider contextProvider = this.contextProvider;
        switch (variant) {
            case 0: {
                DispatcherProvider2 dispatcherProvider = (DispatcherProvider2) contextProvider.get();
                FileBatchProcessor fileBatchProcessor = (FileBatchProcessor) configProvider.get();
                FileImporter fileImporter = (FileImporter) loggerProvider.get();
                NetworkErrorExtractor networkErrorExtractor = (NetworkErrorExtractor) handlerProvider.get();
                return new TickFilesUploaderImpl(
                        dispatcherProvider, fileBatchProcessor, fileImporter, networkErrorExtractor);
            }
            // Variant 1 arrives here; configProvider then holds FilterEngineFactory's shared
            // instance, whose get result must be a FilterEngineProvider2 or the cast fails.
            default: {
                Context context = (Context) contextProvider.get();
                FilterEngineProvider2 filterEngineProvider = (FilterEngineProvider2) configProvider.get();
                FilterEngineLogger logger = (FilterEngineLogger) loggerProvider.get();
                LongValueHolder holder = (LongValueHolder) handlerProvider.get();
                return new SensorEngineFilterManager(context, filterEngineProvider, logger, holder);
            }
        }
    }

    public SensorEngineProvider3(Provider contextProvider, Provider loggerProvider, Provider handlerProvider) {
        this.variant = 1;
        // The filter engine provider is fixed here rather than passed in, so only context, logger
        // and holder come from the caller.
        FilterEngineFactory factory = FilterEngineFactory.Holder.INSTANCE;
        this.contextProvider = contextProvider;
        this.configProvider = factory;
        this.loggerProvider = loggerProvider;
        this.handlerProvider = handlerProvider;
    }
}

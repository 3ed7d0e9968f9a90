/*
 * Builds a SensorFlowConfigApplierImpl on each get from an SdkConfiguration, a dispatcher provider
 * and a Gson parser, all resolved at that moment.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowConfigApplierImpl;

import javax.inject.Provider;
import sensorengine.SdkConfiguration;
import dagger.internal.InstanceFactory;

public final class SensorFlowConfigApplierProvider implements Provider {
    public final Provider context;
    public final Provider dispatcherProvider;
    public final Provider engineConfigProvider;
    public final javax.inject.Provider dependencyProvider;

    /**
     * The constructor takes the engine config provider second and the dispatcher third. The
     * applier's constructor wants the configuration, engine config provider, dispatcher and parser
     * in that order, and the last provider must yield a Gson instance.
     */
    public SensorFlowConfigApplierProvider(InstanceFactory context, Provider engineConfigProvider, Provider dispatcherProvider, javax.inject.Provider dependencyProvider) {
        this.context = context;
        this.engineConfigProvider = engineConfigProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public Object get() {
        SdkConfiguration configuration = (SdkConfiguration) this.context.get();
        DispatcherProvider2 dispatcher = (DispatcherProvider2) this.dispatcherProvider.get();
        com.google.gson.Gson parser = (com.google.gson.Gson) this.dependencyProvider.get();
        // The engine config provider is passed on unresolved.
        return new SensorFlowConfigApplierImpl(configuration, this.engineConfigProvider, dispatcher, parser);
    }
}

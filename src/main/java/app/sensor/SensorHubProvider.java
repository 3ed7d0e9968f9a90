/*
 * Builds a new WakeupGeofencePlanterImpl on every get(), drawing nine values from injected
 * providers and creating fresh SensorSettings and RetryPolicy objects itself. The context and SDK
 * configuration arrive as dagger InstanceFactory objects, which hand back the same instance each
 * time, while the other providers may return new objects on each call.
 */
package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;

import sensorengine.SdkConfiguration;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupGeofencePlanterImpl;

public final class SensorHubProvider implements Provider {
    /**
     * Three of the providers are held as raw Provider types, so get() must cast the context,
     * location client and SDK configuration to the types the constructor expects.
     */
    public final Provider contextProvider;
    public final javax.inject.Provider locationClientProvider;
    public final javax.inject.Provider<SensorFlowSource> sensorFlowSource;
    public final javax.inject.Provider<SensorSession> sensorSession;
    public final javax.inject.Provider<StringListProcessor> stringListProcessor;
    public final javax.inject.Provider<DispatcherProvider2> dispatcherProvider;
    public final javax.inject.Provider<SharedPreferences> sharedPreferences;
    public final Provider sdkConfigurationProvider;
    public final javax.inject.Provider<BuildMaster> buildMaster;

    public SensorHubProvider(InstanceFactory contextProvider, javax.inject.Provider locationClientProvider, javax.inject.Provider sensorFlowSource, javax.inject.Provider sensorSession, javax.inject.Provider stringListProcessor, javax.inject.Provider dispatcherProvider, javax.inject.Provider sharedPreferences, InstanceFactory sdkConfigurationProvider, javax.inject.Provider buildMaster) {
        this.contextProvider = contextProvider;
        this.locationClientProvider = locationClientProvider;
        this.sensorFlowSource = sensorFlowSource;
        this.sensorSession = sensorSession;
        this.stringListProcessor = stringListProcessor;
        this.dispatcherProvider = dispatcherProvider;
        this.sharedPreferences = sharedPreferences;
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.buildMaster = buildMaster;
    }

    @Override
    public final Object get() {
        // Arguments are positional; swapping two of the same type would compile but wire in the
        // wrong value. The GeofencingClient cast fails if the location provider supplies anything
        // else.
        return new WakeupGeofencePlanterImpl(
                (Context) this.contextProvider.get(),
                (com.google.android.gms.location.GeofencingClient) this.locationClientProvider.get(),
                this.sensorFlowSource.get(),
                this.sensorSession.get(),
                this.stringListProcessor.get(),
                this.dispatcherProvider.get(),
                this.sharedPreferences.get(),
                new SensorSettings(),
                (SdkConfiguration) this.sdkConfigurationProvider.get(),
                new RetryPolicy(),
                this.buildMaster.get()
        );
    }
}

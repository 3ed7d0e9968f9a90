package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;

import sensorengine.SdkConfiguration;
import app.inject.InstanceProvider;
import javax.inject.Provider;
import app.platform.PlatformHelper;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupGeofencePlanterImpl;

/**
 * Builds a WakeupGeofencePlanterImpl; every get() resolves every dependency again and returns a
 * new instance.
 */
public final class SensorHubProvider implements Provider {
    public final Provider contextProvider;
    public final ServiceFactory3 locationClientProvider;
    public final app.common.Supplier<SensorFlowSource> sensorFlowSource;
    public final app.common.Supplier<SensorSession> sensorSession;
    public final app.common.Supplier<StringListProcessor> stringListProcessor;
    public final app.common.Supplier<DispatcherProvider2> dispatcherProvider;
    public final app.common.Supplier<SharedPreferences> sharedPreferences;
    public final Provider sdkConfigurationProvider;
    public final app.common.Supplier<BuildMaster> buildMaster;

    public SensorHubProvider(InstanceProvider contextProvider, ServiceFactory3 locationClientProvider, app.common.Supplier sensorFlowSource, app.common.Supplier sensorSession, StringListProcessorFactory stringListProcessor, app.common.Supplier dispatcherProvider, SharedPreferencesFactory sharedPreferences, InstanceProvider sdkConfigurationProvider, app.common.Supplier buildMaster) {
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
        // Argument order must match the constructor exactly; the casts fail at runtime if a
        // provider yields the wrong type.
        return new WakeupGeofencePlanterImpl(
                (Context) this.contextProvider.get(),
                (com.google.android.gms.location.e_2) this.locationClientProvider.get(),
                this.sensorFlowSource.get(),
                this.sensorSession.get(),
                this.stringListProcessor.get(),
                this.dispatcherProvider.get(),
                this.sharedPreferences.get(),
                new PlatformHelper(),
                (SdkConfiguration) this.sdkConfigurationProvider.get(),
                new TypeToken4(),
                this.buildMaster.get()
        );
    }
}

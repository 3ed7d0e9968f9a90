package app.sensor;

import android.content.Context;
import android.content.pm.PackageManager;
import com.dratetec.mobilesdk.sensorengine.internal.WakeupBluetoothConnectivityManagerImpl;
import javax.inject.Provider;
import sensorengine.SdkConfiguration;

/**
 * Builds a new WakeupBluetoothConnectivityManagerImpl on each get().
 */
public final class SuspendRunnableFactory implements dagger.internal.Factory {

    public final Provider dispatcherProvider;

    public final Provider sdkConfigurationProvider;

    public final Provider sessionProvider;

    public final Provider contextProvider;

    public final Provider packageManagerProvider;

    public SuspendRunnableFactory(Provider dispatcherProvider, Provider sdkConfigurationProvider, Provider sessionProvider, Provider contextProvider, Provider packageManagerProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
        this.packageManagerProvider = packageManagerProvider;
    }

    @Override
    public Object get() {
        return new WakeupBluetoothConnectivityManagerImpl((DispatcherProvider) dispatcherProvider.get(), (SdkConfiguration) sdkConfigurationProvider.get(), (SensorSession) sessionProvider.get(), (Context) contextProvider.get(), (PackageManager) packageManagerProvider.get());
    }
}

package app.sensor;

import android.telephony.TelephonyManager;

import com.dratetec.mobilesdk.sensorengine.internal.TelephonyCollector;

import app.common.Supplier;
import app.inject.Provider;

/**
 * Builds a new TelephonyCollector on each get(); the first two providers return Object and are
 * cast.
 */
public final class TelephonyCollectorProvider implements Provider {
    public final ServiceProvider2 sensorProvider;
    public final CoreModuleFactory telephonyProvider;
    public final Supplier<BuildMaster> buildMasterProvider;
    public final Supplier<PermissionChecker> permissionCheckerProvider;
    public final Supplier<StringListProcessor> stringListProcessorProvider;

    public TelephonyCollectorProvider(ServiceProvider2 sensorProvider, CoreModuleFactory telephonyProvider, Supplier<BuildMaster> buildMasterProvider, Supplier<PermissionChecker> permissionCheckerProvider, StringListProcessorFactory stringListProcessorProvider) {
        this.sensorProvider = sensorProvider;
        this.telephonyProvider = telephonyProvider;
        this.buildMasterProvider = buildMasterProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.stringListProcessorProvider = stringListProcessorProvider;
    }

    @Override
    public Object get() {
        // The casts throw ClassCastException if a provider is wired to yield another type.
        return new TelephonyCollector((DeviceSensorInfo) this.sensorProvider.get(), (TelephonyManager) this.telephonyProvider.get(), this.buildMasterProvider.get(), this.permissionCheckerProvider.get(), this.stringListProcessorProvider.get());
    }
}

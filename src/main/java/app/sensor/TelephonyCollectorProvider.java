/*
 * Builds a new PhoneStateWrapper on each get from five providers, resolved at that moment and
 * passed in constructor order.
 */
package app.sensor;

import android.telephony.TelephonyManager;

import com.dratetec.mobilesdk.sensorengine.internal.PhoneStateWrapper;

import javax.inject.Provider;

public final class TelephonyCollectorProvider implements Provider {
    public final javax.inject.Provider sensorProvider;
    public final javax.inject.Provider telephonyProvider;
    public final Provider<BuildMaster> buildMasterProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;
    public final Provider<StringListProcessor> stringListProcessorProvider;

    public TelephonyCollectorProvider(javax.inject.Provider sensorProvider, javax.inject.Provider telephonyProvider, Provider<BuildMaster> buildMasterProvider, Provider<PermissionChecker> permissionCheckerProvider, javax.inject.Provider stringListProcessorProvider) {
        this.sensorProvider = sensorProvider;
        this.telephonyProvider = telephonyProvider;
        this.buildMasterProvider = buildMasterProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.stringListProcessorProvider = stringListProcessorProvider;
    }

    @Override
    public Object get() {
        // sensorProvider must yield a BroadcastFlowSource and telephonyProvider a
        // TelephonyManager. Both fields are raw providers, so a wrong type shows up only as a
        // ClassCastException here, while the other three fields are typed.
        return new PhoneStateWrapper((BroadcastFlowSource) this.sensorProvider.get(), (TelephonyManager) this.telephonyProvider.get(), this.buildMasterProvider.get(), this.permissionCheckerProvider.get(), this.stringListProcessorProvider.get());
    }
}

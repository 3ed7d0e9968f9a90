/*
 * Plain holder for eight injected providers. None of them is called here, so each dependency is
 * resolved only when a consumer calls get() on its field.
 */
package app.sensor;

public final class DependencyBundle {
    public final javax.inject.Provider<CrashEventHandler> crashEventHandler;
    public final javax.inject.Provider<GsonProvider2> gsonProvider2;
    public final javax.inject.Provider<GpsStateProvider> configProvider2;
    public final javax.inject.Provider<FlowSource2> flowSource2;
    public final javax.inject.Provider<DeviceInfoSource> deviceInfoSource;
    public final javax.inject.Provider<BatteryInfo> sensorStatus;
    public final javax.inject.Provider<TimeProvider2> timeProvider2;
    public final javax.inject.Provider<HardBrakeEventHandler> hardBrakeEventHandler;

    /**
     * The parameters are raw Provider types assigned to typed fields, so a provider of the wrong
     * type only shows up as a ClassCastException where its value is used.
     */
    public DependencyBundle(javax.inject.Provider crashEventHandler, javax.inject.Provider gsonProvider2, javax.inject.Provider configProvider2, javax.inject.Provider flowSource2, javax.inject.Provider deviceInfoSource, javax.inject.Provider sensorStatus, javax.inject.Provider timeProvider2, javax.inject.Provider hardBrakeEventHandler) {
        this.crashEventHandler = crashEventHandler;
        this.gsonProvider2 = gsonProvider2;
        this.configProvider2 = configProvider2;
        this.flowSource2 = flowSource2;
        this.deviceInfoSource = deviceInfoSource;
        this.sensorStatus = sensorStatus;
        this.timeProvider2 = timeProvider2;
        this.hardBrakeEventHandler = hardBrakeEventHandler;
    }
}

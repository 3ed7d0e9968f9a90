package app.sensor;

/**
 * Holds lazy suppliers so that each dependency is only built when a consumer calls get().
 */
public final class DependencyBundle {
    public final app.common.Supplier<CrashEventHandler> crashEventHandler;
    public final app.common.Supplier<GsonProvider2> gsonProvider2;
    public final app.common.Supplier<ConfigProvider2> configProvider2;
    public final app.common.Supplier<FlowSource2> flowSource2;
    public final app.common.Supplier<DeviceInfoSource> deviceInfoSource;
    public final app.common.Supplier<SensorStatus> sensorStatus;
    public final app.common.Supplier<TimeProvider2> timeProvider2;
    public final app.common.Supplier<HardBrakeEventHandler> hardBrakeEventHandler;

    /**
     * gsonProvider2 comes as a factory type but is stored as a Supplier, so the factory must also
     * be a Supplier.
     */
    public DependencyBundle(app.common.Supplier crashEventHandler, GsonProvider2Factory gsonProvider2, app.common.Supplier configProvider2, app.common.Supplier flowSource2, app.common.Supplier deviceInfoSource, app.common.Supplier sensorStatus, app.common.Supplier timeProvider2, app.common.Supplier hardBrakeEventHandler) {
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

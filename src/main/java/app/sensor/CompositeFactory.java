/*
 * Dagger factory that builds a new BrakeEventDelegate on every get() call. It pulls one value from
 * each of its five providers and passes them to the constructor in the same order as the fields.
 */
package app.sensor;

public final class CompositeFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<app.sensor.HardBrakeEventHandler> firstProvider;
    public final javax.inject.Provider<app.sensor.BatteryInfo> secondProvider;
    public final javax.inject.Provider<app.sensor.DeviceInfoSource> thirdProvider;
    public final javax.inject.Provider<app.sensor.TimeProvider2> fourthProvider;
    public final javax.inject.Provider<app.sensor.ModelDownloadTriggers> fifthProvider;

    public CompositeFactory(javax.inject.Provider<app.sensor.HardBrakeEventHandler> first, javax.inject.Provider<app.sensor.BatteryInfo> second, javax.inject.Provider<app.sensor.DeviceInfoSource> third, javax.inject.Provider<app.sensor.TimeProvider2> fourth, javax.inject.Provider<app.sensor.ModelDownloadTriggers> fifth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
    }

    @Override
    public final Object get() {
        app.sensor.HardBrakeEventHandler firstInstance = this.firstProvider.get();
        app.sensor.BatteryInfo secondInstance = this.secondProvider.get();
        app.sensor.DeviceInfoSource thirdInstance = this.thirdProvider.get();
        app.sensor.TimeProvider2 fourthInstance = this.fourthProvider.get();
        app.sensor.ModelDownloadTriggers fifthInstance = this.fifthProvider.get();
        return new app.sensor.BrakeEventDelegate(firstInstance, secondInstance, thirdInstance, fourthInstance, fifthInstance);
    }
}

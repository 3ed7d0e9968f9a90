package app.sensor;

/**
 * Builds a BrakeEventDelegate from five providers, with a fresh lookup on every call.
 */
public final class CompositeFactory implements wk.c_2 {
    public final yk.a_2<app.sensor.HardBrakeEventHandler> firstProvider;
    public final yk.a_2<app.sensor.BatteryInfo> secondProvider;
    public final yk.a_2<app.sensor.SessionProvider> thirdProvider;
    public final yk.a_2<app.sensor.TimeProvider2> fourthProvider;
    public final yk.a_2<app.sensor.DownloadChannelSink> fifthProvider;

    public CompositeFactory(yk.a_2<app.sensor.HardBrakeEventHandler> first, yk.a_2<app.sensor.BatteryInfo> second, yk.a_2<app.sensor.SessionProvider> third, yk.a_2<app.sensor.TimeProvider2> fourth, yk.a_2<app.sensor.DownloadChannelSink> fifth) {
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
        app.sensor.SessionProvider thirdInstance = this.thirdProvider.get();
        app.sensor.TimeProvider2 fourthInstance = this.fourthProvider.get();
        app.sensor.DownloadChannelSink fifthInstance = this.fifthProvider.get();
        // Argument order matches the providers' declaration order, first through fifth.
        return new app.sensor.BrakeEventDelegate(firstInstance, secondInstance, thirdInstance, fourthInstance, fifthInstance);
    }
}

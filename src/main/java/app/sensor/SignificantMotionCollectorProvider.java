package app.sensor;

import javax.inject.Provider;

/**
 * Builds a new SignificantMotionCollector on each get().
 */
public final class SignificantMotionCollectorProvider implements dagger.internal.Factory {

    public final Provider batteryInfoProvider;

    public final Provider triggerSourceProvider;

    public final Provider timeProvider;

    public final Provider timedFlagProvider;

    public SignificantMotionCollectorProvider(Provider batteryInfoProvider, Provider triggerSourceProvider, Provider timeProvider, Provider timedFlagProvider) {
        this.batteryInfoProvider = batteryInfoProvider;
        this.triggerSourceProvider = triggerSourceProvider;
        this.timeProvider = timeProvider;
        this.timedFlagProvider = timedFlagProvider;
    }

    @Override
    public Object get() {
        return new SignificantMotionCollector((TypedFlowSource) triggerSourceProvider.get(), (TimeProvider2) timeProvider.get(), (BatteryInfo) batteryInfoProvider.get(), (TimedFlag) timedFlagProvider.get());
    }
}
